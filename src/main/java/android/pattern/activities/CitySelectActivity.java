/*
 * Lets the user pick a province and a city from data loaded by LocationDBHelper. Each group is a
 * province holding a SparseArray of city items. Groups expand with animation, and only one group
 * stays open at a time. A child tap returns RESULT_OK with "province" and "city" extras and closes
 * the screen.
 */
package android.pattern.activities;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.R;
import android.pattern.adapter.LocationExpandableListAdapter;
import android.pattern.adapter.LocationExpandableListAdapter.ChildItem;
import android.pattern.adapter.LocationExpandableListAdapter.GroupItem;
import android.pattern.provider.LocationDBHelper;
import android.pattern.widget.AnimatedExpandableListView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;

public class CitySelectActivity extends BaseActivity {

  private LocationExpandableListAdapter mAdapter;
  private AnimatedExpandableListView mListView;
  /**
   * Starts at 0, so the first expansion also collapses group 0 even when it was never opened.
   */
  private int mExpandedGroupPosition;
  private SparseArray<GroupItem> mLocationList;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_location_select);
  }

  @Override protected void initViews() {
    setTitle("选择省市");
    mLocationList = LocationDBHelper.getInstance(this).getLocationList();
    mListView = (AnimatedExpandableListView) findViewById(R.id.list_view);
    mAdapter = new LocationExpandableListAdapter(this, mLocationList);
    mListView.setAdapter(mAdapter);
    mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
          long id) {
        // Returning true consumes the click, so ExpandableListView's own instant toggle never runs
        // and only the animated calls take effect.
        if (mListView.isGroupExpanded(groupPosition)) {
          mListView.collapseGroupWithAnimation(groupPosition);
        } else {
          mListView.collapseGroupWithAnimation(mExpandedGroupPosition);
          mListView.expandGroupWithAnimation(groupPosition);
          mExpandedGroupPosition = groupPosition;
        }
        return true;
      }
    });
    mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
          int childPosition, long id) {
        // valueAt treats list positions as SparseArray indices, i.e. key order, the same order the
        // adapter was given.
        GroupItem groupItem = mLocationList.valueAt(groupPosition);
        ChildItem childItem = mLocationList.valueAt(groupPosition).items.valueAt(childPosition);
        Intent data = new Intent();
        // NUL characters are stripped from stored titles; an empty title leaves its extra absent
        // rather than empty.
        if (!TextUtils.isEmpty(groupItem.title)) data.putExtra("province", groupItem.title.replace("\0", ""));
        if (!TextUtils.isEmpty(childItem.title)) data.putExtra("city", childItem.title.replace("\0", ""));
        setResult(RESULT_OK, data);
        finish();
        return true;
      }
    });
  }

  @Override protected void initEvents() {
    mAdapter.notifyDataSetChanged();
  }
}
