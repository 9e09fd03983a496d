/*
 * Wraps one PopupWindow around a content view and shows it either at a gravity inside a root view
 * or as a drop-down below an anchor. Both constructors end in initWindow, which makes the window
 * full size and focusable, and has it close itself on an outside touch. The chainable setters
 * either store a value or resize the window, and the stored values take effect at the next popup
 * or dropDown call. The offsets are read only by popup(int). changeLayout swaps the root and
 * content views on the same PopupWindow, so a dismiss listener set earlier stays attached.
 */
package android.pattern.widget;

import android.graphics.drawable.BitmapDrawable;
import android.pattern.BaseApplication;
import android.pattern.R;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * 描述：抽屉式弹窗
 */
public class ActionWindow {
    // 弹出窗口
    public PopupWindow mPopWindow;

    // 根窗口
    protected View mRootView;

    // 内容窗口
    public View mContentView;

    // X轴偏移
    private int mOffsetX;

    // Y轴偏移
    private int mOffsetY;

    /**
     * Animation that popup(int) uses when no style was set; dropDown does not fall back to it.
     */
    private static final int DEFAULT_STYLE = R.style.Animations_GrowFromBottom;
    /**
     * Zero until setAnimationStyle is called; only positive values count as set.
     */
    private int mStyleRes;

    /**
     * @param rootView    根窗口
     * @param contentView 内容窗口
     */
    public ActionWindow(View rootView, View contentView) {
        initWindow(rootView, contentView);
    }

    /**
     * @param rootView         根窗口
     * @param contentViewResId contentView布局文件的ID
     */
    public ActionWindow(View rootView, int contentViewResId) {
        // Inflated with the application context and no parent, so the layout root's own layout
        // params are not applied.
        View contentView = LayoutInflater.from(BaseApplication.getInstance()).inflate(contentViewResId, null);
        initWindow(rootView, contentView);
    }

    public ActionWindow setWindowHeight(int windowHeight) {
        mPopWindow.setHeight(windowHeight);
        return this;
    }

    public ActionWindow setWindowWidth(int windowWidth) {
        mPopWindow.setWidth(windowWidth);
        return this;
    }

    public ActionWindow setOffsetX(int offset) {
        mOffsetX = offset;
        return this;
    }

    public ActionWindow setOffsetY(int offset) {
        mOffsetY = offset;
        return this;
    }

    public ActionWindow setAnimationStyle(int animationStyleRes) {
        this.mStyleRes = animationStyleRes;
        return this;
    }

    private void initWindow(View rootView, View contentView) {
        this.mRootView = rootView;
        this.mContentView = contentView;
        mPopWindow = new PopupWindow(mContentView);
        // Dismisses the window and consumes the event on an outside touch; every other touch
        // returns false and is handled normally.
        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(LayoutParams.MATCH_PARENT);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 在屏幕底部显示
     */
    public void popup() {
        // Calling popup() again while the window is shown does nothing; popup(int) has no such
        // guard.
        if (!mPopWindow.isShowing())
            popup(Gravity.BOTTOM);
    }

    /**
     * 在rootView的Gravity位置显示
     *
     * @param gravity 显示位置
     */
    public void popup(int gravity) {
        // The style is chosen on every call, so a style set after construction applies to the next
        // showing.
        if (mStyleRes > 0)
            mPopWindow.setAnimationStyle(mStyleRes);
        else
            mPopWindow.setAnimationStyle(DEFAULT_STYLE);
        mPopWindow.showAtLocation(mRootView, gravity, mOffsetX, mOffsetY);
    }

    /**
     * 相对于某个View的底部弹出一个PopupWindow
     *
     * @param anchor     弹窗的父窗口
     * @param NavigateHeight 顶部高度
     */
    public void dropDown(View anchor, int NavigateHeight) {
        // Closes any showing window first so it can be shown again at the anchor; an exception
        // thrown by dismiss is ignored.
        if (mPopWindow.isShowing())
            try {
                mPopWindow.dismiss();
            } catch (Exception e) {
            }
        // Without a custom style, the window keeps whatever animation style it was last given.
        if (mStyleRes > 0)
            mPopWindow.setAnimationStyle(mStyleRes);
        // A null anchor falls back to the root view given at construction or in changeLayout.
        if (anchor == null) {
            anchor = mRootView;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The window's left edge lines up with the anchor, and its top sits NavigateHeight pixels
        // below the anchor's bottom.
        mPopWindow.showAsDropDown(anchor, 0, NavigateHeight);

    }

    public void dismiss() {
        // Closing a window that is already closed does nothing.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopWindow.isShowing();
    }

    /**
     * 关闭弹窗并替换内容视图
     */
    public void changeLayout(View rootView, View contentView) {
        // The window is left closed after the swap; the caller must show it again, at the new
        // root view.
        dismiss();
        mRootView = rootView;
        mContentView = contentView;
        mPopWindow.setContentView(contentView);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopWindow.setOnDismissListener(listener);
    }
}
