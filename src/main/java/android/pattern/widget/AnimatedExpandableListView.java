/*
 * ExpandableListView whose adapter fades in the children of a group opened through
 * expandGroupWithAnimation. The view records that group index on its adapter. When the list next
 * asks the adapter for child views of that group, each view gets a 0-to-1 alpha animation, and the
 * mark is cleared once the last child is built. Only an adapter set through the typed setAdapter
 * overload is marked.
 */
package android.pattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 展开时子项淡入的ExpandableListView
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Length of each child's fade, in milliseconds.
     */
    private static final long ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter mAdapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(AnimatedExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Kept so expandGroupWithAnimation can mark the group. With the plain
        // ExpandableListAdapter overload this stays null and groups expand without a fade.
        mAdapter = adapter;
    }

    public boolean expandGroupWithAnimation(int groupPosition) {
        if (mAdapter != null) {
            mAdapter.mAnimatedGroup = groupPosition;
        }
        return expandGroup(groupPosition);
    }

    public boolean collapseGroupWithAnimation(int groupPosition) {
        return collapseGroup(groupPosition);
    }

    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * -1 means no group is waiting for a fade.
         */
        private int mAnimatedGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (groupPosition == mAnimatedGroup) {
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(ANIMATION_DURATION);
                view.startAnimation(animation);
                // Clearing the mark at the last child stops later rebinds of the same group, such
                // as scrolling, from fading again.
                if (isLastChild) {
                    mAnimatedGroup = -1;
                }
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
