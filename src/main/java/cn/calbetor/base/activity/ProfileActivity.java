/*
 * Edits a profile that arrives as JSON under "profile": initViews decodes it into mProfile and
 * fills the views, and initEvents creates the ProfileController that sends each change. Each edit
 * sends parameters from HttpConfig.getSystemParams() with one field added: the cropped avatar
 * file, the name returned by ModifyInfoActivity, or the gender chosen on a wheel. onSetProfile
 * then copies the returned avatar URL or name into mProfile, picking which one by the key present
 * in the request.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.PhotoUtils;
import android.pattern.util.PixelUtil;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.util.ActivityUtils;
import cn.calbetor.base.util.HttpConfig;
import cn.calbetor.base.util.Utils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;

import network.user.callback.IProfileCallback;
import network.user.controller.ProfileController;
import network.user.model.Profile;
import network.user.util.CircleTransformation;

/**
 * 用户资料设置页
 * 
 * 
 */
public class ProfileActivity extends CarCityActivity implements
		IProfileCallback, Utils.OnWheelInfoSaveCallback {

	@Bind(R.id.avatar)
	ImageView avatar;
	@Bind(R.id.tv_real_name)
	TextView tvRealName;
	@Bind(R.id.tv_gender)
	TextView tvGender;
	@Bind(R.id.tv_mobile)
	TextView tvMobile;
	@Bind(R.id.tv_email)
	TextView tvEmail;

	private ProfileController mProfileController;
	private Profile mProfile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_profile);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("编辑个人信息");
		mProfile = new Gson().fromJson(getIntent().getStringExtra("profile"),
				Profile.class);
		displayAvatar();
		tvRealName.setText(mProfile.realname);
		// The stored gender is used directly as an index into gender_list, so it must lie within
		// that array. onWheelInfoSave writes the chosen wheel position back, which keeps the two
		// in step.
		tvGender.setText(getResources().getStringArray(R.array.gender_list)[mProfile.gender]);
		tvMobile.setText(mProfile.cellphone);
		tvEmail.setText(mProfile.email);
	}

	/**
	 * The image is sized to 60dp in pixels, center-cropped to a square and made round. With no
	 * avatarurl nothing is loaded. Gender 1 picks the male placeholder, and any other value picks
	 * the female one.
	 */
	private void displayAvatar() {
		int size = PixelUtil.dp2px(60.0F);
		if (!TextUtils.isEmpty(mProfile.avatarurl)) {
			int defaultRes = mProfile.gender == 1 ? R.drawable.male
					: R.drawable.female;
			Picasso.with(this).load(mProfile.avatarurl)
					.placeholder(defaultRes).resize(size, size).centerCrop()
					.transform(new CircleTransformation()).into(avatar);
		}
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		mProfileController = new ProfileController(this, this);
	}

	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		switch (v.getId()) {
		case R.id.avatar_container:
			// The callback writes the cropped bitmap to storage and passes the resulting path to
			// onCroppedPhotoSaved for upload.
			AndroidImagePicker.getInstance().pickAndCrop(this, true, 120,
					new AndroidImagePicker.OnImageCropCompleteListener() {

						@Override
						public void onImageCropComplete(Bitmap bmp, float ratio) {
							Log.i(TAG, "=====onImageCropComplete (get bitmap="
									+ bmp.toString());
							onCroppedPhotoSaved(PhotoUtils.savePhotoToSDCard(bmp));
						}
					});
			break;
		case R.id.real_name_container:
			args.putString("title", "真实姓名");
			args.putString("content", mProfile.realname);
			// The request is handled in onActivityResult, which reads the edited name from
			// "result".
			startActivityForResult(ModifyInfoActivity.class, args, ActivityUtils.ACTIVITY_REQUEST_MODIFY_NAME);
			break;
		case R.id.gender_container:
			// The choice comes back through onWheelInfoSave, whose type 0 branch treats it as the
			// gender.
			Utils.showWheelWithProfile(this, R.id.gender_container,
					R.id.gender_arrow, 0,
					3, mProfile.gender, this);
			break;
		case R.id.mobile_container:
			// This only shows a prompt; this class sends no change to the mobile number.
			ConfirmActivity.startActivity(this, "您已绑定该手机号码，修改手机号将重新绑定您的登录号码。", "继续修改", "取消");
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onGetProfile(boolean result, Profile profileBean, String msg) {

	}

	@Override
	public void onSetProfile(boolean result, Profile profileBean,
			RequestParams params, String msg) {
		// The request's keys decide which field is copied, so a gender update changes nothing
		// here. The gender was already stored locally before the request was sent.
		if (params.has("fileavatar")) {
			mProfile.avatarurl = profileBean.avatarurl;
			displayAvatar();
		} else if (params.has("realname")) {
			mProfile.realname = profileBean.realname;
		}

	}

	@Override
	public void onWheelInfoSave(int type, int position, String[] valueArray) {
		switch (type) {
		case 0:
			// 显示修改后的性别并提交到服务器
			tvGender.setText(valueArray[position]);

			mProfile.gender = position;
			RequestParams params = HttpConfig.getSystemParams();
			params.put("gender", position);
			mProfileController.setProfile(params);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCroppedPhotoSaved(String filePath) {
		// An empty path sends no request, and a file that cannot be opened sends none either.
		if (!TextUtils.isEmpty(filePath)) {
			RequestParams params = HttpConfig.getSystemParams();
			try {
				params.put("fileavatar", new File(filePath));
				mProfileController.setProfile(params);
			} catch (FileNotFoundException e) {
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored, even for request codes handled elsewhere,
		// because super is only reached inside this branch.
		if (resultCode == RESULT_OK) {
			RequestParams params = HttpConfig.getSystemParams();
			switch (requestCode) {
			case ActivityUtils.ACTIVITY_REQUEST_MODIFY_NAME:
				// The name is shown and stored before the server answers. onSetProfile later
				// replaces mProfile.realname with the returned value.
				String content = data.getStringExtra("result");
				tvRealName.setText(content);
				mProfile.realname = content;
				params.put("realname", content);

				mProfileController.setProfile(params);
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

}
