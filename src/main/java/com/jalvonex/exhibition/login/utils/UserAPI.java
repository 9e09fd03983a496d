/*
 * Keeps login state in two places: the app user id under the key "appuid" in MDataAccess, and the
 * full UserInfoBean in a file named after the stored UserId. The login checks treat the id "-1",
 * the default when nothing is stored, as "not logged in". isHasLogin can also prompt the user and
 * open a login screen.
 */
package com.jalvonex.exhibition.login.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.jalvonex.common.data.MDataAccess;
import com.jalvonex.common.utils.IOnAlertButtonClickedListener;
import com.jalvonex.common.utils.MAlertDialogUtil;
import com.jalvonex.common.utils.MFileUtil;
import com.jalvonex.common.utils.ResUtil;
import com.jalvonex.exhibition.login.UserInfoBean;

import common.exhibition.R;

public class UserAPI {

	/**
	 * These are intent category strings. GlobalApplication.sCategory defaults to the same value as
	 * CATEGORY_ZHUCEBAO.
	 */
	public static final String CATEGORY_JJIEDAIBAO = "android.intent.category.JIEDAIBAO";
	public static final String CATEGORY_ZHIHUI = "android.intent.category.ZHIHUI";
	public static final String CATEGORY_ZHUCEBAO = "android.intent.category.ZHUCEBAO";
	public static final String ACTION_LOGIN = "com.jalvonex.exhibition.login.ACTION_LOGIN";
	

	/**
	 * 保存登陆信息
	 */
	public static void saveUser(UserInfoBean user) {
		
		
		Log.d("UserAPI", "saveUser:user"+MDataAccess.getStringValueByKey("ExpoId"));
		// The file name is "user" followed by the current UserId value, so getUser finds this
		// object only while the same UserId is stored.
		MFileUtil.saveObject(user, "user"+MDataAccess.getStringValueByKey("UserId"));
	}
	
	public static UserInfoBean getUser(){
		Log.d("UserAPI", "getUser:user"+MDataAccess.getStringValueByKey("ExpoId"));
		// Casts whatever MFileUtil.readObject returns to UserInfoBean.
		return (UserInfoBean) MFileUtil.readObject("user"+MDataAccess.getStringValueByKey("UserId"));
	}
	/**
	 * 获取登陆用户的Id
	 * 
	 * @return -1表示未登陆
	 */
	public static String getAppUid() {
		// Returns "-1" when no id has been saved, and both login checks rely on that value.
		return MDataAccess.getStringValueByKey("appuid", "-1");
	}

	/**
	 * 保存登陆用户的Id
	 * */
	public static void saveAppUid(String appUid) {
		// Saving "-1" here makes both login checks report the user as not logged in.
		MDataAccess.saveValueByKey("appuid", appUid);
	}
	
	public static boolean isHasLogin(final Activity act,final Intent intent) {
		if (getAppUid().equals("-1")) {
			// The dialog does not block, so the method returns false at once; the login result
			// only arrives later, in the activity's onActivityResult.
			MAlertDialogUtil.openDialog(act, ResUtil.getString(R.string.prompt),
					ResUtil.getString(R.string.error_not_login), new IOnAlertButtonClickedListener() {
						
						@Override
						public void onSureClick() {
							// 34952: request code of the login screen
							act.startActivityForResult(intent, 34952);
						}
						@Override
						public void onCancelClick() {
							
						}
					});
			return false;
		} 
		return true;
	}
	
	public static boolean isHasLoginWithoutDialog() {
		if (getAppUid().equals("-1")) {
			return false;
		} 
		return true;
	}
	public static String getPersonCode(String PersonID) {
		String str = "";
		try {
			// The result is 10000000 plus the parsed PersonID, so "123" becomes "10000123". A null
			// or non-numeric PersonID makes parseInt throw, and the empty string is returned. Ids
			// above 2137483647 overflow the int and give a negative number.
			str = String.valueOf(10000000 + Integer.parseInt(PersonID));
		} catch (Exception e) {
		}
		return str;
	}
	
}
