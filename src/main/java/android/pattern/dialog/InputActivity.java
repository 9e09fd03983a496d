/*
 * A dialog-styled Activity that asks for one line of text and returns it under the "result" extra
 * with RESULT_OK. The hint passed by the caller is shown in the field and is also shown as a toast
 * when confirm is pressed with an empty field, so the dialog stays open until text is entered.
 * Cancel returns RESULT_CANCELED with no data. The static startActivity overloads launch it for a
 * result with request code 201 by default.
 */
package android.pattern.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.R;
import android.pattern.widget.ExtendEditText;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 输入框Activity
 */
public class InputActivity extends BaseDialogActivity {

    public static final int ACTIVITY_REQUEST_GET_INPUT = 201;
    private String mHint;
    private ExtendEditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input, false);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        etName = (ExtendEditText) findViewById(R.id.etName);
        mHint = getIntent().getStringExtra("hint");
        if (!TextUtils.isEmpty(mHint)) {
            // A null or empty hint leaves the layout's own hint.
            etName.setHint(mHint);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        Intent it;
        int id = v.getId();
        if (id == R.id.tv_confirm) {

            // Empty input keeps the dialog open and repeats the hint as a toast instead of
            // returning.
            if (TextUtils.isEmpty(etName.getText().toString()))
                showCustomToast(mHint);
            else {
                it = new Intent();
                // Callers read the entered text back under the "result" key.
                it.putExtra("result", etName.getText().toString());
                setResult(RESULT_OK, it);
                finish();
            }
        } else if (id == R.id.tv_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            super.onClick(v);
        }

    }

    public static void startActivity(BaseActivity activity, String hint) {
        startActivity(activity, hint, ACTIVITY_REQUEST_GET_INPUT);
    }

    /**
     * The hint travels under the "hint" key read in initViews.
     */
    public static void startActivity(BaseActivity activity, String hint, int request) {
        Bundle b = new Bundle();
        b.putString("hint", hint);
        activity.startActivityForResult(InputActivity.class, b, request);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
