/*
 * Sends the favorites requests for one activity: fetching the favorite merchant list, adding a
 * merchant with chosen model ids, and removing a merchant. Each method starts from
 * HttpConfig.getSystemParams(), issues one HTTP call whose handler is bound to mActivity with the
 * progress flag set to true, and reports through the matching IFavoriteCallback method. The
 * success handlers report from a finally block, so the callback still fires when the server
 * rejects the call or the reply lacks an expected field.
 */
package cn.calbetor.base.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.calbetor.base.callback.IFavoriteCallback;
import cn.calbetor.base.model.UserMerchant;
import cn.calbetor.base.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteController {
	private BaseActivity mActivity;
	/**
	 * May be null; every report is guarded by a null check, so a null callback turns these
	 * requests into fire-and-forget calls.
	 */
	private IFavoriteCallback mCallback;

	public FavoriteController(BaseActivity activity, IFavoriteCallback callback) {
		super();
		this.mActivity = activity;
		this.mCallback = callback;
	}

	public void getFavoriteList() {
		RequestParams params = HttpConfig.getSystemParams();
		HttpRequest.get("/v1/fav/listing", params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						String msg = "";
						boolean result = false;
						ArrayList<UserMerchant> list = null;
						// The return inside try still runs the finally block, so a rejected reply
						// reports false, a null list and the server's msg.
						try {
							if (!HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								msg = response.getString("msg");
								return;
							}
							String json = response.getJSONArray("list")
									.toString();
							// The TypeToken carries the generic element type Gson needs to build
							// UserMerchant objects; a JSONException from a missing list key leaves
							// result false, list null and msg empty.
							list = new Gson().fromJson(json,
									new TypeToken<List<UserMerchant>>() {
									}.getType());
							result = true;

						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							if (mCallback != null) {
								mCallback.onGetFavoriteList(result, list, msg);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						// Transport or HTTP errors report false with a null list and whatever text
						// HttpConfig.getMessage pulls from the error body.
						if (mCallback != null) {
							mCallback.onGetFavoriteList(false, null,
									HttpConfig.getMessage(response));
						}
					}
				});
	}

	/**
	 * 將商家及指定的型號加入收藏
	 * */
	public void favorite(long id, ArrayList<Long> list) {
		RequestParams params = HttpConfig.getSystemParams();
		params.put("merchantid", id);
		// Model ids go as one JSON array string, e.g. [3,7], not as repeated params; Gson turns a
		// null list into the string null.
		params.put("modelids", new Gson().toJson(list));

		HttpRequest.post("/v1/fav", params, new HttpRequest.HttpResponseHandler(mActivity,
				true) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				String msg = "";
				boolean result = false;
				try {
					// Success sets result and returns at once; the finally block still delivers
					// true with an empty msg.
					if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
						result = true;
						return;
					}
					msg = response.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onFavorite(result, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onFavorite(false, HttpConfig.getMessage(response));
				}
			}
		});
	}

	public void unfavorite(long merchantid) {
		RequestParams params = HttpConfig.getSystemParams();
		// Only the merchant id is sent with the delete; unlike favorite, no model ids accompany
		// it.
		params.put("merchantid", merchantid);

		HttpRequest.delete("/v1/fav", params, new HttpRequest.HttpResponseHandler(
				mActivity, true) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				String msg = "";
				boolean result = false;
				try {
					if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
						result = true;
						return;
					}
					msg = response.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onUnfavorite(result, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onUnfavorite(false,
							HttpConfig.getMessage(response));
				}
			}
		});
	}
}
