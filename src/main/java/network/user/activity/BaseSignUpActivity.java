/*
 * Shared base for sign-up screens: it gives empty defaults for the sign-up and verification
 * callbacks, and checks phone and password input. When a code is reported sent, onVerifyCodeSent
 * starts a one-second countdown on the resend button and registers an SMS observer, and onDestroy
 * undoes both. Subclasses must assign mBtnResend before a code is sent, since the countdown writes
 * to it. mReSendTime is the counter that the handler ticks down and resets.
 */
package network.user.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.pattern.BaseActivity;
import android.pattern.callback.IVerifyCodeCallback;
import android.pattern.util.SmsContentObserver;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import network.user.R;
import network.user.callback.ISignUpCallback;
import network.user.model.Profile;

public abstract class BaseSignUpActivity extends BaseActivity implements ISignUpCallback, IVerifyCodeCallback {

    /**
     * Countdown length in seconds; the handler ticks once per 1000 ms.
     */
    protected static final int RESEND_TIME = 60;

    protected int mReSendTime = RESEND_TIME;             // 重新发送验证码时间
    protected TextView mBtnResend;                       // 重新发送验证码按钮
    protected SmsContentObserver mSmsContent;

    /**
     * Each message is one tick. From 60 the button shows 60 down to 2 seconds, and the tick that
     * finds 1 resets the counter to 60 and re-enables the button, so the wait is about 59 seconds.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mReSendTime > 1) {
                mBtnResend.setEnabled(false);
                mBtnResend.setText(mReSendTime + "秒后重发");
                // The next tick is queued before the decrement, so the text always shows the value
                // before it counts down.
                handler.sendEmptyMessageDelayed(0, 1000);
                mReSendTime--;
            } else {
                mReSendTime = RESEND_TIME;
                mBtnResend.setEnabled(true);
                mBtnResend.setText(R.string.resend);
            }
        }
    };

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void onSearchUser(boolean result, ArrayList<Profile> profileList, String msg) {
        // Override this method
    }

    @Override
    public void onGetUserExistResult(boolean isNewUser, String mobile, String msg) {
        // Override this method
    }

    @Override
    public void onGetVerifyCode(String mobile, String verifyCode) {
        // Override this method
    }

    @Override
    public void onVerifyCodeChecked(String verifyCode, String msg, String mobile) {
        // Override this method
    }

    @Override
    public void onPasswordFound(boolean result, String msg, String mobile, String newPassword) {
        // Override this method
    }

    @Override
    public void onSignUpComplete(boolean result, String msg, String mobile, String newPassword, String token) {
        // Override this method
    }

    @Override
    public void onTransferAccount(boolean result,  String msg) {
        // Override this method
    }

    @Override
    protected void onDestroy() {
        // The observer exists only after a code was sent; it stops watching SMS, and the
        // countdown stops, once the screen is gone.
        if (mSmsContent != null) {
            getContentResolver().unregisterContentObserver(mSmsContent);
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onWheelSave(int type, int index, String[] content) {
        // Override this method
    }

    @Override
    public void onVerifyCodeSent(boolean result, String msg, String mobile) {
        if (result) {
            // Starts the countdown at once rather than after a second.
            handler.sendEmptyMessage(0);
            showCustomToast(R.string.verify_code_already_sent);
            // Drops the observer from an earlier send so only the latest number is watched.
            if (mSmsContent != null) {
                getContentResolver().unregisterContentObserver(mSmsContent);
            }
            mSmsContent = new SmsContentObserver(this, mHandler, "【暖通空调】", mobile, this);
            // Passing true also notifies for child URIs under the SMS provider, such as single
            // messages.
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mSmsContent);
        } else {
            showCustomToast(msg);
        }
    }

    /**
     * Checks for empty input first, then the format with Utility.matchPhone. Each failure shakes
     * the field and shows its own toast, and only a non-empty matching number returns true.
     */
    protected boolean isValidPhoneNumber(EditText etCellphone) {
        boolean result = false;
        String phone = etCellphone.getText().toString();
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        if (phone.isEmpty()) {
            etCellphone.startAnimation(shake);
            showCustomToast(R.string.input_phone);
        } else {
            if (!Utility.matchPhone(phone)) {
                etCellphone.startAnimation(shake);
                showCustomToast(R.string.input_correct_phone);
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Rules in this order: both fields non-empty, equal, then 6 to 16 characters inclusive. For
     * example, "abc12" typed twice fails on length, while "abc" against "abd" reports the mismatch
     * first. Empty input and bad length share one message.
     */
    protected boolean isValidPassword(String pwd, String confirmPwd) {
        boolean result = false;
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)) {
            showAlertCrouton(getString(R.string.register_chars_error));
        } else if (!pwd.equals(confirmPwd)) {
            showAlertCrouton(getString(R.string.register_disaccord_error));
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            showAlertCrouton(getString(R.string.register_chars_error));
        } else {
            result = true;
        }
        return result;
    }
}
