/*
 * Shows a bottom sheet that lists the phone numbers given to the constructor, with each row
 * labelled as a call prompt, and starts a phone intent for the tapped number. Each time
 * popUpFromBottom runs, it inflates the layout, binds the list through an anonymous adapter and
 * builds a new PopupWindow. Tapping a number starts either the dialer or a direct call, closes the
 * sheet, and only then tells the listener. The cancel row and outside touches close the sheet
 * without calling the listener.
 */
package android.pattern.widget;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.pattern.BaseActivity;
import android.pattern.R;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MultiPhonesCallPopupWindow {
    private PopupWindow mBottomPopWindow;
    private RelativeLayout mLayoutCancel;
    private View mRootView;

    private BaseActivity mActivity;
    private String mTitle;
    private ArrayList<String> mPhones;

    public interface OnCallListener {
        void onCall(String phone);
    }

    /**
     * Only stores the activity, title and list; nothing is inflated until popUpFromBottom runs.
     */
    public MultiPhonesCallPopupWindow(BaseActivity mActivity, String title, ArrayList<String> phones) {
        this.mActivity = mActivity;
        mTitle = title;
        mPhones = phones;
    }

    public void popUpFromBottom(View rootView, final OnCallListener listener, final boolean isDial) {
        mRootView = rootView;
        View popLayout = mActivity.getLayoutInflater().inflate(R.layout.pop_layout_multi_phones_call, null);
        final TextView tvTitle = (TextView) popLayout.findViewById(R.id.tv_title);
        tvTitle.setText(mTitle);
        ListView lvPhones = (ListView) popLayout.findViewById(R.id.lv_phones);
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(mActivity, mPhones) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a new view is inflated only when the list has none to reuse.
                if (null == convertView) {
                    convertView = mInflater.inflate(R.layout.layout_phone, parent, false);
                }
                TextView tvMobile = ViewHolder.get(convertView, R.id.tv_mobile);
                String phone = getItem(position);
                // For a phone value p, the row text is the call prompt, then a space, then p.
                tvMobile.setText("呼叫" + " " + phone);
                return convertView;
            }
        };
        adapter.setOnInViewClickListener(R.id.tv_mobile, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View clickedView, Integer position, Object value) {
                Intent intent;
                // When isDial is true, the dialer opens with the number filled in for the user to
                // confirm. When it is false, ACTION_CALL places the call at once, which needs the
                // CALL_PHONE permission.
                if (isDial) {
                    // The value is appended after the tel: scheme, so a value of 12345 becomes
                    // tel:12345.
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value));
                } else {
                    intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + value));
                }
                // The activity is started before dismiss and before the listener runs, so the
                // listener runs after the intent has been sent.
                mActivity.startActivity(intent);
                mBottomPopWindow.dismiss();
                if (null != listener) {
                    // The same value used in the tel: URI is passed to the listener, cast to
                    // String.
                    listener.onCall((String) value);
                }
            }
        });
        lvPhones.setAdapter(adapter);
        mLayoutCancel = (RelativeLayout) popLayout.findViewById(R.id.layout_cancel);
        mLayoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mBottomPopWindow.dismiss();
            }
        });
        // The 600-pixel height given here is replaced by WRAP_CONTENT below, and the width by
        // MATCH_PARENT.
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
        mBottomPopWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }
}
