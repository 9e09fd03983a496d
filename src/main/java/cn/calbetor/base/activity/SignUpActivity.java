/*
 * Runs a two-step phone sign-up or password-reset screen, with the intent extra choosing the mode.
 * Step one sends and checks an SMS code, and step two takes the password and submits it. Clicks go
 * to UserController, whose results come back through the ISignUpCallback and IVerifyCodeCallback
 * methods here. onVerifyCodeChecked stores the accepted code and mobile in mCode and mMobile and
 * swaps the first step container for the second; onComplete later submits those stored values with
 * the new password. After a code is sent, a Handler counts down the resend button and an
 * SmsContentObserver watches incoming SMS so onGetVerifyCode can fill in and check the code
 * without typing.
 */
package cn.calbetor.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.pattern.callback.IVerifyCodeCallback;
import android.pattern.util.PixelUtil;
import android.pattern.util.SmsContentObserver;
import android.pattern.util.Utility;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calbetor.base.R;
import cn.calbetor.base.util.ActivityUtils;

import java.util.ArrayList;

import network.user.callback.ISignUpCallback;
import network.user.controller.UserController;
import network.user.model.Profile;

public class SignUpActivity extends CarCityActivity implements ISignUpCallback,
		IVerifyCodeCallback {
	private static final int RANDOM_LENGTH = 6;
	private EditText mPhoneEditText;
	private EditText mPasswordEditText;
	private EditText mPasswordAgainEditText;
	private EditText mVerifyCodeEditText;
	private EditText mNickNameEditText;
	TextView genderText;
	TextView ageText;
	TextView businessText;

	/** 第一步页面 */
	private Button mNextBtn;
	/** 第二步页面 */
	private Button mCompleteBtn; // 完成
	private int mCheck; // 选择情况

	private boolean mIsSignUp;

	public static final int WHEEL_TYPE_GENDER = 0;
	public static final int WHEEL_TYPE_AGE = 1;
	public static final int WHEEL_TYPE_INDUSTRY = 2;
	LinearLayout signUpInfoLi;

	private SmsContentObserver mSmsContent;
	private static final int RESEND_TIME = 60;
	private int mReSendTime = RESEND_TIME;
	private TextView mBtnResend;
	private final String GENERATED_VERIFY_CODE = Utility
			.generateFixedLengthNum(RANDOM_LENGTH);
	/**
	 * Mobile confirmed by the last successful code check. onComplete sends this value, not the
	 * phone field's current text, so edits made after step one are not used. Being static, it is
	 * shared by every instance and outlives this activity.
	 */
	public static String mMobile;
	/**
	 * Code returned by the successful check, passed to signUp or findPassword along with mMobile.
	 */
	private String mCode;

	private UserController mUserController;

	/**
	 * -1 means nothing has been picked. onWheelSave stores 2 for the first wheel option and 1 for
	 * the second, and onComplete turns a remaining -1 into 0.
	 */
	int gender = -1;
	int age;
	String trade;

	/**
	 * Each message runs one second of the resend countdown and reposts itself. Starting from 60,
	 * the disabled button reads 60 down to 2 seconds. On the message after it shows 2, the count
	 * is 1, so it resets to 60 and re-enables the button with the resend text, about 59 seconds
	 * after the first message.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (mReSendTime > 1) {
				mBtnResend.setEnabled(false);
				mBtnResend.setText(mReSendTime + "秒后重发");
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
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_sign_up);
	}

	@Override
	protected void initViews() {
		mPhoneEditText = (EditText) findViewById(R.id.userPhoneEditText);
		mPasswordEditText = (EditText) findViewById(R.id.userPasswordEditText);
		mPasswordAgainEditText = (EditText) findViewById(R.id.userPasswordEditText_again);
		mVerifyCodeEditText = (EditText) findViewById(R.id.verifyCodeEditText);
		mNickNameEditText = (EditText) findViewById(R.id.nickEditText);
		genderText = (TextView) findViewById(R.id.genderText);
		ageText = (TextView) findViewById(R.id.ageText);
		businessText = (TextView) findViewById(R.id.industryText);
		signUpInfoLi = (LinearLayout) findViewById(R.id.signUpInfoLi);

		mBtnResend = (TextView) findViewById(R.id.send_verify_code);
		mNextBtn = (Button) findViewById(R.id.btn_next);
		mCompleteBtn = (Button) findViewById(R.id.btn_complete);
	}

	@Override
	protected void initEvents() {
		Intent intent = getIntent();
		// A missing extra defaults to TYPE_SIGNUP, so only an explicit other type opens password
		// recovery.
		mIsSignUp = intent.getIntExtra(ActivityUtils.EXTRA_TYPE, ActivityUtils.TYPE_SIGNUP) == ActivityUtils.TYPE_SIGNUP;
		if (mIsSignUp) {
			setTitle(R.string.signup_account);
			mPasswordEditText.setHint(R.string.reset_pwd);
			mPasswordAgainEditText.setHint(R.string.again_input_password);
		} else {
			setTitle(R.string.find_pwd);
			/** 找回密码 */
			mCheck = 1;
			// 找回密码,把以下几项隐藏
			signUpInfoLi.setVisibility(View.GONE);
			// 将 重置密码，的位置下移

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The new params replace the view's existing layout params with wrap-content size and
			// a 200dp top margin. This fills the space left by the hidden sign-up fields.
			params.topMargin = PixelUtil.dp2px(200f);
			findViewById(R.id.resetPassText).setLayoutParams(params);

			mCompleteBtn.setText(getResources().getString(
					R.string.signup_done_set_password));
		}
		// This activity is both context and callback, so the controller's results arrive in the
		// callback methods below.
		mUserController = new UserController(this, this);

		// 验证码输入的监听事件
		mVerifyCodeEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		// 设置 输入的监听事件
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				String strPassword = mPasswordEditText.getText().toString();
				String strPasswordAgain = mPasswordAgainEditText.getText()
						.toString();

			}
		};

		mPasswordEditText.addTextChangedListener(textWatcher);
		mPasswordAgainEditText.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onDestroy() {
		// The observer exists only after a code was sent; unregister it so it stops watching SMS
		// once the screen is gone. The resend countdown stops with it.
		if (mSmsContent != null) {
			getContentResolver().unregisterContentObserver(mSmsContent);
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Checks run in order: empty password, empty repeat, then isValidPassword for match and
	 * length. Each failure shows a message and stops. Only after all pass does it submit the
	 * mobile and code stored by onVerifyCodeChecked, so it relies on step one having succeeded.
	 */
	public void onComplete() {
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		String strPassword = mPasswordEditText.getEditableText().toString();

		if (strPassword.isEmpty()) {
			showCustomToast(getString(R.string.input_password));
			mPasswordEditText.startAnimation(shake);
		} else {
			String strRepeatPassword = mPasswordAgainEditText.getEditableText().toString();
			if (strRepeatPassword.isEmpty()) {
				showCustomToast(getString(R.string.again_input_password));
				mPasswordAgainEditText.startAnimation(shake);
			} else if (isValidPassword(strPassword, strRepeatPassword)) {
				if (mIsSignUp) {
					String nickname = mNickNameEditText.getEditableText()
							.toString();
					if (gender == -1) {
						gender = 0;
					}
					mUserController.signUp(mMobile, strPassword,
							mCode);
				} else {
					mUserController.findPassword(mMobile, strPassword,
							mCode);
				}
			}
		}
	}

	/**
	 * Manual path for a typed code. Once the phone passes isValidPhoneNumber, an empty code shakes
	 * the field; otherwise the check result arrives in onVerifyCodeChecked.
	 */
	private void onNextStep() {
		if (isValidPhoneNumber()) {
			String verifyCode = mVerifyCodeEditText.getText().toString();
			if (verifyCode.isEmpty()) {
				Animation shake = AnimationUtils.loadAnimation(this,
						R.anim.shake);
				mVerifyCodeEditText.startAnimation(shake);
				showCustomToast(R.string.enter_verify_code);
			} else {
				String mobile = mPhoneEditText.getText().toString();
				mUserController.checkVerifyCode(mobile, verifyCode);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gender_container:
			if (gender == -1) {

			} else if (gender == 0) {

			} else if (gender == 1) {

			}

			break;

		case R.id.send_verify_code:
			// The code is requested for the phone field's current text, and success or failure
			// returns through onVerifyCodeSent.
			if (isValidPhoneNumber()) {
				String mobile = mPhoneEditText.getText().toString();
				mUserController.sendVerifyCode(mobile);
			}
			break;

		case R.id.btn_next:
			onNextStep();
			break;
		case R.id.age_container:
			break;
		case R.id.industry_container:
			break;

		case R.id.btn_complete:
			onComplete();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onWheelSave(int type, int index, String[] dateOptions) {
		switch (type) {
		case WHEEL_TYPE_GENDER:
			genderText.setText(dateOptions[index]);

			// Maps wheel positions to stored values: index 0 becomes 2, index 1 stays 1, and any
			// other index is stored as is.
			if (index == 0) {
				index = 2;
			} else if (index == 1) {
				index = 1;
			}
			gender = index;

			break;
		case WHEEL_TYPE_AGE:
			ageText.setText(dateOptions[index]);
			String ageS = dateOptions[index];
			// Age is the number before the first 后; for example, an option 90后 gives 90. The
			// option must contain 后 for substring to get a valid end. A non-numeric prefix only
			// logs the exception and keeps the previous age.
			String s = ageS.substring(0, ageS.indexOf("后"));
			try {
				age = Integer.parseInt(s);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			break;
		case WHEEL_TYPE_INDUSTRY:
			businessText.setText(dateOptions[index]);
			trade = dateOptions[index];
			break;
		}
	}

	/**
	 * Returns true only for a non-empty number that Utility.matchPhone accepts. On failure it
	 * shakes the phone field and shows a toast saying which check failed.
	 */
	private boolean isValidPhoneNumber() {
		String phone = mPhoneEditText.getText().toString();
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		if (phone.isEmpty()) {
			findViewById(R.id.userPhoneEditText).startAnimation(shake);
			showCustomToast(R.string.input_phone);
		} else if (!Utility.matchPhone(phone)) {
			findViewById(R.id.userPhoneEditText).startAnimation(shake);
			showCustomToast(R.string.input_correct_phone);
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Rejects when either value is empty or they differ; otherwise it accepts only lengths 6 to 16
	 * inclusive. For example, abc12 (5 chars) fails and abc123 (6) passes. Each rejection shows an
	 * alert, and a mismatch uses its own message.
	 */
	protected boolean isValidPassword(String strPassword,
			String strRepeatPassword) {
		if (!TextUtils.isEmpty(strPassword)
				&& !TextUtils.isEmpty(strRepeatPassword)) {
			if (!strPassword.equals(strRepeatPassword)) {
				showAlertCrouton(getString(R.string.register_disaccord_error));
				return false;
			} else {
				if (strPassword.length() < 6 || strPassword.length() > 16) {
					showAlertCrouton(getString(R.string.register_chars_error));
					return false;
				} else {
					return true;
				}
			}
		} else {
			showAlertCrouton(getString(R.string.register_chars_error));
		}
		return false;
	}

	@Override
	public void onVerifyCodeSent(boolean success, String message,
			String receiverMobile) {
		if (success) {
			handler.sendEmptyMessage(0); // start the resend countdown
			showCustomToast(R.string.verify_code_already_sent);

			// Drops any observer from an earlier send, so only one observer watches SMS at a time.
			if (mSmsContent != null) {
				getContentResolver().unregisterContentObserver(mSmsContent);
			}

			// The observer receives the inherited mHandler, a fixed tag string, the receiving
			// mobile and this activity as the verify-code callback.
			mSmsContent = new SmsContentObserver(this, mHandler, "【暖通空调】",
					receiverMobile, this);
			getContentResolver().registerContentObserver(
					Uri.parse("content://sms/"), true, mSmsContent);
		} else {
			showCustomToast(message);
		}
	}

	/**
	 * Receives a code from an incoming SMS. It fills the field, shows the correct mark and checks
	 * the code as if the user had pressed next.
	 */
	@Override
	public void onGetVerifyCode(String mobile, String verifyCode) {
		mVerifyCodeEditText.setText(verifyCode);
		findViewById(R.id.ivVerifyCodeCorrect).setVisibility(View.VISIBLE);
		mUserController.checkVerifyCode(mobile, verifyCode);
	}

	@Override
	public void onVerifyCodeChecked(String code, String message, String mobile) {
		// An empty code means the check failed and message says why; a non-empty one is the
		// accepted code.
		if (TextUtils.isEmpty(code)) {
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			mVerifyCodeEditText.startAnimation(shake);
			showCustomToast(message);
		} else {
			mCode = code;
			mMobile = mobile;
			findViewById(R.id.first_step_container).setVisibility(View.GONE);
			findViewById(R.id.second_step_container)
					.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSignUpComplete(boolean status, String message, String mobile,
			String password, String accountToken) {
		// Saves the mobile and password before opening the main tabs, then finishes with RESULT_OK
		// for the caller.
		if (status) {
			showCustomToast(R.string.regist_success);

			SignInActivity.saveAccountInfo(mobile, password);
			startActivity(MainTabActivity.class);
			setResult(RESULT_OK);
			finish();
		} else if (message != null && message.contains("帐号已存在")) {
			showCustomToast("您已注册过该号码, 请直接登录");
			SignInActivity.saveAccountInfo(mobile, "");
			setResult(RESULT_OK);
			startActivity(SignInActivity.class);
			finish();
		} else {
			showCustomToast(message);
		}
	}

	@Override
	public void onPasswordFound(boolean success, String message, String mobile,
			String password) {
		// On success, the new password is saved with the mobile and the user returns to sign-in
		// rather than the main tabs.
		if (success) {
			showCustomToast(R.string.have_found_pwd);

			SignInActivity.saveAccountInfo(mobile, password);
			setResult(RESULT_OK);
			startActivity(SignInActivity.class);
			finish();
		} else {
			showCustomToast(message);
		}
	}

	@Override
	public void onTransferAccount(boolean success, String message) {
	}

	@Override
	public void onSearchUser(boolean success, ArrayList<Profile> profiles,
			String message) {
	}

	@Override
	public void onGetUserExistResult(boolean isNew, String mobile, String message) {
		// A new number gets a code sent straight away. A known number sends the user to sign-in
		// with the mobile saved and an empty password, as in onSignUpComplete.
		if (isNew) {
			mUserController.sendVerifyCode(mobile);
		}else{
			showCustomToast("您已注册过该号码, 请直接登录");
			SignInActivity.saveAccountInfo(mobile, "");
			setResult(RESULT_OK);
			startActivity(SignInActivity.class);
			finish();
		}
	}
}
