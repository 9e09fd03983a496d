/*
 * Callback carrying an area code and phone number for a verification code request.
 */
package android.pattern.callback;

/**
 * 验证码回调
 */
public interface IVerifyCodeCallback {

    void onGetVerifyCode(String areaCode, String phone);
}
