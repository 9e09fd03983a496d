/*
 * Shows the user's favorite merchants grouped under car model names, and lets the user pick
 * several of them to send one group message. Loading runs as a chain: initEvents asks
 * ConfigController for the car model list, and onGetCarModeList saves it into mCarModes. Only then
 * does it ask FavoriteController for the favorites, so onGetFavoriteList can turn each model id
 * into a name. The right-hand title button turns a selection mode on and off, the adapter reports
 * each check through onMerchantCheck, and the group chat button passes the chosen merchants on as
 * JSON.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.base.BaseExpandableMerchantListActivity;
import cn.calbetor.base.adapter.MerchantAdapter;
import cn.calbetor.base.callback.IConfigCallback;
import cn.calbetor.base.callback.IFavoriteCallback;
import cn.calbetor.base.controller.ConfigController;
import cn.calbetor.base.controller.FavoriteController;
import cn.calbetor.base.model.Accessory;
import cn.calbetor.base.model.Brand;
import cn.calbetor.base.model.CarMode;
import cn.calbetor.base.model.City;
import cn.calbetor.base.model.Num;
import cn.calbetor.base.model.Transverse;
import cn.calbetor.base.model.UserMerchant;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 功能：我的收藏界面
 *
 */
public class MyFavoriteActivity extends BaseExpandableMerchantListActivity implements IFavoriteCallback, MerchantAdapter.OnMerchantCheckListener, IConfigCallback {
    private TextView tvNoContent;
    private TextView tvSelectCount;

    private FavoriteController mFavoriteController = new FavoriteController(this, this);
    private ConfigController mConfigController = new ConfigController(this, this);
    private LinearLayout llGroupChatContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_my_favorite);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("我的收藏");
        // Starts with an empty list that onGetFavoriteList fills, and registers this activity as
        // the check listener that onMerchantCheck serves.
        mAdapter = new MerchantAdapter(this, new ArrayList<UserMerchant>(), false, this);
        mTopView.setRightText("群发消息");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
        tvSelectCount = (TextView) findViewById(R.id.tv_select_count);
        llGroupChatContainer = (LinearLayout) findViewById(R.id.ll_group_chat_container);

        // Only the model list is requested here; the favorites follow from onGetCarModeList,
        // because grouping needs the model names first.
        mConfigController.getCarModeList();
    }

    @Override
    public void onRightClicked(View view) {
        // The mode is read from the button's own text: "群发消息" means selection is off, so this
        // branch turns it on and shows the group chat bar; any other text ends the mode.
        if (TextUtils.equals("群发消息", mTopView.getRightView().getText())) {
            mTopView.setRightText("取消");
            mAdapter.setCheckEnabled(true);
            llGroupChatContainer.setVisibility(View.VISIBLE);
        } else {
            mTopView.setRightText("群发消息");
            // Leaving the mode drops every pick, so the next selection starts with nothing chosen.
            mAdapter.mSelectUserMerchants.clear();
            mAdapter.setCheckEnabled(false);
            llGroupChatContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search over mCarModes; an id with no match gives "", so such merchants are grouped
     * under an empty name.
     */
    private String getModelName(long modelId) {
        for (CarMode carMode : mCarModes) {
            if (carMode.id == modelId) {
                return carMode.getName();
            }
        }
        return "";
    }

    @Override
    public void onGetFavoriteList(boolean success, ArrayList<UserMerchant> merchantDetails, String msg) {
        if (success) {
            mAdapter.clear();

            // A merchant goes under every model it lists. With modelids [3, 7], where model 3 is
            // named A and 7 is unknown, it lands in group A and in group "". Merchants with null
            // or empty modelids join no group.
            for (UserMerchant userMerchant : merchantDetails) {
                if (userMerchant.modelids != null && userMerchant.modelids.size() > 0) {
                    for (long modelid : userMerchant.modelids) {
                        String modelName = getModelName(modelid);

                        ArrayList<UserMerchant> merchants = mMerchantMap.get(modelName);
                        if (merchants == null) {
                            merchants = new ArrayList<>();
                            mMerchantMap.put(modelName, merchants);
                        }
                        // Keeps a merchant once per group when its modelids repeat an id or when
                        // two ids resolve to the same name.
                        if (!merchants.contains(userMerchant)) {
                            merchants.add(userMerchant);
                        }
                    }
                }
            }
            if (merchantDetails == null || merchantDetails.size() == 0) {
                findViewById(R.id.tv_no_content).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_no_content).setVisibility(View.GONE);
                initExpandableList();
            }
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_group_chat:
                if (mAdapter.mSelectUserMerchants.size() == 0) {
                    showCustomToast("请选择至少一个店铺");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("merchants", new Gson().toJson(mAdapter.mSelectUserMerchants));
                    startActivity(GroupChatContentActivity.class, bundle);
                    // Clicking the right button while in selection mode runs the else branch of
                    // onRightClicked, which clears the picks and hides the bar after the chat
                    // screen is started.
                    mTopView.getRightView().performClick();
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onFavorite(boolean success, String msg) {

    }

    @Override
    public void onUnfavorite(boolean success, String msg) {

    }

    @Override
    public void onMerchantCheck(boolean isChecked) {
        // Recomputed from the adapter's selection on every toggle, so the label shows the current
        // count whichever way isChecked goes.
        tvSelectCount.setText("已选择" + mAdapter.mSelectUserMerchants.size() + "家");
    }

    @Override
    public void onGetAccessoryList(boolean success, ArrayList<Accessory> accessories, String msg) {

    }

    @Override
    public void onGetCarModeList(boolean success, ArrayList<CarMode> carModes, String msg) {
        if (success) {
            mCarModes = carModes;
            // Favorites are fetched only after a successful model load; on failure the list stays
            // empty and a toast is shown.
            mFavoriteController.getFavoriteList();
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onGetCityList(boolean success, ArrayList<City> cityList, String msg) {

    }

    @Override
    public void onGetTransverseList(boolean success, ArrayList<Transverse> transverses, String msg) {

    }

    @Override
    public void onGetSettingsConfig(boolean success, Num num, String msg) {

    }

    @Override
    public void onGetBrandList(boolean success, ArrayList<Brand> brands, String msg) {

    }
}
