/*
 * A concrete BaseActivity whose view and event hooks are empty, for activities styled as dialogs.
 */
package android.pattern.dialog;

import android.pattern.BaseActivity;

/**
 * 对话框样式的Activity基类, 使用无标题栏布局
 */
public class BaseDialogActivity extends BaseActivity {

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
    }
}
