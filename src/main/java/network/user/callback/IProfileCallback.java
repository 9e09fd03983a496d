/*
 * Receives the results of profile reads and writes; on failure the profile is null and msg holds
 * any server message.
 */
package network.user.callback;

import com.loopj.android.http.RequestParams;

import network.user.model.Profile;

/**
 * 类功能描述: 个人信息回调接口<br>
 */

public interface IProfileCallback {
    void onGetProfile(boolean result, Profile profileBean, String msg);
    void onSetProfile(boolean result, Profile profileBean, RequestParams params, String msg);
}
