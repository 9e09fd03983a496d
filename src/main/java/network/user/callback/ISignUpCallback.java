/*
 * Callbacks for the sign-up steps: user search and existence check, sending and checking a
 * verification code, password recovery, sign-up completion, account transfer and a wheel picker
 * save. BaseSignUpActivity gives empty defaults for all of them except onVerifyCodeSent.
 */
package network.user.callback;

import java.util.ArrayList;

import network.user.model.Profile;

/**
 * 类功能描述: 注册接口回调<br>
 */

public interface ISignUpCallback {
    void onSearchUser(boolean result, ArrayList<Profile> profileList, String msg);
    void onGetUserExistResult(boolean isNewUser, String mobile, String msg);
    void onVerifyCodeSent(boolean result, String msg, String mobile);
    void onVerifyCodeChecked(String verifyCode, String msg, String mobile);
    void onPasswordFound(boolean result, String msg, String mobile, String newPassword);
    void onSignUpComplete(boolean result, String msg, String mobile, String newPassword, String token);
    void onTransferAccount(boolean result, String msg);
    void onWheelSave(int type, int index, String[] content);
}
