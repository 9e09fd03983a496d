/*
 * Fetches one merchant's booth map over HTTP and hands the parsed MerchantDetail to an
 * IBoothCallback.
 */
package cn.calbetor.base.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.calbetor.base.callback.IBoothCallback;
import cn.calbetor.base.model.MerchantDetail;
import cn.calbetor.base.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class BoothController {

	private BaseActivity mActivity;

	private IBoothCallback mCallback;

	public BoothController(BaseActivity activity, IBoothCallback callback) {
		mActivity = activity;
		mCallback = callback;
	}

	public void getBoothmap(long merchantId) {
		String url = "/v1/ap/map/" + merchantId;
		RequestParams params = HttpConfig.getSystemParams();
		// Every path ends in exactly one onGetBoothmap call, as long as the callback is set. That
		// covers server success, a server-reported error, a JSON error and a transport failure.
		HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean result = false;
				String msg = "";
				MerchantDetail merchantDetail = null;
				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						// The return still runs the finally block, so the callback gets false plus
						// the server's msg. If the "msg" key is missing, the JSONException path
						// leaves msg empty.
						msg = response.getString("msg");
						return;
					}
					Gson gson = new Gson();
					// Maps the whole response object onto MerchantDetail, not a nested field.
					merchantDetail = gson.fromJson(response.toString(), MerchantDetail.class);
					result = true;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// A null callback silently drops the result.
					if (mCallback != null) {
						mCallback.onGetBoothmap(result, merchantDetail, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onGetBoothmap(false, null, HttpConfig.getMessage(response));
				}
			}
		});
	}
}
