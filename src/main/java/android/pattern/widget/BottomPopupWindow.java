/*
 * Builds and shows a bottom sheet with one tappable row per string, an optional title and a cancel
 * row. Each popUpFromBottom call inflates a fresh layout and creates a new PopupWindow, which
 * replaces the previous one in mBottomPopWindow. Tapping a row reports its index to the listener
 * and then closes the sheet. The cancel row and an outside touch only close it.
 */
package android.pattern.widget;

import android.graphics.drawable.BitmapDrawable;
import android.pattern.BaseActivity;
import android.pattern.R;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BottomPopupWindow {
    private PopupWindow mBottomPopWindow;
    private RelativeLayout mLayoutCancel;
    private View mRootView;
    private TextView mCallView;
    private TextView mContentView;

    /**
     * Implemented by callers to learn which row was tapped, given as its index into contents.
     */
    public interface OnBottomPopupWindowItemClickedListener {
        /**
         * 点击item回调
         */
        void OnBottomPopupWindowItemClicked(int position);
    }

    public void popUpFromBottom(BaseActivity mActivity, View rootView, String title, String[] contents, int contentTextColorID, final OnBottomPopupWindowItemClickedListener listener) {
        mRootView = rootView;
        View popLayout = mActivity.getLayoutInflater().inflate(R.layout.pop_layout_bottom, null);
        TextView tvTitle = (TextView) popLayout.findViewById(R.id.tv_title);
        ViewGroup llContentContainer = (ViewGroup) popLayout.findViewById(R.id.ll_content_container);
        // A null or empty title hides the title view rather than leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        // contents must not be null. An empty array leaves only the title and the cancel row, and
        // three strings give rows 0, 1 and 2 in array order.
        for (int i = 0; i < contents.length; i++) {
            // Inflated against the container so its layout params are resolved, but it is attached
            // only by the addView call below.
            TextView contentView = (TextView) mActivity.getLayoutInflater().inflate(R.layout.pop_layout_bottom_item, llContentContainer, false);
            contentView.setText(contents[i]);
            // contentTextColorID is a color resource id, and it is resolved again for each row.
            contentView.setTextColor(mActivity.getResources().getColor(contentTextColorID));
            // Copied into a final local so that each click listener keeps its own row index.
            final int position = i;
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.OnBottomPopupWindowItemClicked(position);
                    }
                    mBottomPopWindow.dismiss();
                }
            });
            llContentContainer.addView(contentView);
        }
        mLayoutCancel = (RelativeLayout) popLayout.findViewById(R.id.layout_cancel);
        mLayoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mBottomPopWindow.dismiss();
            }
        });
        // The 600-pixel height given here is replaced by WRAP_CONTENT below, and the screen width
        // is replaced by MATCH_PARENT.
        mBottomPopWindow = new PopupWindow(popLayout, BaseActivity.mScreenWidth, 600);
        mBottomPopWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mBottomPopWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mBottomPopWindow.setWidth(LayoutParams.MATCH_PARENT);
        mBottomPopWindow.setHeight(LayoutParams.WRAP_CONTENT);
        mBottomPopWindow.setTouchable(true);
        mBottomPopWindow.setFocusable(true);
        mBottomPopWindow.setOutsideTouchable(true);
        mBottomPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mBottomPopWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // Anchored at the bottom of the root view's window, with no offset.
        mBottomPopWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }
}
