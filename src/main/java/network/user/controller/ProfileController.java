/*
 * Sends the user profile requests: getProfile reads the profile with a GET, and setProfile writes
 * it with a POST to the same path. Each response handler turns the JSON reply into a Profile when
 * NetworkConfig reports success, or else takes the server's "msg". It reports through the
 * IProfileCallback given at construction. The activity is passed to every handler and to the
 * success check.
 */
package network.user.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.NetworkConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import network.user.callback.IProfileCallback;
import network.user.model.Profile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能描述: 用户个人信息网络请求<br>
 */

public class ProfileController {

    private BaseActivity mActivity;
    private IProfileCallback mCallback;

    public ProfileController(BaseActivity activity, IProfileCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * The overloads without a flag request no loading indicator.
     */
    public void getProfile() {
        getProfile(false);
    }

    public void getProfile(boolean needLoading) {
        // Only the system parameters are sent; the GET carries no other fields.
        RequestParams params = NetworkConfig.getSystemParams();
        HttpRequest.get("/v1/user/profile", params, new HttpRequest.HttpResponseHandler(mActivity, needLoading) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                String msg = "";
                Profile profileBean = null;
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        // The whole response object is mapped onto Profile, so its fields are read
                        // from the top level of the reply.
                        profileBean = gson.fromJson(response.toString(), Profile.class);
                        result = true;
                    } else {
                        msg = response.getString("msg");
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetProfile(result, profileBean, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetProfile(false, null, NetworkConfig.getMessage(response));
                }
            }
        });
    }

    public void setProfile(final RequestParams params) {
        setProfile(params, false);
    }

    /**
     * The params go out exactly as the caller built them; unlike getProfile, no system parameters
     * are added here.
     */
    public void setProfile(final RequestParams params, boolean needLoading) {
        HttpRequest.post("/v1/user/profile", params, new HttpRequest.HttpResponseHandler(mActivity, needLoading) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                String msg = "";
                Profile profileBean = null;
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        profileBean = gson.fromJson(response.toString(), Profile.class);
                        result = true;
                    } else {
                        msg = response.getString("msg");
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // Success echoes the sent params back to the caller, while the onFailure
                        // path below passes null instead.
                        mCallback.onSetProfile(result, profileBean, params, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onSetProfile(false, null, null, NetworkConfig.getMessage(response));
                }
            }
        });
    }
}
