/*
 * Sends GET requests for car city data and reports each result to an ICarCityCallback. Each public
 * method builds its query from the shared system parameters, adds only the filters it was given,
 * and registers a response handler. On success the handler checks the server status and parses
 * "list" or the whole body with Gson. In every case it calls the matching callback method exactly
 * once from a finally block, or once from onFailure. A result of false always comes with a null
 * payload, and msg holds the server message or stays empty.
 */
package cn.calbetor.base.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.calbetor.base.callback.ICarCityCallback;
import cn.calbetor.base.model.MerchantDetail;
import cn.calbetor.base.model.UserMerchant;
import cn.calbetor.base.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarCityController {

	private BaseActivity mActivity;

	private ICarCityCallback mCallback;

	public CarCityController(BaseActivity activity, ICarCityCallback callback) {
		mActivity = activity;
		mCallback = callback;
	}

	/**
	 * Sends cityid on every call; -1 is not treated as "no filter" here, unlike the other methods.
	 */
	public void getCityRecommendMerchantList(long cityid) {
		String url = "/v1/rcmd/merchant/listing";
		RequestParams params = HttpConfig.getSystemParams();
		params.put("cityid", cityid);
		HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean result = false;
				String msg = "";
				ArrayList<UserMerchant> userMerchantList = null;
				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						// The return still lets finally run, so the callback receives false with
						// the server's msg.
						msg = response.getString("msg");
						return;
					}
					Gson gson = new Gson();
					JSONArray array = response.getJSONArray("list");
					// Gson builds the list from the "list" array. A JsonSyntaxException is not
					// caught here, so finally reports false with a null list, and then the
					// exception propagates.
					userMerchantList = gson.fromJson(array.toString(), new TypeToken<List<UserMerchant>>() {
					}.getType());
					result = true;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onGetCityRecommendMerchantList(result, userMerchantList, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onGetCityRecommendMerchantList(false, null, HttpConfig.getMessage(response));
				}
			}
		});
	}

	public void getCarCityDetail(long merchantId) {
		// The merchant id is part of the path, and the whole response is mapped onto
		// MerchantDetail.
		String url = "/v1/ap/" + merchantId;
		RequestParams params = HttpConfig.getSystemParams();
		HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean result = false;
				String msg = "";
				MerchantDetail merchantDetail = null;
				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						msg = response.getString("msg");
						return;
					}
					Gson gson = new Gson();
					merchantDetail = gson.fromJson(response.toString(), MerchantDetail.class);
					result = true;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onGetCarCityDetail(result, merchantDetail, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onGetCarCityDetail(false, null, HttpConfig.getMessage(response));
				}
			}
		});
	}

	public void getCityCarCityList(long cityid) {
		String url = "/v1/ap/listing";
		RequestParams params = HttpConfig.getSystemParams();
		// A cityid of -1 leaves the filter out, so the request covers every city.
		if (cityid != -1) {
			params.put("cityid", cityid);
		}
		HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean result = false;
				String msg = "";
				ArrayList<MerchantDetail> merchantDetailList = null;
				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						msg = response.getString("msg");
						return;
					}
					Gson gson = new Gson();
					JSONArray array = response.getJSONArray("list");
					merchantDetailList = gson.fromJson(array.toString(), new TypeToken<List<MerchantDetail>>() {
					}.getType());
					result = true;
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onGetCityCarCityList(result, merchantDetailList, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onGetCityCarCityList(false, null, HttpConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * Each numeric filter equal to -1 is left out, and so is an empty or null word. type is always
	 * sent. For example, apid 5, cityId -1, type 2, kind -1, stype 1, skind -1 and word "" send
	 * only apid=5, type=2 and stype=1 beyond the system parameters.
	 */
	public void getCarCityMerchantList(long apid, long cityId, int type, int kind, int stype, long skind, String word) {
		String url = "/v1/merchant/listing";
		RequestParams params = HttpConfig.getSystemParams();
		if (apid != -1) {
			params.put("apid", apid);
		}
		params.put("type", type);
		if (cityId != -1) {
			params.put("cityid", cityId);
		}
		if (kind != -1) {
			params.put("kind", kind);
		}
		if (stype != -1) {
			params.put("stype", stype);
		}
		if (skind != -1) {
			params.put("skind", skind);
		}
		if (!TextUtils.isEmpty(word)) {
			params.put("word", word);
		}
		// Passes true as the handler's second argument, where the other requests in this file pass
		// false.
		HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean result = false;
				String msg = "";
				ArrayList<UserMerchant> userMerchantList = null;
				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						msg = response.getString("msg");
						return;
					}
					Gson gson = new Gson();
					JSONArray array = response.getJSONArray("list");
					// As in the recommendation request, a JsonSyntaxException is not caught.
					// Finally still reports false with a null list before the exception
					// propagates.
					userMerchantList = gson.fromJson(array.toString(), new TypeToken<List<UserMerchant>>() {
					}.getType());
					result = true;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onGetCarCityMerchantList(result, userMerchantList, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				// A transport-level failure reports false with a null list and the message that
				// HttpConfig extracts from the error response.
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onGetCarCityMerchantList(false, null, HttpConfig.getMessage(response));
				}
			}
		});
	}
}
