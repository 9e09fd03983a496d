/*
 * Receives a token request's outcome; failed requests give an empty or null token.
 */
package network.user.callback;

/**
 * 类功能描述: 融云接口回调<br>
 */

public interface IRongIMCallback {
    void onGetRongIMToken(boolean result, String token, String msg);
}
