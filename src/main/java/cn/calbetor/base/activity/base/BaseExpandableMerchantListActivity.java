/*
 * Shows the merchants in mMerchantMap as an expandable list, with one group per map key in the
 * map's iteration order. initExpandableList copies the keys into mGroupNameList and gives each
 * group a single placeholder child. When that child is drawn, getChildView inflates a nested
 * ListView and refills the shared mAdapter with the group's merchants. Subclasses must fill
 * mMerchantMap and assign mAdapter before calling initExpandableList.
 */
package cn.calbetor.base.activity.base;

import android.os.Bundle;
import android.pattern.BaseExpandableListActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.calbetor.base.R;
import cn.calbetor.base.adapter.MerchantAdapter;
import cn.calbetor.base.model.CarMode;
import cn.calbetor.base.model.UserMerchant;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseExpandableMerchantListActivity extends BaseExpandableListActivity {

    protected ArrayList<String> mGroupNameList;
    protected MerchantAdapter mAdapter;
    protected ArrayList<CarMode> mCarModes;

    /**
     * Gson's LinkedHashTreeMap iterates in insertion order, so groups appear in the order their
     * first key was put.
     */
    protected LinkedHashTreeMap<String, ArrayList<UserMerchant>> mMerchantMap = new LinkedHashTreeMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initExpandableList() {
        final List<Map<String, String>> group = new ArrayList<Map<String, String>>();
        List<List<Map<String, String>>> childDataList = new ArrayList<List<Map<String, String>>>();

        // Snapshot of the keys. getChildView turns a groupPosition back into its key through this
        // list, so it goes stale if the map changes and initExpandableList is not called again.
        mGroupNameList = new ArrayList<>(mMerchantMap.keySet());

        for (int i = 0; i < mGroupNameList.size(); i++) {
            Map<String, String> curGroupMap = new HashMap<String, String>();
            curGroupMap.put("group", mGroupNameList.get(i));
            group.add(curGroupMap);

            // Each group gets exactly one child with a fixed placeholder value. The real child
            // content is built in getChildView, not from this data.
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
        // convertView is ignored, so a new child layout is inflated on every call.
        View child = getLayoutInflater().inflate(R.layout.layout_child_list_my_send_order, parent, false);
        ListView lvOrders = (ListView) child.findViewById(R.id.lv_orders);
        TextView tvNoContent = (TextView) child.findViewById(R.id.tv_no_content);

        // The one adapter is emptied and refilled with this group's merchants each time a child
        // row is built.
        mAdapter.clear();
        mAdapter.addAll(mMerchantMap.get(groupName));

        lvOrders.setAdapter(mAdapter);

        // A group with no merchants shows the no-content text instead of an empty list.
        if (mAdapter.getCount() == 0) {
            tvNoContent.setVisibility(View.VISIBLE);
        } else {
            tvNoContent.setVisibility(View.GONE);
        }

        return child;
    }
}
