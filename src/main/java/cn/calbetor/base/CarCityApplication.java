/*
 * Application class that configures the HTTP client's endpoints and auth settings when the class
 * loads. It starts the chat SDK in the main and push processes, starts the map SDK in init, and
 * keeps the signed-in User in memory. getAuthToken and clearAuthToken both act on that user's
 * token field.
 */
package cn.calbetor.base;

import android.content.Context;
import android.pattern.BaseApplication;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import network.user.model.User;

public class CarCityApplication extends BaseApplication {

    public static final String PREFERENCE_USER = "preference_user";
    /**
     * Kept only in memory. It is null until setUser is called, and while it is null getAuthToken
     * returns null.
     */
    private User mUser;

    private static final String TEST_URL = "https://devapi.market.example";
    private static final String RELEASE_URL = "https://api.market.example";

    @Override
    public User getCurrentUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

    static {
        // Runs once when the class loads, so these HttpRequest globals are set before any request
        // made through this application.
        HttpRequest.API_LOGIN = "/v1/auth/signin";
        HttpRequest.API_SIGNUP = "/v1/auth/signup";
        // The server is a setting: the system property "carcity.server", by default RELEASE_URL.
        HttpRequest.BASE_URL = System.getProperty("carcity.server", RELEASE_URL);
        HttpRequest.AUTH_TOKEN = "token";

        HttpRequest.sNeedAuthToken = true;
    }

    /**
     * Casts the base singleton, so it is valid only when the running Application is this class.
     */
    public static CarCityApplication getInstance() {
        return (CarCityApplication) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 仅在主进程及融云推送进程中初始化
        if (getApplicationInfo().packageName.equals(Utility.getCurProcessName(getApplicationContext())) ||
                "io.rong.push".equals(Utility.getCurProcessName(getApplicationContext()))) {

            // The process name is checked because every process of the app runs onCreate; the chat
            // SDK starts only in the main process and the "io.rong.push" process.
            LogUtil.d("dev RongIMClient.init");

            /**
             * 融云SDK初始化
             */
            initRongIM();
        }
    }

    private void initRongIM() {
        RongIM.init(this);

        // Portrait clicks return true, marking them as handled so the SDK does nothing more. Every
        // other event returns false and keeps the SDK's default handling.
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo
                    userInfo) {
                LogUtil.d("onUserPortraitClick");
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo
                    user) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String link) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }

    @Override
    protected void init() {
        super.init();

        mAutoInitViews = true; // 默认初始化 bindViews

        // Errors from the map SDK, including a missing native library (UnsatisfiedLinkError), are
        // swallowed so startup continues without it.
        try {
            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception | UnsatisfiedLinkError e) {
            // ignore this exception
        }
    }

    @Override
    public String getAuthToken() {
        return (mUser != null) ? mUser.token : null;
    }

    @Override
    public void clearAuthToken() {
        // The token becomes an empty string rather than null, and the user object itself is kept.
        if (mUser != null) {
            mUser.token = "";
        }
    }
}
