/*
 * A dialog-styled confirmation Activity that shows a message and finishes with RESULT_OK on
 * confirm or RESULT_CANCELED on cancel. Callers start it through the static startActivity
 * overloads, which pack content, confirm and cancel strings into a Bundle and launch it for a
 * result with a fade transition. The cancel value is three-way: null hides the cancel button and
 * its divider, an empty string keeps the layout's default text, and any other text replaces it.
 * Confirm text is replaced only when non-empty.
 */
package android.pattern.dialog;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.BaseFragment;
import android.pattern.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * 确认框Activity
 */
public class ConfirmActivity extends BaseDialogActivity {

    /**
     * Default request code; callers compare it in onActivityResult.
     */
    public static final int ACTIVITY_REQUEST_CONFIRM = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm, false);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setText(getIntent().getStringExtra("content"));
        // cancel为null时隐藏取消按钮，为空时保留默认文字
        String cancel = getIntent().getStringExtra("cancel");
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        // Shortcut overloads pass null here, so they produce a single-button dialog.
        if (cancel == null) {
            tvCancel.setVisibility(View.GONE);
            findViewById(R.id.iv_divider).setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }
        String confirm = getIntent().getStringExtra("confirm");
        // Null or empty confirm keeps the layout's default label; the short overloads pass "" for
        // this.
        if (!TextUtils.isEmpty(confirm)) {
            TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
            tvConfirm.setText(confirm);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.tv_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // Clicks on any other view go to the base dialog's handling.
            super.onClick(v);
        }

    }

    public static void startActivity(BaseActivity activity, String content) {
        // Passes "" for confirm and null for cancel: default confirm label, no cancel button.
        startActivity(activity, content, "", null, ACTIVITY_REQUEST_CONFIRM);
    }

    public static void startActivity(BaseActivity activity, String content, String confirm, String cancel) {
        startActivity(activity, content, confirm, cancel, ACTIVITY_REQUEST_CONFIRM);
    }

    public static void startActivity(BaseActivity activity, String content, int request) {
        startActivity(activity, content, "", null, request);
    }

    public static void startActivity(BaseActivity activity, String content, String confirm, String cancel, int request) {
        activity.startActivityForResult(ConfirmActivity.class, getIntentData(content, confirm, cancel), request);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The keys must match those read in initViews.
     */
    public static Bundle getIntentData(String content, String confirm, String cancel) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("confirm", confirm);
        bundle.putString("cancel", cancel);
        return bundle;
    }


    public static void startActivity(BaseFragment fragment, String content, String confirm, String cancel) {
        startActivity(fragment, content, confirm, cancel, ACTIVITY_REQUEST_CONFIRM);
    }

    public static void startActivity(BaseFragment fragment, String content, String confirm, String cancel, int request) {
        fragment.startActivityForResult(ConfirmActivity.class, getIntentData(content, confirm, cancel), request);
        // The transition is applied through the fragment's hosting activity.
        fragment.mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
