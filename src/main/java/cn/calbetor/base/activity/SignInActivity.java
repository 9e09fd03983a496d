/*
 * Sign-in screen that prefills stored credentials, checks the input and, after a successful login,
 * fetches the user's merchant record to decide whether to enter the main screen. login validates
 * the fields and calls requestLogin, while loginSuccess and loginFailure react to the outcome.
 * onGetUserMerchant then routes on the record's status and type. Credentials are kept in
 * Preferences in encrypted form through the static helpers, which other code can call without an
 * instance. initViews sets the view fields that initEvents, onResume and the callbacks use.
 */
package cn.calbetor.base.activity;

import android.animation.LayoutTransition;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.pattern.schedule.AlarmExpirationManager;
import android.pattern.util.Encryption;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ScrollView;

import cn.calbetor.base.R;
import cn.calbetor.base.callback.IMerchantCallback;
import cn.calbetor.base.controller.MerchantController;
import cn.calbetor.base.model.Merchant;
import cn.calbetor.base.model.UserMerchant;
import cn.calbetor.base.util.ActivityUtils;

import java.util.ArrayList;

public class SignInActivity extends CarCityActivity implements
        android.view.View.OnFocusChangeListener, IMerchantCallback {
    private EditText mPasswordEditText;
    private ScrollView mScrollView;
    private EditText mUserNameEditText;

    private LayoutTransition mTransitioner;

    /**
     * Dialogs tracked here are closed and cleared by dismissAlertDialog.
     */
    private DialogFragment mActiveDialog = null;
    private DialogFragment mLoginDialog = null;
    private DialogFragment mNetFailDialog = null;

    /**
     * Created on the thread that builds the activity, so posted scrolls run on that thread.
     */
    private final Handler mHandler = new Handler();

    private MerchantController mMerchantController = new MerchantController(this, this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
    }


    /**
     * Checks the name before the password, so only one field shakes per attempt, and an empty
     * field stops the login there.
     */
    private void login() {
        String userName = ((EditText) findViewById(R.id.userNameEditText)).getText().toString();
        String password = mPasswordEditText.getText().toString();
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        if (userName.isEmpty()) {
            (findViewById(R.id.userNameEditText)).startAnimation(shake);
        } else if (password.isEmpty()) {
            mPasswordEditText.startAnimation(shake);
        } else {
            requestLogin(userName, password, true);
        }
    }

    /**
     * Closes dialogs and shows the message only when it is non-empty. The password field shakes in
     * every case, whichever part was wrong.
     */
    @Override
    public void loginFailure(String info, boolean isHiddenSignIn) {
        dismissAlertDialog();

        if (!TextUtils.isEmpty(info)) {
            showCustomToast(info);
        }

        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        (mPasswordEditText).startAnimation(shake);
    }


    /**
     * Requests the merchant record at once, and its answer arrives in onGetUserMerchant. The
     * background thread starts the push service and saves whatever the name and password fields
     * hold when it runs.
     */
    @Override
    public void loginSuccess() {
        dismissAlertDialog();

        mMerchantController.getUserMerchant();

        Runnable run = new Runnable() {
            @Override
            public void run() {
                AlarmExpirationManager.startAutoPushService(getApplicationContext());
                saveAccountInfo(mUserNameEditText.getText().toString(),
                        mPasswordEditText.getText().toString());
            }
        };
        new Thread(run).start();
    }

    @Override
    public void onGetUserMerchant(boolean success, UserMerchant merchant, String message) {
        // Enters the main screen when there is no merchant record, its status is 100 or its type
        // is 2; the success flag and message are not consulted. RESULT_OK tells the caller that
        // sign-in completed.
        if (merchant == null || merchant.status == 100 || merchant.type == 2) {
            Intent intent = new Intent();
            intent.setClass(this, MainTabActivity.class);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } else {
               // Otherwise only the name is saved, with an empty password, and the user stays on
               // this screen.
               saveAccountInfo(mUserNameEditText.getText().toString(), "");
               showCustomToast("资料正在审核中, 请耐心等待!");
        }
    }

    @Override
    public void onGetMerchantDetail(boolean success, Merchant shop, String message) {

    }

    @Override
    public void onSetMerchant(boolean success, Merchant shop, String message) {

    }

    /**
     * Each dialog is dismissed and its field cleared so a later call skips it. An exception from
     * any step is caught and ends the remaining dismissals in that call.
     */
    @Override
    public void dismissAlertDialog() {
        try {
            super.dismissAlertDialog();

            if (mActiveDialog != null) {
                mActiveDialog.dismiss();
                mActiveDialog = null;
            }

            if (mLoginDialog != null) {
                mLoginDialog.dismiss();
                mLoginDialog = null;
            }

            if (mNetFailDialog != null) {
                mNetFailDialog.dismiss();
                mNetFailDialog = null;
            }

            if (mNoNetDialog != null) {
                mNoNetDialog.dismiss();
                mNoNetDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 输入时确保密码输入框始终可见
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The scroll is posted 100 ms later rather than run at once, so it happens after the focus
        // change has been handled.
        if (hasFocus) {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 100);
        }
    }


    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch(view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.sign_up:
                // Sign-up and password recovery open the same screen, told apart by the EXTRA_TYPE
                // value.
                bundle.putInt(ActivityUtils.EXTRA_TYPE, ActivityUtils.TYPE_SIGNUP);
                startActivityForResult(SignUpActivity.class, bundle, ActivityUtils.ACTIVITY_REQUEST_SIGN_UP);
                break;
            case R.id.forget_pwd:
                bundle.putInt(ActivityUtils.EXTRA_TYPE, ActivityUtils.TYPE_FIND_PWD);
                startActivityForResult(SignUpActivity.class, bundle, ActivityUtils.ACTIVITY_REQUEST_FIND_PASSWORD);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either flow finishing with RESULT_OK closes this screen too, and other results are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case ActivityUtils.ACTIVITY_REQUEST_FIND_PASSWORD:
                case ActivityUtils.ACTIVITY_REQUEST_SIGN_UP:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void initViews() {
        setTitle(R.string.user_signin);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mUserNameEditText = (EditText) findViewById(R.id.userNameEditText);
        mPasswordEditText = (EditText) findViewById(R.id.userPasswordEditText);
        mScrollView = (ScrollView) findViewById(R.id.root_view);

        // 设置默认账号密码
        String userName = Preferences.getInstance().getString(
                "key_login_username", "");
        // An empty stored value means nothing was saved and is left as is. Only non-empty values
        // are decrypted before filling the fields.
        if (!userName.equals("")) {
            userName = Encryption.decrypt(userName);
        }
        String password = Preferences.getInstance().getString(
                "key_login_password", "");
        if (!password.equals("")) {
            password = Encryption.decrypt(password);
        }
        LogUtil.d("LoginActivity#initView userName=" + userName);
        if (!TextUtils.isEmpty(userName)) {
            mUserNameEditText.setText(userName);
        }
        if (!TextUtils.isEmpty(password)) {
            mPasswordEditText.setText(password);
        }
    }

    @Override
    protected void initEvents() {
        mPasswordEditText.setOnFocusChangeListener(this);
        requestPermissions(); // 登录时尝试验证权限
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a name is already present, focus moves to the password and the cursor to its end;
        // for example, a 6-character password puts the cursor at 6.
        if (!TextUtils.isEmpty(mUserNameEditText.getText().toString())) {
            mPasswordEditText.requestFocus();

            String password = mPasswordEditText.getText().toString();
            if (!TextUtils.isEmpty(password)) {
                mPasswordEditText.setSelection(password.length());
            }
        }
    }

    /**
     * 保存登录账号密码
     */
    public static void saveAccountInfo(String user, String pwd) {
        // Both values are encrypted before storage under fixed keys, and initViews and
        // getAccountInfo read the same keys back.
        String userName = Encryption.encrypt(user);
        String password = Encryption.encrypt(pwd);
        Preferences.getInstance().putString("key_login_username",
                userName);
        Preferences.getInstance().putString("key_login_password",
                password);
    }

    /**
     * 是否保存了账号密码
     */
    public static boolean hasValidAccount() {
        // Relies on getAccountInfo returning two entries, name first.
        ArrayList<String> accountInfoList = getAccountInfo();
        String userName = accountInfoList.get(0);
        String password = accountInfoList.get(1);
        return !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password);
    }

    public static ArrayList<String> getAccountInfo() {
        // Returns exactly two entries, user name then password. Each is decrypted when stored and
        // is empty when absent.
        ArrayList<String> accountInfo = new ArrayList<>();
        String userName = Preferences.getInstance().getString(
                "key_login_username", "");
        String password = Preferences.getInstance().getString(
                "key_login_password", "");
        if (!TextUtils.isEmpty(userName)) {
            userName = Encryption.decrypt(userName);
        }
        if (!TextUtils.isEmpty(password)) {
            password = Encryption.decrypt(password);
        }
        accountInfo.add(userName);
        accountInfo.add(password);
        return accountInfo;
    }
}
