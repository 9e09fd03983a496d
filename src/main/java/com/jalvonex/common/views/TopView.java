/*
 * Binds an activity's top bar (back button, right button, title and a right-side container) and
 * forwards back and right clicks to one AbstractButtonListener. The constructor finds the views by
 * id, so the activity's content must already contain them. Setters then change the title,
 * visibility and backgrounds, and setRightLayout adds inflated views to the container.
 */
package com.jalvonex.common.views;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.exhibition.R;

public class TopView implements View.OnClickListener, View.OnTouchListener {

    private Activity activity;

    public ImageView btn_back;

    public TextView btn_right;

    public TextView tv_title;

    /**
     * 当右边存在多个按钮的时候会用到这个形容，同时上层布局文件中的右边按钮的visibility设为gone
     */
    private ViewGroup mRightContainer;

    /**
     * Receives the click callbacks. While it is null, clicks on either button are ignored. Only
     * setOnTopViewButtonListener assigns it, and each call replaces any earlier listener.
     */
    AbstractButtonListener select = null;


    /**
     * Call this after setContentView. findViewById returns null for views not yet in the
     * hierarchy, and registering listeners on a null button would throw.
     */
    public TopView(Activity act) {
        this.activity = act;

        // 声明控件的引用
        btn_back = (ImageView) activity.findViewById(R.id.btn_top_bar_back);
        btn_right = (TextView) activity.findViewById(R.id.btn_top_bar_right);
        tv_title = (TextView) activity.findViewById(R.id.tv_top_bar);
        mRightContainer = (ViewGroup)activity.findViewById(R.id.top_bar_right_container);

        // 为控件注册监听器
        btn_back.setOnClickListener(this);
        btn_back.setOnTouchListener(this);
        btn_right.setOnClickListener(this);
        btn_right.setOnTouchListener(this);
    }


    public void setTitle(String text) {
        tv_title.setText(text);
    }

    public void setTitle(int text) {
        tv_title.setText(text);
    }

    public void setBackButtonText(String text) {
    }

    public void setBackButtonText(int text) {
    }

    public void setBackButtonRes(int res) {
        btn_back.setBackgroundResource(res);
    }

    public void setRightButtonRes(int res) {
        btn_right.setBackgroundResource(res);
    }

    public void setRightButtomText(String text) {
    }

    public void setRightButtomRes(int res) {
        btn_right.setBackgroundResource(res);
    }

    /**
     * The int is a string resource id.
     */
    public void setRightButtomText(int text) {
        btn_right.setText(text);
    }

    public void setRightButtonEnabled(boolean b) {
        if (b) {
            btn_right.setVisibility(View.VISIBLE);
            if (btn_back.getVisibility() == View.VISIBLE) {
            }
        } else {
            // GONE also frees the button's space, unlike INVISIBLE.
            btn_right.setVisibility(View.GONE);
        }
    }

    public void setBackButtonEnabled(boolean b) {
        if (b) {
            btn_back.setVisibility(View.VISIBLE);
        } else {
            btn_back.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dispatches by view id. The middle callback is never invoked from here.
        if (id == R.id.btn_top_bar_back) {
            if (select != null) {
                select.onLeftClicked();
            }
        } else if (id == R.id.btn_top_bar_right) {
            if (select != null) {
                select.onRightClicked();
            }
        }

    }

    public void setOnTopViewButtonListener(AbstractButtonListener l) {
        this.select = l;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeTextColor(v);
                break;
            case MotionEvent.ACTION_UP:
                setTextColorDefault();
                break;
            case MotionEvent.ACTION_MOVE:
                changeTextColor(v);
                break;

            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the click listener still fires after
        // ACTION_UP.
        return false;
    }

    private void changeTextColor(View v) {
        int id = v.getId();
        if (id == R.id.btn_top_bar_back) {
        } else if (id == R.id.btn_top_bar_right) {
        }

    }

    private void setTextColorDefault() {

    }

    public void setRightLayout(int rightLayoutResId) {
        // Passing the container as parent with attachToRoot false lets the inflated root take the
        // container's layout params. addView then appends it, so repeated calls stack views.
        View v = activity.getLayoutInflater().inflate(rightLayoutResId, mRightContainer, false);
        mRightContainer.addView(v);
    }

}
