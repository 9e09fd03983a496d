/*
 * A horizontal row of equally weighted text tabs built from a title array, with exactly one tab
 * highlighted. setAdapter stores the titles and count, then initData creates one TextView per
 * title and a 1-pixel divider between neighbours. For 3 titles the children are tab, divider, tab,
 * divider, tab. A click on a tab that differs from currentID highlights it through setSelectPos
 * and reports its position and title to the listener.
 */
package android.pattern.widget;

import android.content.Context;
import android.pattern.R;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CusTabView extends LinearLayout {

    public CusTabView(Context context) {
        super(context);
        init(context);
    }

    public CusTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private Context mContext;

    private void init(Context context) {
        this.mContext = context;

        // Also runs from setAdapter after removeAllViews, so that the background is set again.
        this.setBackgroundResource(R.drawable.bg_custab_view);

    }

    /**
     * Stays 10 until setAdapter runs, so getCount returns 10 before any titles are set.
     */
    private int num = 10;
    /**
     * Not reset by setAdapter, so after new titles a click on the tab at the old index fires no
     * change.
     */
    private int currentID = 0;// 当前选中位置
    private String[] titles = null;
    private int[] titleRes = null;
    private OnTabChangeListener mOnTabChangeListener;
    private TextView[] tvs;
    /**
     * Read only in initData, so it must be set before setAdapter for the tabs to use it.
     */
    private int textSize = 16;

    public void setTextSize(int mtextSize) {
        textSize = mtextSize;
    }

    public int getCount() {
        return num;
    }

    public void setAdapter(String[] title) {
        // A second setAdapter call drops the old tabs and dividers before new ones are built.
        if (titles != null) {
            this.removeAllViews();
            init(mContext);
        }
        this.titles = title;
        num = title.length;
        initData();
    }

    /**
     * position must be in 0..num-1. It becomes currentID, so later clicks are compared against it.
     */
    public void setSelectPos(int position) {
        currentID = position;
        // Every tab is first reset to a transparent background with secondary-colored text. The
        // chosen tab then gets the inverse: a secondary-colored background with white text.
        for (int i = 0; i < num; i++) {
            tvs[i].setBackgroundColor(getResources().getColor(
                    android.R.color.transparent));
            tvs[i].setTextColor(getResources().getColor(R.color.global_secondary_color));
        }
        tvs[position].setBackgroundColor(getResources().getColor(
                R.color.global_secondary_color));
        tvs[position].setTextColor(getResources().getColor(android.R.color.white));

    }

    void setTextColor(int i, int argb) {
        // An index past the last tab is ignored; tvs must already exist from setAdapter.
        if (i <= tvs.length - 1)
            tvs[i].setTextColor(argb);
    }

    private void initData() {
        tvs = new TextView[num];

        for (int i = 0; i < num; i++) {
            tvs[i] = new TextView(mContext);
            // Width MATCH_PARENT with weight 1 lets the tabs share the row's width equally.
            LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            tvs[i].setLayoutParams(lp);

            tvs[i].setPadding(0, 10, 0, 10);
            int height = getResources().getDimensionPixelSize(R.dimen.tab_view_height);
            tvs[i].setHeight(height);
            tvs[i].setGravity(Gravity.CENTER);
            tvs[i].setText(titles[i]);

            tvs[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

            final int pos = i;
            tvs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tab that is already selected does nothing and does not notify
                    // the listener.
                    if (currentID != pos) {
                        currentID = pos;
                        setSelectPos(pos);
                        if (null != mOnTabChangeListener) {
                            mOnTabChangeListener.OnTabChange(pos, titles[pos]);
                        }
                    }
                }

            });
            addView(tvs[i]);

            // No divider is added after the last tab.
            if (i != num - 1) {
                View viewDivider = new View(mContext);
                viewDivider.setLayoutParams(new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
                viewDivider.setBackgroundColor(getResources().getColor(R.color.global_secondary_color));
                addView(viewDivider);
            }
        }
    }

    public void setOnTabChangeListener(
            OnTabChangeListener mOnTabChangeListener) {
        this.mOnTabChangeListener = mOnTabChangeListener;
    }

    public interface OnTabChangeListener {
        void OnTabChange(int position, String title);
    }
}
