/*
 * Expandable list over groups with child entries, each shown as a single line of text. Both levels
 * are stored in SparseArrays and addressed by index through valueAt, so positions follow ascending
 * key order rather than insertion order. Group and child rows share one helper that reuses the
 * recycled view and sets text1.
 */
package android.pattern.adapter;

import android.content.Context;
import android.pattern.widget.AnimatedExpandableListView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 省(组)与市(子项)列表
 */
public class LocationExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    public static class GroupItem {
        public String title;
        public String hint;
        /**
         * Keyed by int; children are read by index, so with keys 11, 31 and 12, position 0 is key
         * 11, position 1 is key 12 and position 2 is key 31.
         */
        public SparseArray<ChildItem> items = new SparseArray<ChildItem>();
    }

    public static class ChildItem {
        public String title;
        public String hint;
    }

    private final LayoutInflater mInflater;
    private final SparseArray<GroupItem> mItems;

    public LocationExpandableListAdapter(Context context, SparseArray<GroupItem> items) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
    }

    @Override
    public int getGroupCount() {
        return mItems.size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        // The position is an index into the sorted keys, not a key, so it has to lie between 0 and
        // getGroupCount() minus 1.
        return mItems.valueAt(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        // Two indexed lookups, first into the groups and then into that group's children, both in
        // ascending key order.
        return getGroup(groupPosition).items.valueAt(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return textView(convertView, parent, android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition).title);
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children use the one-line platform item layout and show only their title.
        return textView(convertView, parent, android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition).title);
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return getGroup(groupPosition).items.size();
    }

    private View textView(View convertView, ViewGroup parent, int layout, String text) {
        // Inflates only when there is no recycled view; otherwise it just replaces the text of the
        // recycled view.
        if (convertView == null) {
            convertView = mInflater.inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }
}
