/*
 * Shows a two-level list in which group rows are plain text cells and child rows come from the
 * subclass's getChildView. initViews finds the list in the layout, and initExpandableList, which
 * must run after it, installs the adapter and a listener that keeps at most one group expanded.
 */
package android.pattern;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 分组列表Activity基类, 组名取自"group", 子项由子类的getChildView生成
 */
public abstract class BaseExpandableListActivity extends BaseActivity {

    protected ExpandableListView mExpandableListView;

    @Override
    protected void initViews() {
        // Requires the subclass layout to contain expandable_list; this runs in onPostCreate,
        // after the layout is set.
        mExpandableListView = (ExpandableListView) findViewById(R.id.expandable_list);
    }

    @Override
    protected void initEvents() {
    }

    /**
     * Each group map's "group" value is written into text1 of the platform group row. childData
     * still decides how many children each group has, while their views come from the overridden
     * getChildView.
     */
    protected void initExpandableList(List<Map<String, String>> groupData, List<List<Map<String, String>>> childData) {
        mExpandableListView.setAdapter(new SimpleExpandableListAdapter(this,
                groupData, android.R.layout.simple_expandable_list_item_1, new String[]{"group"}, new int[]{android.R.id.text1},
                childData, android.R.layout.simple_list_item_1, new String[]{"child"}, new int[]{android.R.id.text1}) {
            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                return BaseExpandableListActivity.this.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }
        });
        // The subclasses' children share one list adapter, refilled for the group bound last, so
        // one group is open at a time.
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just opened; for example, with groups 0 to
                // 3 and group 2 expanded, groups 0, 1 and 3 are collapsed.
                for (int i = 0; i < mExpandableListView.getExpandableListAdapter().getGroupCount(); i++) {
                    if (i != groupPosition) {
                        mExpandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    public abstract View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);
}
