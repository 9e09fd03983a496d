/*
 * Wraps the title-bar layout of a BaseActivity. The constructor finds the left area, left text,
 * title and right button in rootView. It sends clicks on the left area and the right button to the
 * activity's onLeftClicked and onRightClicked. The setters change text, icons and visibility. The
 * left area is hidden with INVISIBLE, so it still takes up space, while the right button is hidden
 * with GONE.
 */
package android.pattern.widget;

import android.pattern.BaseActivity;
import android.pattern.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * BaseActivity的标题栏: 左侧返回区, 标题, 右侧按钮
 */
public class TopBar {

    private final View mRootView;
    private final View mLeftLayout;
    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;

    /**
     * rootView must contain views with ids left_layout, tv_left, tv_title and tv_right.
     */
    public TopBar(final BaseActivity activity, View rootView) {
        mRootView = rootView;
        mLeftLayout = rootView.findViewById(R.id.left_layout);
        mLeftView = (TextView) rootView.findViewById(R.id.tv_left);
        mTitleView = (TextView) rootView.findViewById(R.id.tv_title);
        mRightView = (TextView) rootView.findViewById(R.id.tv_right);
        mLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onLeftClicked(v);
            }
        });
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onRightClicked(v);
            }
        });
    }

    public View getRootView() {
        return mRootView;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setLeftText(String text) {
        mLeftView.setText(text);
    }

    public void setLeftEnabled(boolean enabled) {
        mLeftLayout.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    public void setLeftCompoundDrawables(int left, int top, int right, int bottom) {
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setRightText(String text) {
        mRightView.setText(text);
        // An empty or null text hides the button entirely, so clearing the text also removes it
        // from the layout.
        mRightView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setRightBackground(int resId) {
        // Text is cleared so only the background image shows.
        mRightView.setText("");
        mRightView.setBackgroundResource(resId);
        mRightView.setVisibility(View.VISIBLE);
    }

    public void setRightCompoundDrawables(int left, int top, int right, int bottom) {
        mRightView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // Setting an icon also unhides the button, even if setRightText hid it for empty text.
        mRightView.setVisibility(View.VISIBLE);
    }

    public TextView getRightView() {
        return mRightView;
    }

    /**
     * 隐藏左侧区域和右侧按钮, 清空文字与图标
     */
    public void clearActionBar() {
        mLeftView.setText("");
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mLeftLayout.setVisibility(View.INVISIBLE);
        mRightView.setText("");
        mRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Background resource 0 removes any image set by setRightBackground.
        mRightView.setBackgroundResource(0);
        mRightView.setVisibility(View.GONE);
    }
}
