/*
 * Fetches a RongIM token with a GET that carries only the system parameters. It hands the token to
 * the IRongIMCallback given at construction, along with the server's "msg" when the result check
 * fails.
 */
package network.user.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.NetworkConfig;

import com.loopj.android.http.RequestParams;

import network.user.callback.IRongIMCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能描述: 融云网络请求<br>
 */

public class RongIMController {

    private BaseActivity mActivity;
    private IRongIMCallback mCallback;

    public RongIMController(BaseActivity activity, IRongIMCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public void getRongIMToken(boolean needLoading) {
        RequestParams params = NetworkConfig.getSystemParams();
        HttpRequest.get("/v1/rong/token", params, new HttpRequest.HttpResponseHandler(mActivity, needLoading) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                String msg = "";
                boolean result = false;
                // The token starts empty, so a reply that fails the check, or that lacks the key,
                // reports "" rather than null.
                String token = "";
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        token = response.getString("token");
                        result = true;
                    } else {
                        msg = response.getString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // This also runs when a JSONException was caught, so a reply missing "token"
                    // gives result false with an empty msg.
                    if (mCallback != null) {
                        mCallback.onGetRongIMToken(result, token, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    // Transport or HTTP failures report a null token, unlike the empty token from
                    // the success path.
                    mCallback.onGetRongIMToken(false, null, NetworkConfig.getMessage(response));
                }
            }
        });
    }
}
