/*
 * Holds the endpoint paths and reply keys shared by the HTTP layer, builds the signed parameters
 * each request starts from, and reads the code and msg fields of JSON replies. APP_KEY and
 * APP_SECRET are read from the BaseApplication singleton when this class is first initialised, so
 * that instance must exist before any member here is touched. isHttpResultSuccess, getCode and
 * getMessage read replies through the same two key constants.
 */
package android.pattern.util;

import android.app.Activity;
import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.pattern.R;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkConfig {
    public static final String RESPONSE_PARAM_CODE = "code";
    public static final String RESPONSE_PARAM_MESSAGE = "msg";

    public static final String KEY_LOGIN_USERNAME = "key_login_username";
    public static final String KEY_LOGIN_PASSWORD = "key_login_password";

    public static final String API_SIGN_UP = "/v1/auth/signup";
    public static final String API_SIGN_IN = "/v1/auth/signin";
    /**
     * Both vcode constants name the same path.
     */
    public static final String API_VERIFY_VCODE = "/v1/auth/vcode";
    public static final String API_GET_VCODE = "/v1/auth/vcode";
    public static final String API_RESET_PWD = "/v1/auth/resetpwd";
    public static final String API_AUTH_TRANSFER = "/v1/auth/transfer";

    public static final String API_USER_EXIST = "/v1/auth/exist";
    public static final String API_PERSON_PROFILE = "/v1/person/profile";
    public static final String API_PROFILE = "/v1/user/profile";
    public static final String API_SEARCH_USER = "/v1/search/user";
    public static final String API_RONG_CLOUD_TOKEN = "/v1/rong/token";

    public static final int ACTIVITY_RESULT_APP_NOT_AUTHENTICATED = 1000;
    /**
     * Compared with the code field inside the JSON reply, not with the HTTP status.
     */
    public static final int ERROR_CODE_RELOGIN = 401;
    public static final String CHINA_COUNTRY_CODE = "CN";   //中国的国家码

    public static final int COUNT_PER_PAGE = 100; //每一页的数量

    public static final String I18N_LANG = "zh-cn";

    protected static final String APP_KEY = BaseApplication.getInstance().APP_KEY;
    protected static final String APP_SECRET = BaseApplication.getInstance().APP_SECRET;

    /**
     * 设置HTTP请求系统参数
     *
     * @return
     */
    public static RequestParams getSystemParams() {
        RequestParams params = new RequestParams();
        // Seconds, not milliseconds: 5500 ms gives 5. The same value feeds the signature input and
        // the timestamp parameter, so both must come from this one reading.
        long time = System.currentTimeMillis() / 1000;
        // The signature input is formatted from a string resource with the key, secret and time,
        // and only its SHA-1 digest is sent.
        String rawSignature = BaseApplication.getInstance().getString(R.string.raw_signature, APP_KEY, APP_SECRET, time);

        Log.d("NetworkConfig", "APP_KEY:"+APP_KEY);
        params.put("app_key", APP_KEY);
        params.put("timestamp", time);
        params.put("signature", Encryption.SHA1(rawSignature));
        params.put("app_ver", Utility.getAppVersionName());
        params.put("app_uuid", Utility.getDeviceId());
        params.put("i18n_lang", Utility.getDeviceLanguage());
        params.put("countrycode", NetworkConfig.CHINA_COUNTRY_CODE);

        return params;
    }

    /**
     * http请求结果是否是成功的
     */
    public static boolean isHttpResultSuccess(Activity activity, JSONObject json) {
        boolean res = false;

        try {
            // A reply without an integer code throws JSONException, which is caught below and
            // leaves the result false.
            int errorCode = json.getInt(NetworkConfig.RESPONSE_PARAM_CODE);
            switch (errorCode) {
                case 0:
                    res = true;
                    break;

                // Only code 0 counts as success. Code 401 also asks a BaseActivity to log in
                // again, and any other activity gets no action.
                case NetworkConfig.ERROR_CODE_RELOGIN: // 需要登录
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).autoLogin(false);
                    }
                    break;
                case 901:
                    json.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    LogUtil.d("isHttpResultSuccess 901");
                    break;

                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return res;
    }

    public static String getMessage(JSONObject json) {
        String result = "";
        if (json != null) {
            try {
                result = json.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
            } catch (JSONException e) {
            }
        }
        return result;
    }

    /**
     * Returns -1 both for a null reply and for one with no integer code.
     */
    public static int getCode(JSONObject json) {
        int result = -1;
        if (json != null) {
            try {
                result = json.getInt(NetworkConfig.RESPONSE_PARAM_CODE);
            } catch (JSONException e) {
            }
        }
        return result;
    }

    public static String getToastMessage(JSONObject json) {
        String msg;

        int code = getCode(json);

        // Only code 57346 maps to a user-facing text. Every other code, including the -1 from
        // getCode, yields an empty string.
        switch (code) {
            case 57346: // 手机号已注册
                msg = "该手机号已经注册，请直接登录！";
                break;
            default:
                msg = "";
                break;
        }

        return msg;
    }
}
