/*
 * Wraps two chat-group requests to the server: creating a group from a member ID and a quote-sheet
 * ID, and fetching one group by its ID. Each method starts from HttpConfig.getSystemParams(),
 * sends an asynchronous request through HttpRequest, and hands the outcome of each response to the
 * IChatCallback given at construction. Nothing is returned, so callers must wait for the callback.
 */
package cn.calbetor.base.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.calbetor.base.callback.IChatCallback;
import cn.calbetor.base.model.ChatGroup;
import cn.calbetor.base.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatController {

	/**
	 * Passed to every response handler and to HttpConfig.isHttpResultSuccess for the controller's
	 * whole lifetime.
	 */
	private BaseActivity mActivity;

	/**
	 * May be null; requests still run, but their results are dropped.
	 */
	private IChatCallback mCallback; // 回调接口

	public ChatController(BaseActivity activity, IChatCallback callback) {
		mActivity = activity;
		mCallback = callback;
	}

	/**
	 * 新建群组
	 * 
	 * @param uid
	 *            请求参数（群组成员）
	 * @param sheetid
	 *            请求参数（报价单ID）
	 * @param groupName
	 *            群组名称（回调时传回）
	 */
	public void createChatGroup(long uid, long sheetid, final String groupName) {

		// Only uid and sheetid are sent; groupName never leaves the device and is only echoed back
		// to the callback, so the caller can match a response to the name it asked for.
		RequestParams params = HttpConfig.getSystemParams();

		params.put("uid", uid); // 请求参数（群组成员）
		params.put("sheetid", sheetid); // 请求参数（报价单ID）

		HttpRequest.post("/v1/rong/group", params, new HttpRequest.HttpResponseHandler(mActivity, true) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				// These defaults describe failure, and only a fully parsed response sets
				// isSuccess, so any early exit reports false.
				boolean isSuccess = false;
				String msg = "";
				ChatGroup chatGroup = null;

				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						msg = response.getString("msg");
						// This return still runs the finally block, so the callback gets false, a
						// null group and the server's msg.
						return;
					}

					// The whole response object, not a nested field, is mapped onto ChatGroup.
					chatGroup = new Gson().fromJson(response.toString(), ChatGroup.class); // JSON转化成javabean

					isSuccess = true;

				} catch (JSONException e) {
					// A missing msg field lands here; msg stays empty and the finally block still
					// reports failure.
					e.printStackTrace();

				} finally {
					// Runs on every path through onSuccess, including the early return and the
					// caught exception.
					if (mCallback != null) {
						mCallback.onCreateChatGroup(isSuccess, chatGroup, groupName, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);

				if (mCallback != null) {
					// On a transport or HTTP error nothing is parsed; the text comes from
					// HttpConfig.getMessage on whatever body arrived.
					mCallback.onCreateChatGroup(false, null, groupName, HttpConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * 获取群组
	 */
	public void getChatGroup(long chatGroupId) {

		RequestParams params = HttpConfig.getSystemParams();

		// The ID goes into the path, e.g. 42 requests /v1/rong/group/42; no parameters are added
		// beyond the system ones.
		HttpRequest.get("/v1/rong/group/" + chatGroupId, params, new HttpRequest.HttpResponseHandler(mActivity, true) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				boolean isSuccess = false;
				String msg = "";
				ChatGroup chatGroup = null;

				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						msg = response.getString("msg");
						return;
					}

					chatGroup = new Gson().fromJson(response.toString(), ChatGroup.class); // JSON转化成javabean

					isSuccess = true;

				} catch (JSONException e) {
					e.printStackTrace();

				} finally {
					if (mCallback != null) {
						mCallback.onGetChatGroup(isSuccess, chatGroup, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);

				if (mCallback != null) {
					mCallback.onGetChatGroup(false, null, HttpConfig.getMessage(response));
				}
			}
		});
	}

}
