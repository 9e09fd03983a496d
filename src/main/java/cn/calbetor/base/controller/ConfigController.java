/*
 * Fetches reference data from the server: city, vehicle series, car model, brand and accessory
 * lists, plus a settings object. Every method follows one pattern: system parameters from
 * HttpConfig, an asynchronous GET, a check with HttpConfig.isHttpResultSuccess, Gson parsing of
 * the list field or of the whole body, then a call to the matching IConfigCallback method. Unlike
 * the chat and comment controllers, every handler here is built with false as its second argument.
 * Calls are independent, so they can run in any order or at the same time.
 */
package cn.calbetor.base.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.calbetor.base.callback.IConfigCallback;
import cn.calbetor.base.model.Accessory;
import cn.calbetor.base.model.Brand;
import cn.calbetor.base.model.CarMode;
import cn.calbetor.base.model.City;
import cn.calbetor.base.model.Num;
import cn.calbetor.base.model.Transverse;
import cn.calbetor.base.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigController {

	private BaseActivity mActivity;

	/**
	 * Nullable; with no callback the requests still go out, but their results are ignored.
	 */
	private IConfigCallback mCallback; // 回调接口

	public ConfigController(BaseActivity activity, IConfigCallback callback) {
		mActivity = activity;
		mCallback = callback;
	}

	/**
	 * 城市列表
	 */
	public void getCityList() {

		// No query parameters beyond the system ones are sent.
		RequestParams params = HttpConfig.getSystemParams();

		HttpRequest.get("/v1/city/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				// These are failure defaults; the finally block reports them unless parsing
				// reaches isSuccess = true.
				boolean isSuccess = false;
				String msg = "";
				ArrayList<City> list = null;

				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						// If msg itself is missing, getString throws, msg stays empty, and the
						// callback still fires from finally.
						msg = response.getString("msg");
						return;
					}

					// Only the list array is read; other fields in the body are ignored.
					String listData = response.getJSONArray("list").toString();
					// The TypeToken carries the List<City> type past erasure so Gson builds City
					// elements.
					list = new Gson().fromJson(listData, new TypeToken<List<City>>() {
					}.getType()); // JSON转化成javabean

					isSuccess = true;

				} catch (JSONException e) {
					e.printStackTrace();

				} finally {
					if (mCallback != null) {
						mCallback.onGetCityList(isSuccess, list, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);

				if (mCallback != null) {
					// A transport error reports a null list, so callbacks must check for null
					// before using it.
					mCallback.onGetCityList(false, null, HttpConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * 获取车系列表
	 */
	public void getTransverseList() {

		RequestParams params = HttpConfig.getSystemParams();

		HttpRequest.get("/v1/Transverse/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				boolean isSuccess = false;
				String msg = "";
				// Filled the same way as the city list, from the list array of the response.
				ArrayList<Transverse> list = null;

				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						msg = response.getString("msg");
						return;
					}

					String listData = response.getJSONArray("list").toString();
					// Each element of the list array becomes one Transverse object.
					list = new Gson().fromJson(listData, new TypeToken<List<Transverse>>() {
					}.getType()); // JSON转化成javabean

					isSuccess = true;

				} catch (JSONException e) {
					e.printStackTrace();

				} finally {
					if (mCallback != null) {
						mCallback.onGetTransverseList(isSuccess, list, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);

				if (mCallback != null) {
					// Same failure report as the other lists: false, null and the message from
					// HttpConfig.getMessage.
					mCallback.onGetTransverseList(false, null, HttpConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * 获取车型列表
	 */
	public void getCarModeList() {

		RequestParams params = HttpConfig.getSystemParams();

		HttpRequest.get("/v1/carmod/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				boolean isSuccess = false;
				String msg = "";
				ArrayList<CarMode> list = null;

				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						msg = response.getString("msg");
						return;
					}

					String listData = response.getJSONArray("list").toString();
					list = new Gson().fromJson(listData, new TypeToken<List<CarMode>>() {
					}.getType()); // JSON转化成javabean

					// Reached only when list exists and parses; an empty array gives an empty list
					// with success true.
					isSuccess = true;

				} catch (JSONException e) {
					e.printStackTrace();

				} finally {
					if (mCallback != null) {
						mCallback.onGetCarModeList(isSuccess, list, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);

				if (mCallback != null) {
					// Transport failure passes a null list, not an empty one.
					mCallback.onGetCarModeList(false, null, HttpConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * 品牌列表
	 */
	public void getBrandList() {

		RequestParams params = HttpConfig.getSystemParams();

		HttpRequest.get("/v1/brand/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				boolean isSuccess = false;
				String msg = "";
				ArrayList<Brand> list = null;

				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						msg = response.getString("msg");
						return;
					}

					// An absent list field throws JSONException and yields failure with an empty
					// msg, even though the server check passed.
					String listData = response.getJSONArray("list").toString();
					list = new Gson().fromJson(listData, new TypeToken<List<Brand>>() {
					}.getType()); // JSON转化成javabean

					isSuccess = true;

				} catch (JSONException e) {
					e.printStackTrace();

				} finally {
					if (mCallback != null) {
						// Called once per successful HTTP response, whatever its parse outcome.
						mCallback.onGetBrandList(isSuccess, list, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);

				if (mCallback != null) {
					mCallback.onGetBrandList(false, null, HttpConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * （配件商）列表
	 */
	public void getAccessoryList() {

		RequestParams params = HttpConfig.getSystemParams();

		HttpRequest.get("/v1/accessory/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				boolean isSuccess = false;
				String msg = "";
				// Stays null unless the list array is present and parses.
				ArrayList<Accessory> list = null;

				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						msg = response.getString("msg");
						return;
					}

					String listData = response.getJSONArray("list").toString();
					list = new Gson().fromJson(listData, new TypeToken<List<Accessory>>() {
					}.getType()); // JSON转化成javabean

					isSuccess = true;

				} catch (JSONException e) {
					e.printStackTrace();

				} finally {
					if (mCallback != null) {
						// The flag, not the list, tells success apart, because a partly parsed
						// response never reaches isSuccess = true.
						mCallback.onGetAccessoryList(isSuccess, list, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);

				if (mCallback != null) {
					mCallback.onGetAccessoryList(false, null, HttpConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * 获取系统设定
	 */
	public void getSettingsConfig() {

		RequestParams params = HttpConfig.getSystemParams();

		// The path differs from the listing endpoints, but the handler pattern is the same.
		HttpRequest.get("/v1/settings/config", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				boolean isSuccess = false;
				String msg = "";
				// One object rather than a list, since the settings arrive as top-level fields of
				// the body.
				Num num = null;

				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						msg = response.getString("msg");
						return;
					}

					// The whole body, including its status fields, is mapped onto Num; Gson skips
					// JSON keys that have no matching field.
					num = new Gson().fromJson(response.toString(), Num.class); // JSON转化成javabean

					isSuccess = true;

				} catch (JSONException e) {
					e.printStackTrace();

				} finally {
					if (mCallback != null) {
						// Reports a null num when the server check fails or msg is missing.
						mCallback.onGetSettingsConfig(isSuccess, num, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);

				if (mCallback != null) {
					// On transport failure num is null and the text comes from
					// HttpConfig.getMessage.
					mCallback.onGetSettingsConfig(false, null, HttpConfig.getMessage(response));
				}
			}
		});
	}

}
