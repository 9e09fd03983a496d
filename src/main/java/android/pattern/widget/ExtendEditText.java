/*
 * EditText that passes a touch released over its right compound drawable to an
 * OnRightClickedListener and consumes that touch; every other touch goes to the normal EditText
 * handling.
 */
package android.pattern.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.pattern.callback.OnRightClickedListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 右侧图标可点击的EditText
 */
public class ExtendEditText extends EditText {

    private OnRightClickedListener mListener;

    public ExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRightClickedListener(OnRightClickedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable. The hit zone starts at width
        // minus right padding minus the drawable's width: 300 - 10 - 40 = 250px.
        Drawable right = getCompoundDrawables()[2];
        if (mListener != null && right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            mListener.onEditTextRightClicked(this);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
