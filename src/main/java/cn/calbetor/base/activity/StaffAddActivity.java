/*
 * Collects an avatar and a new staff member's phone, real name, title and password, then asks
 * StaffController to create the staff under the current merchant. The @Bind fields hold the form
 * views. The avatar click crops an image, saves it and keeps its path, and the sign-up click
 * checks every field before calling setStaff. The result comes back through onSetStaff, which
 * closes the screen on success.
 */
package cn.calbetor.base.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.pattern.util.ImageUtils;
import android.pattern.util.PhotoUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.callback.IStaffCallback;
import cn.calbetor.base.controller.StaffController;
import cn.calbetor.base.model.Staff;

import com.pizidea.imagepicker.AndroidImagePicker;

import java.util.ArrayList;

public class StaffAddActivity extends CarCityActivity implements IStaffCallback {
	@Bind(R.id.iv_avatar) ImageView ivAvatar;
	@Bind(R.id.et_cellphone) EditText etCellphone;
	@Bind(R.id.et_real_name) EditText etRealName;
	@Bind(R.id.et_password) EditText etPassword;
	@Bind(R.id.btn_sign_up) Button btnSignUp;
	@Bind(R.id.et_title_name) EditText etTitleName;

	private String mImagePath;
	/**
	 * Built at field initialisation with this activity as both context and callback, so setStaff's
	 * result arrives in onSetStaff.
	 */
	private StaffController mStaffController = new StaffController(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_staff_add);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("添加店员");
	}

	@Override
	protected void initEvents() {
		super.initEvents();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_avatar:
			AndroidImagePicker.getInstance().pickAndCrop(this, true, 120,
					new AndroidImagePicker.OnImageCropCompleteListener() {
						@Override
						public void onImageCropComplete(Bitmap bmp, float ratio) {
							Log.i(TAG,
									"=====onImageCropComplete (get bitmap="
											+ bmp.toString());
							// The bitmap is written to storage and the view reloads it from the
							// saved path. Setting mImagePath is what lets the sign-up check pass
							// its first test.
							mImagePath = PhotoUtils.savePhotoToSDCard(bmp);
							ivAvatar.setImageBitmap(ImageUtils.readBitMap(mImagePath));
						}
					});
			break;

		case R.id.btn_sign_up:
			// Checks run in order: avatar, phone, real name, title, password. The first empty one
			// shows a toast and breaks out without submitting; only emptiness is checked, not
			// format.
			if (TextUtils.isEmpty(mImagePath)) {
				showCustomToast("请上传头像");
				break;
			}

			if (TextUtils.isEmpty(etCellphone.getText().toString())) {
				showCustomToast("请输入手机号");
				break;
			}

			if (TextUtils.isEmpty(etRealName.getText().toString())) {
				showCustomToast("请输入真实姓名");
				break;
			}

			if (TextUtils.isEmpty(etTitleName.getText().toString())) {
				showCustomToast("请输入职务");
				break;
			}

			if (TextUtils.isEmpty(etPassword.getText().toString())) {
				showCustomToast("请输入密码");
				break;
			}

			// -1 is sent when MainTabActivity has no merchant loaded.
			long merchantId = -1;
			if (MainTabActivity.mUserMerchant != null) {
				merchantId = MainTabActivity.mUserMerchant.id;
			}
			// Argument order is merchant id, real name, phone, password, title.
			mStaffController.setStaff(merchantId, etRealName.getText().toString(),
					etCellphone.getText().toString(), etPassword.getText()
							.toString(), etTitleName.getText().toString());
			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	public void onSetStaff(boolean status, Staff s, String message) {
		if (status) {

			showCustomToast("成功添加员工");
			finish();
		} else {
			showCustomToast(message);
		}
	}

	@Override
	public void onGetStaffList(boolean status, ArrayList<Staff> staffs,
			String message) {

	}

	@Override
	public void onDeleteStaff(boolean status, String message) {

	}

}
