/*
 * Watches the SMS inbox and, on each change, reads the newest message containing the given
 * signature, takes the first six-digit run in its body and posts it with the phone number to the
 * callback on the given handler. Reading the inbox needs the READ_SMS permission that BaseActivity
 * requests.
 */
package android.pattern.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.pattern.callback.IVerifyCodeCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信收件箱, 从带签名的最新短信中取出验证码
 */
public class SmsContentObserver extends ContentObserver {

    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    /**
     * Matches the first run of six digits; a seven-digit run such as "1234567" yields "123456".
     */
    private static final Pattern CODE = Pattern.compile("\\d{6}");

    private final Activity mActivity;
    private final Handler mHandler;
    private final String mSmsSignature;
    private final String mMobile;
    private final IVerifyCodeCallback mCallback;

    public SmsContentObserver(Activity activity, Handler handler, String smsSignature, String mobile,
                              IVerifyCodeCallback callback) {
        super(handler);
        mActivity = activity;
        // Kept for posting results as well as for the base observer, so the callback runs on the
        // handler's thread.
        mHandler = handler;
        mSmsSignature = smsSignature;
        mMobile = mobile;
        mCallback = callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor cursor = mActivity.getContentResolver().query(SMS_INBOX, new String[]{"body"},
                "body like ?", new String[]{"%" + mSmsSignature + "%"}, "date desc");
        if (cursor == null) {
            // The resolver can return null, for example when the provider is unavailable, and then
            // nothing is reported.
            return;
        }
        try {
            // Only the newest matching message is checked; an older one with a code is ignored.
            if (cursor.moveToFirst()) {
                Matcher matcher = CODE.matcher(cursor.getString(0));
                if (matcher.find()) {
                    final String code = matcher.group();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The mobile number is the one given at construction, not read from
                            // the message.
                            mCallback.onGetVerifyCode(mMobile, code);
                        }
                    });
                }
            }
        } finally {
            // The cursor is closed in finally so that it is also released when the match or the
            // post throws.
            cursor.close();
        }
    }
}
