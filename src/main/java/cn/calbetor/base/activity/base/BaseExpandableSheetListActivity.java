/*
 * Groups sheets under the name of the car mode they belong to and shows each group as an
 * expandable row. addSheetIntoMap finds a sheet's CarMode in the static MainTabActivity.mCarModes
 * and appends the sheet under that mode's name. initExpandableList then turns the map keys into
 * groups with one placeholder child each. getChildView refills the shared mAdapter with one
 * group's sheets inside a nested ListView, so sheets must be added and mAdapter assigned before
 * initExpandableList runs.
 */
package cn.calbetor.base.activity.base;

import android.os.Bundle;
import android.pattern.BaseExpandableListActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.MainTabActivity;
import cn.calbetor.base.adapter.SheetAdapter;
import cn.calbetor.base.model.BaseSheet;
import cn.calbetor.base.model.CarMode;
import cn.calbetor.base.model.CarModeItem;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseExpandableSheetListActivity extends BaseExpandableListActivity {

    protected ArrayList<String> mGroupNameList;
    protected SheetAdapter mAdapter;

    protected LinkedHashTreeMap<String, ArrayList<BaseSheet>> mSheetMap = new LinkedHashTreeMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_expandable_list);
    }

    /**
     * Returns the first mode whose item list has an entry matching both body.modelid and
     * body.styleid (compared with item.id). For example, a sheet with modelid 3 and styleid 7
     * matches an item with modelid 3 and id 7. Returns null when the static mode list is null or
     * empty, or when nothing matches.
     */
    protected CarMode getCarMode(BaseSheet body) {
        if (MainTabActivity.mCarModes == null || MainTabActivity.mCarModes.size() == 0)
            return null;

        for (CarMode mode : MainTabActivity.mCarModes) {
            for (CarModeItem item : mode.list) {
                if (body.modelid == item.modelid
                        && body.styleid == item.id) {
                    return mode;
                }
            }
        }
        return null;
    }

    protected void addSheetIntoMap(BaseSheet body) {
        // mode.name is read directly, so the sheet must match a known car mode.
        CarMode mode = getCarMode(body);

        ArrayList<BaseSheet> sheetList = mSheetMap.get(mode.name);
        // The first sheet of a mode creates that mode's list. Later sheets with the same mode name
        // are appended to it, so group order follows the first sheet of each mode.
        if (sheetList == null) {
            sheetList = new ArrayList<>();
            mSheetMap.put(mode.name, sheetList);
        }

        sheetList.add(body);
    }

    protected void initExpandableList() {
        final List<Map<String, String>> group = new ArrayList<Map<String, String>>();
        List<List<Map<String, String>>> childDataList = new ArrayList<List<Map<String, String>>>();

        // getChildView maps groupPosition to a mode name through this key snapshot.
        mGroupNameList = new ArrayList<>(mSheetMap.keySet());

        for (int i = 0; i < mGroupNameList.size(); i++) {
            Map<String, String> curGroupMap = new HashMap<String, String>();
            curGroupMap.put("group", mGroupNameList.get(i));
            group.add(curGroupMap);

            // One placeholder child per group. The sheets themselves are drawn by getChildView.
            List<Map<String, String>> children = new ArrayList<Map<String, String>>();
            Map<String, String> curChildMap = new HashMap<String, String>();
            curChildMap.put("child", "zhengzj");
            children.add(curChildMap);
            childDataList.add(children);
        }

        initExpandableList(group, childDataList);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        String groupName = mGroupNameList.get(groupPosition);
        // A fresh child layout is inflated on each call, because convertView is not reused.
        View child = getLayoutInflater().inflate(R.layout.layout_child_list_my_send_order, parent, false);
        ListView lvOrders = (ListView) child.findViewById(R.id.lv_orders);
        TextView tvNoContent = (TextView) child.findViewById(R.id.tv_no_content);

        // The single shared adapter is cleared and loaded with the sheets of the group being
        // drawn.
        mAdapter.clear();
        mAdapter.addAll(mSheetMap.get(groupName));

        lvOrders.setAdapter(mAdapter);

        // A group with no sheets shows the no-content text.
        if (mAdapter.getCount() == 0) {
            tvNoContent.setVisibility(View.VISIBLE);
        } else {
            tvNoContent.setVisibility(View.GONE);
        }

        return child;
    }
}
