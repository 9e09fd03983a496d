/*
 * Edits one text value passed in the intent and returns the trimmed result. initViews takes the
 * title, which serves as the screen title and the hint and also chooses phone input, along with
 * the starting content. Save checks the text and returns it under "result" with RESULT_OK. Back
 * and the left button both go through showQuitRemind, which asks before leaving only when the text
 * differs from the starting content.
 */
package cn.calbetor.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;

/**
 * 修改资料页
 */
public class ModifyInfoActivity extends CarCityActivity {

    @Bind(R.id.save)
    Button save;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.tvHint)
    TextView tvHint;

    /**
     * 修改前的内容
     */
    private String mOriginContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_modify_info);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        tvHint.setText(title);
        // This only changes the keyboard; the format checks on save also depend on the title
        // matching these exact strings.
        if (TextUtils.equals(title, "手机号")) {
            etName.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        String content = getIntent().getStringExtra("content");

        if (!TextUtils.isEmpty(content)) {
            etName.setText(content);
            // Puts the cursor after the existing text.
            etName.setSelection(content.length());
        }

        // "" when no content was passed, as the empty field reads, so leaving untouched asks
        // nothing.
        mOriginContent = content == null ? "" : content;
    }

    /**
     * Uses the screen title, so the message names the field being edited.
     */
    private String getInputEmptyToast() {
        return "请输入您的" + getTitle() + "!";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                String trim = etName.getText().toString().trim();
                // Whitespace-only input counts as empty; the text is checked and returned trimmed.
                if (TextUtils.isEmpty(trim)
                        || TextUtils.isEmpty(trim.trim())) {
                    showCustomToast(getInputEmptyToast());
                } else {
                    // Email and phone formats are checked only when the title is exactly one of
                    // these two strings; any other title accepts any non-empty text.
                    if (TextUtils.equals(getTitle(), "邮箱")
                            && !Utility.matchEmail(trim)) {
                        showCustomToast("请输入正确邮箱");
                        return;
                    }
                    if (TextUtils.equals(getTitle(), "手机号")
                            && !Utility.matchPhone(trim)) {
                        showCustomToast("请输入正确手机号");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("result", trim);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                super.onClick(v);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        showQuitRemind();
    }

    @Override
    public void onLeftClicked(View view) {
        showQuitRemind();
    }

    /**
     * 退出提醒
     */
    @Override
    protected void showQuitRemind() {
        // The comparison uses the untrimmed text, so adding only spaces still counts as a change
        // and triggers the reminder.
        String content = etName.getText().toString();
        if (!TextUtils.equals(mOriginContent, content)) {
            super.showQuitRemind();
        } else {
            finish();
        }
    }

}
