/*
 * Shows car modes in an alphabet-indexed list and lets the user pick one model item from a grouped
 * list in a right-side drawer. initEvents asks ConfigController for the car mode list, and the
 * result arrives in onGetCarModeList, which fills the alphabet adapter. Tapping a car mode
 * regroups its items into header and item rows and opens the drawer. Tapping an item builds a
 * Scope from ProductFragment's static state and the chosen items, then posts it as a ScopeEvent.
 * The chosen items then either open ManageProductActivity (inside MainTabActivity) or go back to
 * the caller as a result.
 */
package cn.calbetor.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.AlphabetAdapter;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.fragment.BaseAlphabetFragment;
import android.pattern.util.LogUtil;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calbetor.base.R;
import cn.calbetor.base.callback.IConfigCallback;
import cn.calbetor.base.controller.ConfigController;
import cn.calbetor.base.event.ScopeEvent;
import cn.calbetor.base.fragment.ProductFragment;
import cn.calbetor.base.model.Accessory;
import cn.calbetor.base.model.Brand;
import cn.calbetor.base.model.CarMode;
import cn.calbetor.base.model.CarModeItem;
import cn.calbetor.base.model.City;
import cn.calbetor.base.model.Num;
import cn.calbetor.base.model.Scope;
import cn.calbetor.base.model.Transverse;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import network.user.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public class CarModelSelectFragment extends BaseAlphabetFragment implements IConfigCallback {

    /**
     * View type for group header rows; getItemViewType picks it when a row's id is 0.
     */
    public static final int TYPE_HEADER = 0;
    /**
     * View type for selectable model rows, meaning any row whose id is not 0.
     */
    public static final int TYPE_ITEM = 1;

    private DrawerLayout mDrawerLayout;
    private RecyclerView rvCarStyle;

    private ConfigController mConfigController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated layout in the inherited mView field, then returns whatever the base
        // implementation returns.
        mView = inflater.inflate(R.layout.fragment_car_model_select, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        rvCarStyle = (RecyclerView) findViewById(R.id.rv_car_style);

        // Starts empty; onGetCarModeList fills it once the controller answers.
        mAlphaAdapter = new AlphabetAdapter<CarMode>(mActivity, new ArrayList<CarMode>(), true) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list passes one and inflates only when none is
                // given.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.list_item_model, parent, false);
                }

                CarMode item = getItem(position);
                TextView tv = android.pattern.adapter.ViewHolder.get(convertView, R.id.product_item);
                tv.setText(item.name);

                ImageView ivAvatar = android.pattern.adapter.ViewHolder.get(convertView, R.id.iv_avatar);
                NetworkUtils.displayPicture(item.logourl, ivAvatar);
                return convertView;
            }
        };
        // Taps on a row's root_container hand over the row's CarMode as value, which is used to
        // build the drawer contents.
        mAlphaAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View clickedView, Integer position, Object value) {
                final CarMode item = (CarMode) value;

                // Maps group name to that group's items; a null group is kept under the null key,
                // which HashMap allows.
                HashMap<String, ArrayList<CarModeItem>> carModeGroupMap = new HashMap<>();
                // Sorts the tapped CarMode's own list in place, so its stored order changes too.
                // Items keep this order inside each group, but the order of the groups follows
                // HashMap key iteration. A null group sorts as an empty one.
                Collections.sort(item.list, new Comparator<CarModeItem>() {
                    @Override
                    public int compare(CarModeItem lhs, CarModeItem rhs) {
                        return (lhs.group == null ? "" : lhs.group).compareTo(rhs.group == null ? "" : rhs.group);
                    }
                });
                for (CarModeItem carModeItem : item.list) {
                    // Items join their group's list in the sorted order, so each group's list
                    // stays ordered.
                    ArrayList<CarModeItem> list = carModeGroupMap.get(carModeItem.group);
                    if (list == null) {
                        list = new ArrayList<>();
                        carModeGroupMap.put(carModeItem.group, list);
                    }

                    list.add(carModeItem);
                }
                // Each group gets a header entry (id 0) followed by its items
                ArrayList<CarModeItem> adapterList = new ArrayList<>();
                for(String key : carModeGroupMap.keySet()){
                    CarModeItem carModeItem = new CarModeItem();
                    // Null and empty keys both get the header text "其他". For example, groups "A"
                    // and null give the headers "A" and "其他".
                    if(TextUtils.isEmpty(key)){
                        carModeItem.group = "其他";
                    }else {
                        carModeItem.group = key;
                    }
                    adapterList.add(carModeItem);
                    // The header goes in before its items, so each header sits directly above its
                    // group.
                    adapterList.addAll(carModeGroupMap.get(key));
                }
                final BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter<CarModeItem>(mActivity, adapterList) {
                    @Override
                    public void bindView(RecyclerViewHolder viewHolder, int position) {
                        CarModeItem item = getItem(position);
                        switch (getItemViewType(position)) {
                            case TYPE_HEADER:
                                TextView productGroup = (TextView) viewHolder.get(R.id.product_group);
                                productGroup.setText(item.group);
                                break;
                            case TYPE_ITEM:
                                TextView productItem = (TextView) viewHolder.get(R.id.product_item);
                                // Model rows show the group and the name joined by one space.
                                productItem.setText(item.group + " " + item.name);

                                ImageView ivAvatar = (ImageView) viewHolder.get(R.id.iv_avatar);
                                NetworkUtils.displayPicture(item.logourl, ivAvatar);
                                break;
                        }
                    }

                    @Override
                    public View createView(ViewGroup viewGroup, int viewType) {
                        View view;
                        switch (viewType) {
                            case TYPE_HEADER:
                                // Headers and items use different layouts, so bindView's lookup of
                                // product_group or product_item must match the inflated layout for
                                // that view type.
                                view = mInflater.inflate(R.layout.list_item_header, viewGroup, false);
                                break;
                            default:
                                view = mInflater.inflate(R.layout.list_item_style, viewGroup, false);
                                break;
                        }
                        return view;
                    }

                    @Override
                    public int getItemViewType(int position) {
                        // Any row whose id is 0 is drawn and treated as a header, so real items
                        // rely on a non-zero id.
                        return getItem(position).id == 0 ? TYPE_HEADER : TYPE_ITEM;
                    }
                };
                adapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
                    @Override
                    public void onClick(View convertView, View clickedView, Integer position, Object value) {
                        // Taps on header rows are ignored; only model rows produce a Scope.
                        if (adapter.getItemViewType(position) != TYPE_HEADER) {
                            CarModeItem carModeItem = (CarModeItem) value;
                            LogUtil.d("devlog carModeItem:" + new Gson().toJson(value));

                            // stype and type come from ProductFragment's static state at tap time.
                            // skind and kind come from the tapped model item, and modelId from the
                            // car mode that opened the drawer.
                            Scope scope = new Scope();
                            scope.stype = ProductFragment.mLeftString;

                            scope.skind = carModeItem.name;
                            scope.type = ProductFragment.getType();
                            scope.kind = carModeItem.id;
                            scope.modelId = item.id;

                            // The event is posted before either navigation branch, so listeners
                            // receive it in both cases.
                            EventBus.getDefault().post(new ScopeEvent(scope));
                            LogUtil.d("devlog carmode scope:" + new Gson().toJson(scope));
                            // Inside MainTabActivity the pick opens product management. Otherwise
                            // the host is treated as a picker and is closed with a result.
                            if (mActivity instanceof MainTabActivity) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", scope.type);
                                bundle.putLong("kind", scope.kind);
                                // Only when ProductFragment's left selection is position 5 is the
                                // extra "product" set to "second".
                                if(ProductFragment.mLeftSelectedPosition == 5) {
                                    bundle.putString("product", "second");
                                }
                                mActivity.startActivity(ManageProductActivity.class, bundle);
                            } else {
                                Intent intent = new Intent();
                                // The caller gets both the car mode and the model item as JSON,
                                // plus the scope fields as separate extras.
                                intent.putExtra("car_mode", new Gson().toJson(item));
                                intent.putExtra("car_mode_item", new Gson().toJson(value));
                                intent.putExtra("stype", scope.stype);
                                intent.putExtra("skind", scope.skind);
                                intent.putExtra("type", scope.type);
                                intent.putExtra("kind", scope.kind);
                                mActivity.setResult(Activity.RESULT_OK, intent);
                                mActivity.finish();
                            }
                        }
                    }
                });

                // Each tap on a car mode installs a new layout manager and adapter, which replace
                // the drawer's previous contents.
                LinearLayoutManager linearManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
                rvCarStyle.setLayoutManager(linearManager);
                rvCarStyle.setAdapter(adapter);
                // Opens the drawer only after its adapter is set, so it never shows stale rows
                // from an earlier car mode.
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        mListView.setAdapter(mAlphaAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The fragment is the controller's callback, so the result of getCarModeList comes back
        // through onGetCarModeList.
        mConfigController = new ConfigController(mActivity, this);
        mConfigController.getCarModeList();
    }

    @Override
    protected void init() {

    }

    @Override
    public void onGetAccessoryList(boolean success, ArrayList<Accessory> accessories, String message) {

    }

    @Override
    public void onGetBrandList(boolean success, ArrayList<Brand> brands, String message) {

    }

    @Override
    public void onGetCarModeList(boolean success, ArrayList<CarMode> carModes, String message) {
        if (success) {
            // Clearing first replaces the list instead of appending, so a repeated load does not
            // duplicate entries. filledData runs only after the new data is in the adapter.
            mAlphaAdapter.clear();
            mAlphaAdapter.addAll(carModes);
            filledData();
        } else {
            // On failure the list is left as it was, and only the message is shown.
            showCustomToast(message);
        }
    }

    @Override
    public void onGetSettingsConfig(boolean success, Num num, String message) {

    }

    @Override
    public void onGetCityList(boolean success, ArrayList<City> cityList, String message) {

    }

    @Override
    public void onGetTransverseList(boolean success, ArrayList<Transverse> transverse, String message) {

    }
}
