/*
 * Supplies shared activity plumbing: registration with the application, an optional title bar
 * wrapped around the subclass layout, lazily built loading and no-network dialogs, toasts,
 * navigation shortcuts and runtime permission requests. Subclasses set their layout in onCreate,
 * and onPostCreate then binds views and calls initViews followed by initEvents, so both hooks can
 * rely on the layout existing. Each activity is added to the application on create and removed on
 * destroy, after its dialogs are dismissed. Login, load-failure and click hooks are empty or
 * minimal so subclasses can override them.
 */
package android.pattern;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.pattern.widget.NoNetworkDialog;
import android.pattern.widget.TopBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Activity基类: 标题栏, 加载框, 提示及页面跳转
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Checked one by one in requestPermissions; only the ones not yet granted are asked for.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_SMS};

    /**
     * Static and rewritten by every onCreate, so it holds the width seen by whichever activity was
     * created last.
     */
    public static int mScreenWidth;

    protected Handler mHandler;

    protected String TAG;

    protected TopBar mTopView;

    protected View mRootView;

    /**
     * Must be set before addContentView runs; when false, the title bar is still built but hidden.
     */
    protected boolean mCustomizeActionBar = true;

    protected NoNetworkDialog mNoNetDialog;

    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so posted work runs on the UI thread.
        mHandler = new Handler();
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // Paired with removeActivity in onDestroy, so the application's list holds only activities
        // that have not been destroyed.
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // onPostCreate runs after the subclass onCreate has returned, so its setContentView has
        // already happened and ButterKnife can find the views.
        super.onPostCreate(savedInstanceState);
        // 子类在onCreate中设置布局后再初始化
        if (BaseApplication.getInstance().mAutoInitViews) {
            ButterKnife.bind(this);
        }
        // Views are initialised before events so listeners can be attached to fields that
        // initViews has filled.
        initViews();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before the window goes away, which avoids leaking a still-showing
        // dialog window.
        dismissAlertDialog();
        BaseApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract void initViews();

    protected abstract void initEvents();

    /**
     * 带标题栏的布局
     */
    protected void addContentView(int layoutResId) {
        // Inflates the shared frame first and then the subclass layout into base_content, so the
        // title bar sits above the page content.
        super.setContentView(R.layout.activity_base);
        ViewGroup container = (ViewGroup) findViewById(R.id.base_content);
        getLayoutInflater().inflate(layoutResId, container, true);
        mRootView = findViewById(R.id.base_root);
        mTopView = new TopBar(this, findViewById(R.id.top_bar));
        // The title bar starts with the activity title; later setTitle calls keep it in step.
        mTopView.setTitle(getTitle());
        if (!mCustomizeActionBar) {
            mTopView.getRootView().setVisibility(View.GONE);
        }
    }

    public void setContentView(int layoutResId, boolean showTitleBar) {
        if (showTitleBar) {
            addContentView(layoutResId);
        } else {
            setContentView(layoutResId);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Records the root of the subclass layout, which is the first child of the platform
        // content frame.
        mRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // mTopView is null when the layout was set without a title bar, so only the activity title
        // changes.
        if (mTopView != null) {
            mTopView.setTitle(title);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        // A null bundle is skipped, so the target receives an intent with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showCustomToast(String text) {
        // TextUtils.isEmpty treats null and "" alike, so neither shows a toast.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showCustomToast(int resId) {
        showCustomToast(getString(resId));
    }

    /**
     * Alert and confirm messages share the plain toast path, with no separate styling.
     */
    public void showAlertCrouton(String text) {
        showCustomToast(text);
    }

    public void showConfirmCrouton(String text) {
        showCustomToast(text);
    }

    public void showLoadingDialog(String text) {
        // Created once and reused; each call only replaces the message, so repeated calls never
        // stack dialogs. It does not close on an outside touch.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(text);
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showNoNetworkAlert() {
        // Built lazily on the first call and reused afterwards.
        if (mNoNetDialog == null) {
            mNoNetDialog = new NoNetworkDialog(this);
        }
        mNoNetDialog.show();
    }

    /**
     * Also called from onDestroy, so it has to cope with dialogs that were never created.
     */
    public void dismissAlertDialog() {
        dismissLoadingDialog();
        if (mNoNetDialog != null) {
            mNoNetDialog.dismiss();
        }
    }

    protected void hideSoftInputView() {
        // The window token comes from the focused view; with nothing focused there is no token,
        // and the keyboard is left alone.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 申请应用用到的运行时权限
     */
    protected void requestPermissions() {
        // Below API 23 permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        List<String> needed = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (!needed.isEmpty()) {
            // All missing permissions go out in one request with request code 0.
            requestPermissions(needed.toArray(new String[needed.size()]), 0);
        }
    }

    public void autoLogin() {
        autoLogin(true);
    }

    /**
     * 默认跳转到应用提供的登录页面
     */
    public void autoLogin(boolean showProgress) {
        // With no login intent configured this does nothing; otherwise the login screen opens and
        // finish removes this activity from the back stack.
        Intent intent = BaseApplication.getInstance().getLoginIntent();
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    public void loginSuccess() {
    }

    public void loginFailure(String info, boolean isHiddenSignIn) {
        // A hidden sign-in fails silently; otherwise the message is shown as a toast.
        if (!isHiddenSignIn) {
            showCustomToast(info);
        }
    }

    public void showLoadFailedUI(String message) {
    }

    public void hideLoadFailedUI() {
    }

    protected void onCroppedPhotoSaved(String filePath) {
    }

    /**
     * 布局中android:onClick="onClick"的点击, 子类处理; 标题栏的点击见onLeftClicked/onRightClicked
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * By default the title bar's left button closes the page.
     */
    public void onLeftClicked(View v) {
        finish();
    }

    public void onRightClicked(View v) {
    }
}
