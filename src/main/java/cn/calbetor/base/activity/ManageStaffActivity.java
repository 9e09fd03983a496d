/*
 * Shows the staff of the current user's merchant and lets them be deleted. Each onResume asks for
 * the user merchant, the merchant callback asks for that merchant's staff, and the staff callback
 * replaces the adapter's contents. The delete button stores the row's staff and opens a
 * confirmation. A confirmed result deletes that staff by id, and a successful delete reloads the
 * list for the cached merchant. Because onResume reloads, coming back from StaffAddActivity
 * refreshes the list.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.callback.IMerchantCallback;
import cn.calbetor.base.callback.IStaffCallback;
import cn.calbetor.base.controller.MerchantController;
import cn.calbetor.base.controller.StaffController;
import cn.calbetor.base.model.Merchant;
import cn.calbetor.base.model.Staff;
import cn.calbetor.base.model.UserMerchant;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

/***
 * 员工管理
 */
public class ManageStaffActivity extends CarCityActivity implements IStaffCallback, IMerchantCallback {


	@Bind(R.id.lv_staff)
	ListView lvStaff;

	private BaseListAdapter<Staff> mAdapter;
	/**
	 * Cached from the last successful merchant lookup so onDeleteStaff can reload the list.
	 */
	private UserMerchant mUserMerchant;

	private MerchantController mMerchantController = new MerchantController(this, this);
	/**
	 * Written by the delete button and read when the confirmation returns.
	 */
	private Staff mDeletingStaff;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_manage_staff);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("店员管理");
		// The adapter starts empty and only onGetStaffList fills it.
		mAdapter = new BaseListAdapter<Staff>(this, new ArrayList<Staff>()) {

			@Override
			public View bindView(int position, View convertView, ViewGroup parent) {
				// A recycled row view is reused, and a new row is inflated only when none is
				// given.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.adapter_item_staff, parent, false);
				}
				ImageView ivAvatar = ViewHolder.get(convertView, R.id.iv_avatar);
				TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
				TextView tvCellphone = ViewHolder.get(convertView, R.id.tv_cellphone);
				Staff staff = getItem(position);
				NetworkUtils.displayPicture(staff.avatarurl, ivAvatar);
				tvName.setText(staff.realname);
				tvCellphone.setText(staff.cellphone);
				return convertView;
			}
		};
		mAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View v, View clickView, Integer position, Object positionView) {
			}
		});
		mAdapter.setOnInViewClickListener(R.id.btn_delete, new BaseListAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View v, View clickView, Integer position, Object positionView) {
				// Both statements run in the same click handler, so mDeletingStaff is set before
				// the confirmation result can arrive.
				ConfirmActivity.startActivity(ManageStaffActivity.this, "确认删除当前员工?", "确认", "取消");
				mDeletingStaff = (Staff) positionView;
			}
		});
		lvStaff.setAdapter(mAdapter);
		mTopView.setRightBackground(R.drawable.friend_add);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// The confirmation with RESULT_OK deletes mDeletingStaff, which the delete button
				// must have set first.
				case ConfirmActivity.ACTIVITY_REQUEST_CONFIRM:
					new StaffController(this, this).deleteStaff(mDeletingStaff.id);
					break;
				default:
					super.onActivityResult(requestCode, resultCode, data);
					break;
			}
		}
	}

	@Override
	public void onRightClicked(View v) {
		startActivity(StaffAddActivity.class);
	}


	@Override
	protected void initEvents() {
		super.initEvents();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, which refreshes the list after adding staff.
		mMerchantController.getUserMerchant();
	}

	@Override
	public void onGetStaffList(boolean success, ArrayList<Staff> staffList, String message) {
		if (success) {
			// Clearing first makes each response replace the list instead of appending to it.
			mAdapter.clear();
			mAdapter.addAll(staffList);
		} else {
			showCustomToast(message);
		}
	}

	@Override
	public void onGetMerchantDetail(boolean success, Merchant merchant, String message) {

	}

	@Override
	public void onSetMerchant(boolean success, Merchant merchant, String message) {

	}

	@Override
	public void onGetUserMerchant(boolean success, UserMerchant merchant, String message) {
		// A failed lookup or a missing merchant leaves the list and cache unchanged, with no
		// message.
		if (success && merchant != null) {
			mUserMerchant = merchant;
			new StaffController(this, this).getStaffList(merchant.id);
		}
	}

	@Override
	public void onSetStaff(boolean success, Staff staff, String message) {

	}

	@Override
	public void onDeleteStaff(boolean success, String message) {
		// A failed delete changes nothing on screen.
		if (success) {
			if (mUserMerchant != null) {
				new StaffController(this, this).getStaffList(mUserMerchant.id);
			}
		}
	}
}
