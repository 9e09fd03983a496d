/*
 * Wraps three staff requests to the backend (listing a merchant's staff, creating a staff member
 * and deleting one by id) and reports each outcome through the IStaffCallback given at
 * construction. Each method starts from the shared system parameters and adds its own fields. It
 * then sends the request with a handler bound to the activity. When a callback is set, both the
 * success and failure paths of that handler call one callback method with a result flag, any
 * parsed payload and a message. The methods return nothing, so results reach the caller only
 * through the callback.
 */
package cn.calbetor.base.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.calbetor.base.callback.IStaffCallback;
import cn.calbetor.base.model.Staff;
import cn.calbetor.base.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffController {
	private BaseActivity mActivity;
	/**
	 * May be null; every handler checks it before reporting, so with no callback the results are
	 * simply dropped.
	 */
	private IStaffCallback mCallback;

	public StaffController(BaseActivity activity, IStaffCallback callback) {
		super();
		mActivity = activity;
		mCallback = callback;
	}

	/**
	 * Fetches the merchant's staff. On success the response's "list" array is mapped to Staff
	 * objects, otherwise the server's "msg" becomes the message.
	 */
	public void getStaffList(final long merchantid) {
		RequestParams params = HttpConfig.getSystemParams();
		params.put("merchantid", merchantid);

		HttpRequest.get("/v1/staff/listing", params, new HttpRequest.HttpResponseHandler(mActivity, true) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				// These defaults stay in place if parsing throws, so the callback then receives
				// false, null and an empty message.
				ArrayList<Staff> staffs = null;
				String message = "";
				boolean result = false;
				try {
					if (HttpConfig.isHttpResultSuccess(mActivity,response)) {
						JSONArray array = response.getJSONArray("list");
						Gson gson = new Gson();
						// The TypeToken carries the generic List<Staff> type that Gson needs to
						// build typed elements rather than raw maps.
						staffs = gson.fromJson(array.toString(), new TypeToken<List<Staff>>() {
						}.getType());
						result = true;
					} else {
						message = response.getString("msg");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Placed in finally so the caller still hears back after a JSONException.
					if (mCallback != null) {
						mCallback.onGetStaffList(result, staffs, message);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					// On transport failure no list is passed, and the message is taken from
					// whatever body came back.
					mCallback.onGetStaffList(false, null, HttpConfig.getMessage(response));
				}
			}

		});
	}

	/**
	 * Creates a staff member under the merchant. The cellphone is sent as the username and the
	 * country code is fixed to CN.
	 */
	public void setStaff(final long merchantId, String realname, String cellphone, String password, String title) {
		RequestParams params = HttpConfig.getSystemParams();
		String url = "/v1/staff";
		params.put("merchantid", merchantId);
		params.put("realname", realname);
		params.put("username", cellphone);
		params.put("password", password);
		params.put("title", title);
		params.put("countrycode", "CN");

		HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				Staff staff = null;
				String message = "";
				boolean result = false;
				try {
					if (HttpConfig.isHttpResultSuccess(mActivity,response)) {
						// The whole response object, not a nested field, is mapped to the new
						// Staff.
						staff = new Gson().fromJson(response.toString(), Staff.class);
						result = true;
					} else {
						message = response.getString("msg");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onSetStaff(result, staff, message);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onSetStaff(false, null, HttpConfig.getMessage(response));
				}
			}

		});
	}

	/**
	 * The id goes into the URL path, so id 42 becomes /v1/staff/42. Only a result flag and a
	 * message are reported back.
	 */
	public void deleteStaff(long staffId) {
		RequestParams params = HttpConfig.getSystemParams();

		HttpRequest.delete("/v1/staff/" + staffId, params, new HttpRequest.HttpResponseHandler(mActivity, true) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				String message = "";
				boolean result = false;
				try {
					if (HttpConfig.isHttpResultSuccess(mActivity,response)) {
						result = true;
					} else {
						message = response.getString("msg");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onDeleteStaff(result, message);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onDeleteStaff(false, HttpConfig.getMessage(response));
				}
			}

		});
	}
}
