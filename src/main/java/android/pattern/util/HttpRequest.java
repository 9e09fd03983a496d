/*
 * Sends the app's HTTP calls through one shared AsyncHttpClient and hooks their callbacks to an
 * Activity. The public get, put, delete and post methods first add an auth token, a random ticket
 * or an English flag to the RequestParams, based on static switches. They then log the absolute
 * URL and send the request only when NetWorkUtils reports a network. The inner HttpClient builds
 * each absolute URL from BASE_URL, which it reads at call time, plus the device language when
 * sMultiLanguage is on. HttpResponseHandler and HttpTextHandler each wrap an HttpHandler that
 * shows and dismisses the loading dialog and treats HTTP 200 replies that mark an error as
 * failures.
 */
package android.pattern.util;

import android.app.Activity;
import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.pattern.R;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */
public class HttpRequest {
    // HTTP默认端口
    private static final int HTTP_PORT = 80;
    // HTTPS默认端口
    private static final int HTTPS_PORT = 443;
    // 是否打开异常修复
    private static boolean auto_FixNoHttpResponseException = true;

    // 是否是开发模式
    public static final String KEY_IS_DEVELOP_MODE = "key_is_develop_mode";
    // 请求URL的基地址
    public static String BASE_URL = null;
    public final static String API_REQUEST_BASE_URL = "http://api.example/service/";
    // Auth Token
    public static String AUTH_TOKEN = "AuthToken";
    // Ticket 参数名称
    public static String PARAM_TICKET = "ticket";

    /**
     * The login path and API_SIGNUP are the two paths isNeedAuthToken exempts, so initParams adds
     * neither the auth token nor the ticket to their parameters.
     */
    public static String API_LOGIN = "api/Account/Login";
    public static String API_SIGNUP = "";
    /**
     * 是否需要ticket
     */
    public static boolean sNeedTicket = false;
    /**
     * 是否需要带Auth token
     */
    public static boolean sNeedAuthToken;
    /**
     * 是否多语言支持，请求地址中加入设备语言
     */
    public static boolean sMultiLanguage = false;
    /**
     * 是否需要增加以keyName=IsEnglish&value=true/false的请求参数
     */
    public static boolean sNeedInitEnglish = false;

    /**
     * httpclient相关操作
     */
    private static class HttpClient {
        /**
         * The JSON type is the default for entity posts. The octet-stream type is available for
         * callers of the four-argument post.
         */
        private static final String CONTENT_TYPE_JSON = "application/json;charset=UTF-8";
        private static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";

        private final static String mDefaultContentType = CONTENT_TYPE_JSON;

        /**
         * One client serves every request and is also returned by getHttpClient, so any setting
         * changed on it affects all later calls.
         */
        private static final AsyncHttpClient client = new AsyncHttpClient();

        static {
            // 30 * 1000 gives a timeout of 30000 milliseconds, which is 30 seconds.
            client.setTimeout(30 * 1000);
        }

        /**
         * 将url转化成绝对路径
         *
         * @param relativeUrl
         * @return
         */
        private static String getAbsoluteUrl(String relativeUrl) {
            // The language segment is added only when sMultiLanguage is on and BASE_URL is not
            // empty. For example, BASE_URL "B/", language "en" and "api/Account/Login" give
            // "B/en/api/Account/Login". With the flag off the result is "B/api/Account/Login".
            return sMultiLanguage && !TextUtils.isEmpty(BASE_URL) ? BASE_URL + Utility.getDeviceLanguage() + "/" + relativeUrl : BASE_URL + relativeUrl;
        }

        /**
         * 以GET方式请求
         *
         * @param url             地址
         * @param params          请求参数
         * @param responseHandler AsyncHttpResponseHandler
         */
        public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
            client.get(getAbsoluteUrl(url), params, responseHandler);
        }

        /**
         * 以PUT方式请求
         *
         * @param url             地址
         * @param params          请求参数
         * @param responseHandler AsyncHttpResponseHandler
         */
        public static void put(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
            client.put(getAbsoluteUrl(url), params, responseHandler);
        }

        /**
         * 以DELETE方式请求
         *
         * @param url
         * @param params
         * @param responseHandler AsyncHttpResponseHandler
         */
        public static void delete(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
            client.delete(getAbsoluteUrl(url), params, responseHandler);
        }

        /**
         * 以POST方式请求
         *
         * @param url             地址
         * @param params          请求参数
         * @param responseHandler AsyncHttpResponseHandler
         */
        public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
            client.post(getAbsoluteUrl(url), params, responseHandler);
        }

        /**
         * 以POST方式请求
         *
         * @param url             地址
         * @param entity          HttpEntity
         * @param responseHandler AsyncHttpResponseHandler
         */
        public static void post(String url, HttpEntity entity, AsyncHttpResponseHandler responseHandler) {
            // Uses the JSON content type, so a JSONObject or JSON string body needs no explicit
            // type.
            post(url, entity, mDefaultContentType, responseHandler);
        }

        /**
         * 以POST方式请求
         *
         * @param url             地址
         * @param entity          HttpEntity
         * @param contentType     contentType
         * @param responseHandler AsyncHttpResponseHandler
         */
        public static void post(String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler) {
            // This entity overload passes the application context to the client, unlike the
            // RequestParams overloads.
            client.post(BaseApplication.getInstance(), getAbsoluteUrl(url), entity, contentType, responseHandler);
        }
    }

    /**
     * 将JSONObject对象转换成StringEntity实例，同时处理AuthToken
     *
     * @param jsonObject 请求参数JSONObject
     * @return StringEntity
     */
    public static StringEntity getStringEntity(JSONObject jsonObject) {
        // Adds the current auth token to the caller's own JSONObject before serializing it as
        // UTF-8. It does this for every URL, whatever sNeedAuthToken is set to.
        StringEntity entity;
        try {
            String authToken = BaseApplication.getInstance().getAuthToken();
            jsonObject.put(AUTH_TOKEN, authToken);
            entity = new StringEntity(jsonObject.toString(), "UTF-8");
        } catch (JSONException e) {
            // When put throws JSONException, null is returned and passed on as the entity by
            // post(String, JSONObject, ...).
            entity = null;
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 该URL请求时候是否需要token
     *
     * @param url 请求链接
     * @return 是否需要token
     */
    private static boolean isNeedAuthToken(String url) {
        // The URL must equal one of the two paths exactly. The same path with a query string, or
        // with the base address in front, counts as needing the token.
        return !TextUtils.equals(url, API_SIGNUP) && !TextUtils.equals(url, API_LOGIN);
    }

    /**
     * 初始化请求参数，加入AuthToken参数及ticket参数
     *
     * @param params RequestParams实例
     */
    private static void initParams(String url, RequestParams params) {
        // With null params nothing is added, and the callers also skip logging the parameters.
        if (null != params) {
            if (isNeedAuthToken(url)) {// 判断该URL是否需要Auth Token
                if (sNeedAuthToken) {// 增加AuthToken
                    String authToken = BaseApplication.getInstance().getAuthToken();
                    // An empty token is left out rather than sent as an empty value.
                    if (!TextUtils.isEmpty(authToken)) {
                        params.put(AUTH_TOKEN, authToken);
                    }
                }
                if (sNeedTicket) {// 增加ticket
                    // A new random UUID is drawn on each call, so no two requests share a ticket.
                    params.put(PARAM_TICKET, UUID.randomUUID().toString());
                }
            }
            // This sits outside the token check, so the IsEnglish flag is added even to login and
            // signup requests.
            if (sNeedInitEnglish) {// 增加是否英文参数
                params.put("IsEnglish", Boolean.valueOf(Utility.isEnglishLanguage(BaseApplication.getInstance())));
            }
            if (sMultiLanguage) {
            }
        }
    }

    /**
     * 以POST方式请求
     *
     * @param url             地址
     * @param params          请求参数
     * @param responseHandler AsyncHttpResponseHandler
     */
    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // initParams runs before the log line, so the logged parameters already include any token
        // and ticket it added.
        initParams(url, params);
        if (null != params) {
            LogUtil.d("HttpRequest#post url:" + HttpClient.getAbsoluteUrl(url) + " HttpRequest post params:" + params.toString());
        }
        // Without a network the request is never sent and none of the handler's callbacks fire.
        // HttpHandler shows its loading dialog only when a network is present, so no dialog is
        // left waiting for a callback in that case.
        if (NetWorkUtils.hasNetwork()) {
            HttpClient.post(url, params, responseHandler);
        }
    }

    /**
     * 以POST方式请求
     *
     * @param url             地址
     * @param jsonObject      请求参数
     * @param responseHandler AsyncHttpResponseHandler
     */
    public static void post(String url, JSONObject jsonObject, AsyncHttpResponseHandler responseHandler) {
        // The JSONObject path skips initParams. The token is added by getStringEntity instead, and
        // no ticket or IsEnglish value is added.
        LogUtil.d("HttpRequest#post url:" + HttpClient.getAbsoluteUrl(url) + " JSONObject");
        if (NetWorkUtils.hasNetwork()) {
            post(url, getStringEntity(jsonObject), responseHandler);
        }
    }

    /**
     * 以POST方式请求
     *
     * @param url             地址
     * @param jsonArrayStr    请求参数
     * @param responseHandler AsyncHttpResponseHandler
     */
    public static void post(String url, String jsonArrayStr, AsyncHttpResponseHandler responseHandler) {
        LogUtil.d("HttpRequest#post url:" + HttpClient.getAbsoluteUrl(url) + " JSONObject");
        LogUtil.d("jsonArrayStr:" + jsonArrayStr);
        if (NetWorkUtils.hasNetwork()) {
            // The string goes out as is, as UTF-8 JSON, with no token, ticket or language flag
            // added.
            post(url, new StringEntity(jsonArrayStr, "UTF-8"), responseHandler);
        }
    }

    /**
     * 以POST方式请求
     *
     * @param url             地址
     * @param entity          HttpEntity
     * @param responseHandler AsyncHttpResponseHandler
     */
    public static void post(String url, HttpEntity entity, AsyncHttpResponseHandler responseHandler) {
        LogUtil.d("HttpRequest#post url:" + HttpClient.getAbsoluteUrl(url) + " HttpEntity");
        if (NetWorkUtils.hasNetwork()) {
            // The entity is sent unchanged with the default JSON content type.
            HttpClient.post(url, entity, responseHandler);
        }
    }

    /**
     * 以GET方式请求
     *
     * @param url             地址
     * @param params          请求参数
     * @param responseHandler AsyncHttpResponseHandler
     */
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        initParams(url, params);
        if (null != params) {
            LogUtil.d("HttpRequest#get url:" + HttpClient.getAbsoluteUrl(url) + " HttpRequest get params:" + params.toString());
        }
        if (NetWorkUtils.hasNetwork()) {
            HttpClient.get(url, params, responseHandler);
        }
    }

    /**
     * 以PUT方式请求
     *
     * @param url             地址
     * @param params          请求参数
     * @param responseHandler AsyncHttpResponseHandler
     */
    public static void put(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        initParams(url, params);
        if (null != params) {
            LogUtil.d("HttpRequest#put url:" + HttpClient.getAbsoluteUrl(url) + " HttpRequest put params:" + params.toString());
        }
        if (NetWorkUtils.hasNetwork()) {
            HttpClient.put(url, params, responseHandler);
        }
    }

    /**
     * 以DELETE方式请求
     *
     * @param url
     * @param params
     * @param responseHandler
     */
    public static void delete(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        initParams(url, params);
        if (null != params) {
            LogUtil.d("HttpRequest#delete url:" + HttpClient.getAbsoluteUrl(url) + " HttpRequest delete params:" + params.toString());
        }
        if (NetWorkUtils.hasNetwork()) {
            HttpClient.delete(url, params, responseHandler);
        }
    }

    /**
     * 获取到AsyncHttpClient实例
     *
     * @return
     */
    public static AsyncHttpClient getHttpClient() {
        // Gives callers the same client instance the request methods use, for example to add
        // headers or cancel requests.
        return HttpClient.client;
    }

    /**
     * 对httprequest的callback进行处理，如统一处理Loading加载对话框和没有网络提示
     */
    private static class HttpHandler {

        /**
         * A weak reference keeps a pending request from holding a destroyed Activity in memory.
         * After collection, getActivity returns null and the UI helpers do nothing.
         */
        private final WeakReference<Activity> mReference;
        private final boolean mShowLoadingDialog;

        /**
         * @param activity
         * @param showLoadingDialog
         * @param showNoNetwork     是否显示没有网络情况的提示
         */
        public HttpHandler(Activity activity, boolean showLoadingDialog, boolean showNoNetwork) {
            mReference = new WeakReference<>(activity);
            mShowLoadingDialog = showLoadingDialog;
            // The network is checked once, when the handler is built. When offline, only the alert
            // is shown, and only if requested and the activity is a BaseActivity. When online, the
            // dialog is shown if requested.
            if (!NetWorkUtils.hasNetwork()) {
                if (showNoNetwork && activity instanceof BaseActivity) {// 增加没有网络情况提示
                    ((BaseActivity) activity).showNoNetworkAlert();
                }
            } else if (mShowLoadingDialog) {
                showLoadingDialog();
            }
        }

        public Activity getActivity() {
            return mReference.get();
        }

        /**
         * 显示加载中的对话框
         */
        private void showLoadingDialog() {
            try {
                Activity activity = mReference.get();
                // Skips the dialog if the activity is gone, finishing or not a BaseActivity. Any
                // exception from the UI call is caught so that a callback cannot crash.
                if (null != activity && !activity.isFinishing() && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showLoadingDialog(activity.getString(R.string.loading));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 隐藏加载中的对话框
         */
        private void dismissLoadingDialog() {
            try {
                Activity activity = mReference.get();
                // Uses the same guards as showLoadingDialog, so a dialog on an Activity that has
                // been collected or is finishing is simply left alone.
                if (null != activity && !activity.isFinishing() && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissLoadingDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 弹出提示
         */
        private void showAlertCrouton(int resId, int statusCode) {
            try {
                // Formats the string resource with the status code as its single argument, then
                // shows it under the same guards as the other UI helpers.
                Activity activity = mReference.get();
                if (null != activity && !activity.isFinishing() && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showAlertCrouton(activity.getString(resId, statusCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 显示确认的Toast提示
         */
        private void showConfirmCrouton(String msg) {
            try {
                Activity activity = mReference.get();
                if (null != activity && !activity.isFinishing() && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showConfirmCrouton(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 处理请求失败的回调
         */
        public void onFailure(int statusCode, String responseMsg, Throwable exception) {
            // 开发模式下显示响应内容
            if (Preferences.getInstance().getBoolean(KEY_IS_DEVELOP_MODE)) {
                // In develop mode, as read from Preferences, the raw failure body is shown to the
                // user before the dialog is closed.
                showConfirmCrouton(responseMsg);
            }
            // The dialog is dismissed only when this handler was asked to show one, which keeps it
            // from closing a dialog that another caller opened.
            if (mShowLoadingDialog) {
                dismissLoadingDialog();
            }
            LogUtil.d("HttpRequest$HttpHandler#onFailure(int statusCode, String response, Throwable throwable): " + "(" + statusCode + "," + responseMsg + ")\n" + "Exception:" + exception);
            exception.printStackTrace();
        }

        /**
         * 处理请求成功的回调
         */
        public void onSuccess(int statusCode, String response) {
            // The whole response body is logged, then the dialog is closed, before the subclass
            // decides between success and failure.
            LogUtil.d("HttpRequest$HttpHandler#onSuccess(int statusCode, String response): " + "(" + statusCode + "," + response + ")");
            if (mShowLoadingDialog) {
                dismissLoadingDialog();
            }
        }
    }

    /**
     * JsonHttpResponseHandler扩展，处理Activity相关信息
     */
    public static class HttpResponseHandler extends JsonHttpResponseHandler {

        /**
         * Set by init from each constructor. Every overridden callback goes through it first for
         * logging and dialog handling.
         */
        private HttpHandler mHandler;

        public HttpResponseHandler(Activity activity) {
            // By default no loading dialog is shown but the no-network alert is. HttpTextHandler's
            // one-argument constructor, by contrast, shows the dialog.
            init(activity, false, true);
        }

        public HttpResponseHandler(Activity activity, boolean showLoadingDialog) {
            init(activity, showLoadingDialog, true);
        }

        public HttpResponseHandler(Activity activity, boolean showLoadingDialog, boolean showNoNetwork) {
            init(activity, showLoadingDialog, showNoNetwork);
        }

        private void init(Activity activity, boolean showLoadingDialog, boolean showNoNetwork) {
            mHandler = new HttpHandler(activity, showLoadingDialog, showNoNetwork);
        }

        public Activity getActivity() {
            return mHandler.getActivity();
        }

        /**
         * A hook for subclasses. It is called only for status 200 when the JSON has no top-level
         * "ERROR" key.
         */
        public void onSuccess(JSONObject response) {
        }

        public void onFailure(int statusCode, JSONObject response) {
            // BaseApplication turns the JSON reply into a message, which then goes through the
            // string overloads to the toast logic.
            onFailure(statusCode, BaseApplication.getInstance().getHttpFailureMessage(response));
        }

        public void onFailure(int statusCode, String msg) {
            onFailure(msg);
        }

        public void onFailure(String msg) {
            // A toast is shown only when the application's auto-show flag is on and the activity
            // is still a BaseActivity. An empty message is replaced by a fixed fallback text.
            if (BaseApplication.getInstance().mAutoShowHttpFailureMessage
                    && mHandler.getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) mHandler.getActivity();
                if (TextUtils.isEmpty(msg)) {
                    activity.showCustomToast("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25");
                } else {
                    activity.showCustomToast(msg);
                }
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // The common handler runs first, so the dialog is closed before the success or failure
            // hooks run.
            mHandler.onSuccess(statusCode, response.toString());
            if (statusCode == HttpStatus.SC_OK) {
                // A 200 reply such as {"ERROR":...} is routed to onFailure(200, response). A reply
                // with any other status is routed there too.
                if (response.has("ERROR")) {// 请求发生错误
                    onFailure(statusCode, response);
                } else {
                    onSuccess(response);
                }
            } else {
                onFailure(statusCode, response);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
            // The library's default handling runs first, then logging and dialog dismissal, and
            // finally the hook chain that may show a toast.
            super.onFailure(statusCode, headers, throwable, response);
            mHandler.onFailure(statusCode, response == null ? "" : response.toString(), throwable);
            onFailure(statusCode, response);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Plain-text failures, such as a body that is not JSON, follow the same order and end
            // in onFailure(int, String).
            super.onFailure(statusCode, headers, responseString, throwable);
            mHandler.onFailure(statusCode, responseString, throwable);
            onFailure(statusCode, responseString);
        }
    }

    /**
     * TextHttpResponseHandler扩展，处理Activity相关信息
     */
    public static class HttpTextHandler extends TextHttpResponseHandler {

        private HttpHandler mHandler;

        public HttpTextHandler(Activity activity) {
            // Unlike HttpResponseHandler, this one-argument constructor shows both the loading
            // dialog and the no-network alert.
            init(activity, true, true);
        }

        public HttpTextHandler(Activity activity, boolean showLoadingDialog) {
            init(activity, showLoadingDialog, true);
        }

        public HttpTextHandler(Activity activity, boolean showLoadingDialog, boolean showNoNetwork) {
            init(activity, showLoadingDialog, showNoNetwork);
        }

        private void init(Activity activity, boolean showLoadingDialog, boolean showNoNetwork) {
            mHandler = new HttpHandler(activity, showLoadingDialog, showNoNetwork);
        }

        public Activity getActivity() {
            return mHandler.getActivity();
        }


        /**
         * A hook for subclasses, given the raw text of a 200 reply that does not contain "ERROR".
         */
        public void onSuccess(String response) {
        }

        /**
         * A hook for subclasses, called for HTTP failures, non-200 replies and 200 replies that
         * contain "ERROR".
         */
        public void onFailure(int statusCode, String errorResponse) {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            mHandler.onSuccess(statusCode, response);
            if (statusCode == HttpStatus.SC_OK) {
                // Matches "ERROR" anywhere in the text, so the word inside any field value also
                // routes a 200 reply to onFailure.
                if (response.contains("ERROR")) {// 请求发生错误
                    onFailure(statusCode, response);
                } else {
                    onSuccess(response);
                }
            } else {
                onFailure(statusCode, response);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // This handler does not call super. It logs the throwable, then runs the common
            // failure handling and the subclass hook.
            LogUtil.d("HttpRequest$HttpTextHandler#onFailure exception:" + throwable);
            mHandler.onFailure(statusCode, responseString, throwable);
            onFailure(statusCode, responseString);
        }
    }
}
