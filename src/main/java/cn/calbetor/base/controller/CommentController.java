/*
 * Sends two comment requests for a merchant: fetching its comments with paging data, and posting a
 * new comment with a rating, anonymity flag, text and photos. Each method adds its fields to
 * HttpConfig.getSystemParams(), sends an asynchronous HttpRequest, and reports to the
 * ICommentCallback supplied at construction. A server rejection, a parse error and a transport
 * failure all end in the same callback method, told apart by its boolean flag and message.
 */
package cn.calbetor.base.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.calbetor.base.callback.ICommentCallback;
import cn.calbetor.base.model.Comment;
import cn.calbetor.base.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentController {

	private BaseActivity mActivity;

	/**
	 * May be null; results are then discarded.
	 */
	private ICommentCallback mCallback; // 回调接口

	public CommentController(BaseActivity activity, ICommentCallback callback) {
		mActivity = activity;
		mCallback = callback;
	}

	/**
	 * 评论列表
	 * 
	 * @param merchantid
	 *        商户ID
	 */
	public void getCommentList(long merchantid) {

		RequestParams params = HttpConfig.getSystemParams();

		params.put("merchantid", merchantid); // 商户ID

		HttpRequest.get("/v1/comment/listing", params, new HttpRequest.HttpResponseHandler(mActivity, true) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				// These stay null and false unless both list and pagination parse, so a partial
				// response never counts as success.
				boolean isSuccess = false;
				String msg = "";
				ArrayList<Comment> list = null;
				Pagination pagination = null;

				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						msg = response.getString("msg");
						return;
					}

					// getJSONArray throws JSONException when list is absent, which skips
					// pagination and reports failure.
					String listData = response.getJSONArray("list").toString();
					// The TypeToken keeps Comment as the element type at runtime; Gson needs it to
					// build Comment objects rather than generic maps.
					list = new Gson().fromJson(listData, new TypeToken<List<Comment>>() {
					}.getType()); // JSON转化成javabean

					// Parsed only after the list, so a missing pagination object leaves list
					// filled while isSuccess stays false.
					String paginationData = response.getJSONObject("pagination").toString();
					pagination = new Gson().fromJson(paginationData, Pagination.class); // JSON转化成javabean

					isSuccess = true;

				} catch (JSONException e) {
					e.printStackTrace();

				} finally {
					if (mCallback != null) {
						mCallback.onGetCommentList(isSuccess, list, pagination, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					// On transport failure both list and pagination are null.
					mCallback.onGetCommentList(false, null, null, HttpConfig.getMessage(response));
				}
			}
		});
	}
	
	/**
	 * 发送评论
	 * 
	 * @param filecerts
	 *            照片, 随评论上传
	 * @param merchantid
	 *            商户ID 
	 * @param rate
	 *            评论指数
	 * @param content
	 *            评论内容 
	 * @param isanon
	 *            是否匿(0否 1是)
	 */
	public void addComment(File[] filecerts, long merchantid, int rate, String content, int isanon) {

		RequestParams params = HttpConfig.getSystemParams();

		params.put("merchantid", merchantid); // 商户ID
		params.put("rate", rate); // 评论指数
		params.put("isanon", isanon); // 是否匿(0否 1是)
		params.put("content", content); // 评论内容
		// The photos go with the comment, as a shop's certificates go with the shop.
		try {
			// The key carries a [] suffix so the files are sent as one array field. If this put
			// throws FileNotFoundException, the request is still posted.
			params.put("filecerts[]", filecerts);
		} catch (FileNotFoundException e) {
		}

		HttpRequest.post("/v1/comment", params, new HttpRequest.HttpResponseHandler(mActivity, true) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				// No payload is read from the response; success means only that
				// HttpConfig.isHttpResultSuccess accepted it.
				boolean isSuccess = false;
				String msg = "";

				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						msg = response.getString("msg");
						return;
					}

					isSuccess = true;

				} catch (JSONException e) {
					e.printStackTrace();

				} finally {
					if (mCallback != null) {
						mCallback.onAddComment(isSuccess, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);

				if (mCallback != null) {
					// Only a flag and a message come back, whether the server rejected the comment
					// or the request failed.
					mCallback.onAddComment(false, HttpConfig.getMessage(response));
				}
			}
		});
	}
}
