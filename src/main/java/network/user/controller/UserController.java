/*
 * Wraps the account endpoints of a remote service: sending and checking verification codes,
 * sign-up, password reset, checking whether a username is registered, user search, and account
 * transfer. Each public method starts from NetworkConfig.getSystemParams(), adds its own fields,
 * and fires one asynchronous GET or POST through HttpRequest with a handler bound to the held
 * activity. Every handler branch ends in one call on the shared ISignUpCallback, which is skipped
 * when the callback is null, so callers learn outcomes only through that interface. No request
 * state is kept between calls; only the activity and the callback are shared.
 */
package network.user.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.NetworkConfig;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.callback.ISignUpCallback;
import network.user.model.Profile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理用户相关事件的 network controller，包括注册、找回密码
 */

public class UserController {
    /**
     * Values that the two-argument sendVerifyCode forwards as the "type" field. Neither equals -1,
     * so either one is always sent.
     */
    public static final int TYPE_SIGN_UP = 1;
    public static final int TYPE_FIND_PASSWORD = 2;

    /**
     * May be null; every handler checks it before reporting, so a controller built without a
     * callback still sends requests but reports nothing.
     */
    private ISignUpCallback mCallback;
    /**
     * Passed to each response handler and to NetworkConfig.isHttpResultSuccess when a reply is
     * judged.
     */
    private BaseActivity mActivity;

    public UserController(BaseActivity activity, ISignUpCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * Uses -1 as the "no type" marker, so the request carries no "type" field at all.
     */
    public void sendVerifyCode(String username) {
        sendVerifyCode(username, -1);
    }

    public void sendVerifyCode(final String username, final int type) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("username", username);
        // Only -1 suppresses the field; any other value, including 0, is sent as given.
        if (type != -1) {
            params.put("type", type);
        }
        params.put("countrycode", NetworkConfig.CHINA_COUNTRY_CODE);

        // The GET on this path requests a code. checkVerifyCode uses a POST on the same path to
        // validate one.
        HttpRequest.get("/v1/auth/vcode", params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);

                boolean success = false;
                String message = "";

                // Same pattern in every handler: a reply the server marks unsuccessful takes its
                // text from "msg", and a JSONException (for example a missing "msg") leaves
                // success false with message still "".
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, json)) {
                        success = true;
                    } else {
                        success = false;
                        message = json.getString("msg");
                    }
                } catch (JSONException e) {
                    success = false;
                    e.printStackTrace();
                } finally {
                    // The callback runs from finally, so it fires whether the reply succeeded, was
                    // rejected, or failed to parse.
                    if (mCallback != null) {
                        mCallback.onVerifyCodeSent(success, message, username);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject json) {
                // On a transport or HTTP failure the message is taken from the error body by
                // NetworkConfig.getMessage rather than from "msg".
                super.onFailure(statusCode, json);

                if (mCallback != null) {
                    mCallback.onVerifyCodeSent(false, NetworkConfig.getMessage(json), username);
                }
            }
        });
    }

    /**
     * Reports the outcome as a code rather than a flag: the callback receives the submitted code
     * when it was accepted, otherwise null.
     */
    public void checkVerifyCode(final String username, final String verifyCode) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("username", username);
        params.put("vcode", verifyCode);
        params.put("countrycode", NetworkConfig.CHINA_COUNTRY_CODE);

        HttpRequest.post("/v1/auth/vcode", params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);

                String code = null;
                String message = "";

                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, json)) {
                        // Echoes the caller's own input. For example, checking "1234" successfully
                        // yields "1234" in onVerifyCodeChecked, ready for signUp or findPassword.
                        code = verifyCode;
                        Log.d("UserDev", "code verified");
                    } else {
                        message = json.getString("msg");
                    }
                } catch (JSONException e) {
                    code = null;
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onVerifyCodeChecked(code, message, username);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject json) {
                super.onFailure(statusCode, json);

                if (mCallback != null) {
                    mCallback.onVerifyCodeChecked(null, NetworkConfig.getMessage(json), username);
                }
            }
        });
    }

    /**
     * On success the callback receives the server "token" together with the username and password
     * that were sent.
     */
    public void signUp(final String username, final String password, String verifyCode) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("username", username);
        params.put("password", password);
        params.put("vcode", verifyCode);
        params.put("countrycode", NetworkConfig.CHINA_COUNTRY_CODE);

        HttpRequest.post("/v1/auth/signup", params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);

                boolean success = false;
                String mobile = username;
                String pwd = password;
                // Token stays "" when the server rejects the request or the reply cannot be
                // parsed. The HTTP-failure path passes null instead, so callers should treat both
                // as "no token".
                String token = "";
                String message = "";

                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, json)) {
                        // If "token" is absent, getString throws, success remains false, and token
                        // stays "" even though the server reported success.
                        token = json.getString("token");
                        success = true;
                    } else {
                        success = false;
                        message = json.getString("msg");
                    }
                } catch (JSONException e) {
                    success = false;
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onSignUpComplete(success, message, mobile, pwd, token);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject json) {
                super.onFailure(statusCode, json);

                if (mCallback != null) {
                    // The credentials are passed back even on failure, so the callback can refill
                    // or retry without keeping its own copy.
                    mCallback.onSignUpComplete(false, NetworkConfig.getMessage(json), username, password, null);
                }
            }
        });
    }

    /**
     * Same fields as signUp, sent to the reset endpoint; success is reported as a flag, with the
     * submitted credentials echoed back.
     */
    public void findPassword(final String username, final String password, String verifyCode) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("username", username);
        params.put("vcode", verifyCode);
        params.put("password", password);
        params.put("countrycode", NetworkConfig.CHINA_COUNTRY_CODE);

        HttpRequest.post("/v1/auth/resetpwd", params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);

                boolean success = false;
                String mobile = username;
                String pwd = password;
                String message = "";

                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, json)) {
                        success = true;
                    } else {
                        success = false;
                        message = json.getString("msg");
                    }
                } catch (JSONException e) {
                    success = false;
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onPasswordFound(success, message, mobile, pwd);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject json) {
                super.onFailure(statusCode, json);

                if (mCallback != null) {
                    mCallback.onPasswordFound(false, NetworkConfig.getMessage(json), username, password);
                }
            }
        });
    }

    /**
     * 获取用户注册状态
     */

    public void getUserExistence(final String username) {
        // The result flag ends up true only when the server reports success for this username; the
        // callback argument order here is flag, username, message.
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("username", username);
        params.put("countrycode", NetworkConfig.CHINA_COUNTRY_CODE);

        HttpRequest.get("/v1/auth/exist", params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);

                boolean suitable = false;
                String message = "";

                try {
                    // Only the server's success verdict sets the flag, and the flag is delivered
                    // as "suitable" rather than "exists".
                    if (NetworkConfig.isHttpResultSuccess(mActivity, json)) {
                        suitable = true;
                    } else {
                        suitable = false;
                        message = json.getString("msg");
                    }
                } catch (JSONException e) {
                    suitable = false;
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetUserExistResult(suitable, username, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject json) {
                super.onFailure(statusCode, json);

                if (mCallback != null) {
                    // Unlike the earlier methods, failure text here comes from
                    // NetworkConfig.getToastMessage.
                    mCallback.onGetUserExistResult(false, username, NetworkConfig.getToastMessage(json));
                }
            }
        });
    }

    /**
     * 搜索用户
     */
    public void searchUser(final String word){
        // The request carries only the system parameters and the search word; no country code is
        // added.
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("word", word);

        HttpRequest.get("/v1/search/user", params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);

                boolean success = false;
                String message = "";
                // Stays null unless the "list" array was read and converted, so callers must
                // handle a null list on every unsuccessful outcome.
                ArrayList<Profile> profileList = null;

                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, json)) {
                        String listJson = json.getJSONArray("list").toString();
                        // Gson builds an ArrayList when the target type is List, which is what
                        // allows this cast.
                        profileList = (ArrayList<Profile>) new Gson()
                                .fromJson(listJson, new TypeToken<List<Profile>>() {
                                }.getType());
                        success = true;
                    } else {
                        success = false;
                        message = json.getString("msg");
                    }
                } catch (JSONException e) {
                    success = false;
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onSearchUser(success, profileList, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject json) {
                super.onFailure(statusCode, json);

                if (mCallback != null) {
                    // The HTTP-failure path also reports a null list, with text from
                    // getToastMessage.
                    mCallback.onSearchUser(false, null, NetworkConfig.getToastMessage(json));
                }
            }
        });
    }

    /**
     * 转让账号
     */
    public void transferAccount(final String username, final String vcode, final String countrycode, final String password){
        // Unlike the other calls, the country code comes from the caller instead of
        // NetworkConfig.CHINA_COUNTRY_CODE.
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("username",username);
        params.put("vcode", vcode);
        params.put("countrycode", countrycode);
        params.put("password", password);

        HttpRequest.post("/v1/auth/transfer", params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);

                boolean success = false;
                String message = "";

                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, json)) {
                        success = true;
                    } else {
                        success = false;
                        message = json.getString("msg");
                    }
                } catch (JSONException e) {
                    success = false;
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // The outcome is reported as only a flag and a message; none of the
                        // submitted values are passed back.
                        mCallback.onTransferAccount(success, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject json) {
                super.onFailure(statusCode, json);

                if (mCallback != null) {
                    mCallback.onTransferAccount(false, NetworkConfig.getToastMessage(json));
                }
            }
        });
    }
}
