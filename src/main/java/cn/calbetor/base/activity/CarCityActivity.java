/*
 * Base for the business screens, adding a token login flow and some shared UI helpers. autoLogin
 * reads the saved account. Without both a name and a password it opens SignInActivity and
 * finishes; otherwise it posts them to /v1/auth/signin. A zero code creates a new User holding the
 * returned token and ends in the onValidTokenGot hook. Any other outcome goes to loginFailure,
 * which shows a toast and opens sign-in unless the hidden flag is set. isInvalidToken lets
 * subclasses detect the relogin code in their responses and restart this flow.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.pattern.BaseActivity;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.pattern.util.NetworkConfig;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.calbetor.base.CarCityApplication;
import cn.calbetor.base.R;
import cn.calbetor.base.util.ActivityUtils;
import cn.calbetor.base.util.HttpConfig;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import network.user.model.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务类的基类Activity
 */
public class CarCityActivity extends BaseActivity {

    /**
     * Empty defaults, so subclasses can call super.initViews and super.initEvents without extra
     * effect.
     */
    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void autoLogin() {
        // The no-argument form always shows request progress.
        autoLogin(true);
    }

    @Override
    public void autoLogin(boolean showProgress) {
        // Index 0 is read as the user name and index 1 as the password, so the list must have at
        // least two entries.
        ArrayList<String> accountInfoList = SignInActivity.getAccountInfo();
        String userName = accountInfoList.get(0);
        String password = accountInfoList.get(1);
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            startActivity(SignInActivity.class);
            finish();
        } else {
            requestLogin(userName, password, showProgress);
        }
    }

    protected void requestLogin(String userName, String password, boolean showProgress) {
        requestLogin(userName, password, showProgress, false);
    }

    /**
     * When isHiddenSignIn is true, failures produce neither a toast nor the sign-in screen, which
     * suits background re-login.
     */
    protected void requestLogin(String userName, String password, boolean showProgress, final boolean isHiddenSignIn) {
        // Empty credentials never reach the network; they only open sign-in, unless hidden.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            if (TextUtils.isEmpty(userName)) {
                showSignInUI(isHiddenSignIn);
            } else {
                showSignInUI(isHiddenSignIn);
            }
        } else {
            // Credentials and the country code are added on top of the shared system parameters
            // from HttpConfig.
            RequestParams params = HttpConfig.getSystemParams();
            params.put("username", userName);
            params.put("password", password);
            params.put("countrycode", NetworkConfig.CHINA_COUNTRY_CODE);
            HttpRequest.post("/v1/auth/signin", params, new HttpRequest.HttpResponseHandler(this, showProgress) {

                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    try {
                        // A non-zero code is a server-side rejection, and its msg becomes the
                        // failure text.
                        if (response.getInt("code") != 0) {
                            String msg = response.getString("msg");
                            CarCityActivity.this.loginFailure(msg, isHiddenSignIn);
                        } else {
                            LogUtil.d("loginSuccess");
                            // Replaces any current user with a fresh User carrying only the new
                            // token.
                            CarCityApplication.getInstance().setUser(new User());
                            CarCityApplication.getInstance().getCurrentUser().token = response.getString("token");
                            CarCityActivity.this.loginSuccess();
                        }
                    } catch (JSONException e) {
                        // A response missing "code", "msg" or "token" ends here, as a failure with
                        // the parse message.
                        e.printStackTrace();
                        String info = "JSON Parse Error: " + e.getMessage();
                        CarCityActivity.this.loginFailure(info, isHiddenSignIn);
                    }
                }

                @Override
                public void onFailure(String content) {
                    super.onFailure(content);
                    CarCityActivity.this.loginFailure(content, isHiddenSignIn);
                }

                @Override
                public void onFailure(int statusCode, JSONObject response) {
                    // super reports the body's msg through onFailure(String) above, once.
                    super.onFailure(statusCode, response);
                }
            });
        }
    }

    private void showSignInUI(boolean isHiddenSignIn) {
        if (!isHiddenSignIn) {
            Intent intent = new Intent(this, SignInActivity.class);
            // Uses the same request code, 100, that loginFailure uses when it opens sign-in.
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void loginSuccess() {
        onValidTokenGot();
    }

    @Override
    public void loginFailure(String info, boolean isHiddenSignIn) {
        if (!isHiddenSignIn) {
            showCustomToast(info);
            // Inside SignInActivity itself, only the toast is shown, so the sign-in screen does
            // not open another copy of itself.
            if (!(this instanceof SignInActivity)) {
                Intent intent = new Intent(this, SignInActivity.class);
                startActivityForResult(intent, 100);
                finish();
            }
        }
    }

    /**
     * Returns false only when "code" is present and differs from ERROR_CODE_RELOGIN. The relogin
     * code starts autoLogin and returns true. A response with no "code" also returns true, but
     * without relogin. Example: {"code":0} gives false, and {} gives true.
     */
    public boolean isInvalidToken(JSONObject response) {
        boolean isInvalid = true;
        try {
            // 401: token expired, log in again
            if (response.getInt("code") == NetworkConfig.ERROR_CODE_RELOGIN) {
                autoLogin();
            } else {
                isInvalid = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isInvalid;
    }

    /**
     * 用户的token有效之后的回调, 子类可根据需要进行覆盖来实现自己的逻辑
     */
    protected void onValidTokenGot() {
    }

    @Override
    public void showLoadFailedUI(String message) {
        // Both views are optional; layouts without them are ignored.
        View notice = findViewById(R.id.load_failed_container);
        if (notice != null) {
            notice.setVisibility(View.VISIBLE);
        }
        TextView tvMsg = (TextView) findViewById(R.id.fail_notice);
        if (tvMsg != null) {
            tvMsg.setText(message);
        }
    }

    @Override
    public void hideLoadFailedUI() {
        // Only the container is hidden; the message text stays as last set.
        View notice = findViewById(R.id.load_failed_container);
        if (notice != null) {
            notice.setVisibility(View.GONE);
        }
    }

    /**
     * 发出退出提示
     */
    protected void showQuitRemind() {
        // Its request code identifies the answer to this confirmation.
        ConfirmActivity.startActivity(this, "编辑信息尚未保存, 确定退出？", ActivityUtils.ACTIVITY_REQUEST_CONFIRM_QUIT);
    }

}
