/*
 * Issues the friend requests for one activity: listing friends and pending invitors, inviting,
 * accepting, declining and deleting, and checking the relationship with an account. Each method
 * starts from HttpConfig.getSystemParams(), adds its own keys, sends one call through HttpRequest
 * with a handler bound to mActivity, and maps the JSON reply onto one IFriendCallback method. The
 * two list methods let the caller choose the progress flag; getFriendship passes false and the
 * rest pass true. Success handlers report from a finally block, so a rejected reply or a
 * JSONException still reaches the callback with result false.
 */
package cn.calbetor.base.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.calbetor.base.callback.IFriendCallback;
import cn.calbetor.base.model.FriendItem;
import cn.calbetor.base.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendController {
	private BaseActivity mActivity;
	/**
	 * May be null; each handler checks it before reporting, so results are then dropped.
	 */
	private IFriendCallback mCallback;

	public FriendController(BaseActivity context, IFriendCallback callback) {
		super();
		this.mActivity = context;
		this.mCallback = callback;
	}

	/**
	 * needProgress goes straight to the handler, so callers can refresh the list without a
	 * progress indicator.
	 */
	public void getFriendList(boolean needProgress) {
		RequestParams params = HttpConfig.getSystemParams();

		HttpRequest.get("/v1/friend/listing", params,
				new HttpRequest.HttpResponseHandler(mActivity, needProgress) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						String msg = "";
						boolean result = false;
						ArrayList<FriendItem> list = null;
						try {
							// The return inside try still runs finally, so a rejected reply
							// reports false, a null list and the server's msg.
							if (!HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								msg = response.getString("msg");
								return;
							}
							String json = response.getJSONArray("list")
									.toString();
							// The TypeToken gives Gson the FriendItem element type; a missing list
							// key throws JSONException, leaving result false, list null and msg
							// empty.
							list = new Gson().fromJson(json,
									new TypeToken<List<FriendItem>>() {
									}.getType());
							result = true;

						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							if (mCallback != null) {
								mCallback.onGetFriendList(result, list, msg);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null) {
							// Transport or HTTP errors report false with a null list and the text
							// HttpConfig.getMessage extracts.
							mCallback.onGetFriendList(false, null,
									HttpConfig.getMessage(response));
						}
					}
				});
	}

	/**
	 * 邀請好友
	 * */
	public void inviteFriend(String type, String account) {

		RequestParams params = HttpConfig.getSystemParams();
		// The same "invitee" and "type" keys are sent by getFriendship and deleteFriend.
		params.put("invitee", account);
		params.put("type", type);

		// type and account are passed through unchecked; any validation of them happens outside
		// this method.
		HttpRequest.post("/v1/friend", params, new HttpRequest.HttpResponseHandler(
				mActivity, true) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				String msg = "";
				boolean result = false;
				try {
					// Success returns at once, and the finally block still reports true with an
					// empty msg.
					if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
						result = true;
						return;
					}
					msg = response.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onInviteFriend(result, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onInviteFriend(false,
							HttpConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * 接受添加好友邀請
	 * */
	public void acceptFriend(String user_id) {

		RequestParams params = HttpConfig.getSystemParams();
		// Accept and decline both name the inviting user by uid as a string, while deleteFriend
		// uses a numeric id.
		params.put("uid", user_id);

		HttpRequest.post("/v1/friend/accept", params, new HttpRequest.HttpResponseHandler(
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
						mCallback.onAcceptFriend(result, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onAcceptFriend(false,
							HttpConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * 取得邀請者（invitor)的資料
	 * */
	public void getFriendInvitorList(boolean needProgress) {
		RequestParams params = HttpConfig.getSystemParams();

		// Parsed exactly like getFriendList, but from the invitor endpoint and reported through
		// onGetFriendInvitorList.
		HttpRequest.get("/v1/friend/invitor", params,
				new HttpRequest.HttpResponseHandler(mActivity, needProgress) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						String msg = "";
						boolean result = false;
						ArrayList<FriendItem> list = null;
						try {
							if (!HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								msg = response.getString("msg");
								return;
							}
							String json = response.getJSONArray("list")
									.toString();
							list = new Gson().fromJson(json,
									new TypeToken<List<FriendItem>>() {
									}.getType());
							result = true;

						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							if (mCallback != null) {
								mCallback.onGetFriendInvitorList(result, list,
										msg);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null) {
							mCallback.onGetFriendInvitorList(false, null,
									HttpConfig.getMessage(response));
						}
					}
				});
	}

	/***
	 * 取得與對方的好友關係
	 * */
	public void getFriendship(String type, String invitee) {
		RequestParams params = HttpConfig.getSystemParams();
		params.put("type", type);
		params.put("invitee", invitee);

		HttpRequest.get("/v1/friend/ship", params, new HttpRequest.HttpResponseHandler(
				mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				String msg = "";
				boolean result = false;
				// -1 is what the callback gets whenever no relationship value was read: on a
				// rejected reply, a missing ship key, or in onFailure; any other value is the
				// server's integer passed through unchanged.
				int ship = -1;
				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						msg = response.getString("msg");
						return;
					}
					// getInt throws JSONException when ship is absent or not numeric, which skips
					// result = true and keeps ship at -1.
					ship = response.getInt("ship");
					result = true;

				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onGetFriendship(result, ship, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onGetFriendship(false, -1,
							HttpConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * 刪除好友關係
	 * */
	public void deleteFriend(final long id, String type) {

		RequestParams params = HttpConfig.getSystemParams();
		params.put("invitee", id);
		params.put("type", type);

		// The id goes both in the path, e.g. /v1/friend/42, and as the invitee param; it is final
		// so the anonymous handler can capture it and echo it back.
		HttpRequest.delete("/v1/friend/" + id, params, new HttpRequest.HttpResponseHandler(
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
						// Success and server rejection both echo the requested id, so the caller
						// can match the outcome to the friend it asked about.
						mCallback.onDeleteFriend(result, id, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					// On a transport failure -1L is reported in place of the requested id.
					mCallback.onDeleteFriend(false, -1L,
							HttpConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * 拒絕好友請求
	 * */
	public void declineFriend(String user_id) {
		RequestParams params = HttpConfig.getSystemParams();
		params.put("uid", user_id);

		// Mirrors acceptFriend with the same uid param, differing only in the endpoint and the
		// callback method.
		HttpRequest.post("/v1/friend/decline", params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						String msg = "";
						boolean result = false;
						try {
							if (HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								result = true;
								return;
							}
							msg = response.getString("msg");
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							if (mCallback != null) {
								// Reports true with an empty msg on success, or false with the
								// server's msg or an empty msg after a JSONException.
								mCallback.onDeclineFriend(result, msg);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null) {
							mCallback.onDeclineFriend(false,
									HttpConfig.getMessage(response));
						}
					}
				});
	}
}
