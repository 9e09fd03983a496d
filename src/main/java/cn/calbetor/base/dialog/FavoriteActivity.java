/*
 * Dialog-styled screen that lists the car modes matching the merchant's scopes and lets the user
 * tick them before returning. The merchant arrives as JSON in the "merchant" extra. initEvents
 * asks ConfigController for the full car mode list, and onGetCarModeList filters that list by each
 * scope's kind into the adapter. Tapping a row flips its isChecked flag. Confirm returns the whole
 * adapter list as JSON under "car_modes" with RESULT_OK, while cancel returns RESULT_CANCELED. Of
 * the IConfigCallback results, only the car mode list is acted on here.
 */
package cn.calbetor.base.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.CarCityActivity;
import cn.calbetor.base.callback.IConfigCallback;
import cn.calbetor.base.controller.ConfigController;
import cn.calbetor.base.model.Accessory;
import cn.calbetor.base.model.Brand;
import cn.calbetor.base.model.CarMode;
import cn.calbetor.base.model.City;
import cn.calbetor.base.model.Num;
import cn.calbetor.base.model.Scope;
import cn.calbetor.base.model.Transverse;
import cn.calbetor.base.model.UserMerchant;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

public class FavoriteActivity extends CarCityActivity implements IConfigCallback {
    public static final int ACTIVITY_REQUEST_FAVORITE = 300;
    private BaseListAdapter mAdapter;
    /**
     * Holds the full list from the last successful fetch. findCarMode searches it, so it is
     * assigned before the scope loop runs.
     */
    private ArrayList<CarMode> mCarModes;
    /**
     * Built during field initialization with this activity as both host and callback, so its
     * results come back to the methods below.
     */
    private ConfigController mConfigController = new ConfigController(this, this);
    private UserMerchant mUserMerchant;

    @Bind({R.id.partent})
    LinearLayout partent;

    @Bind({R.id.rootView})
    LinearLayout rootView;

    @Bind({R.id.tv_confirm})
    TextView tvConfirm;

    @Bind({R.id.tv_cancel})
    TextView tvCancel;

    @Bind({R.id.iv_divider})
    ImageView ivDivider;

    @Bind({R.id.lv_car_models})
    ListView lvCarModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.pop_layout_favorite, false);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The merchant's scopes decide later which car modes are shown.
        this.mUserMerchant = new Gson().fromJson(getIntent().getStringExtra("merchant"), UserMerchant.class);
        // Starts empty; rows appear only after a successful fetch hands them to addAll.
        this.mAdapter = new BaseListAdapter<CarMode>(this, new ArrayList<CarMode>()) {
            @Override
            public View bindView(int position, View cv, ViewGroup parent) {
                // Reuses the recycled row when one is given and inflates only when cv is null.
                if (cv == null) {
                    cv = this.mInflater.inflate(R.layout.adapter_item_favorite, parent, false);
                }
                CarMode carMode = getItem(position);
                ImageView imgLogo = ViewHolder.get(cv, R.id.iv_logo);
                ImageView ivSelected = ViewHolder.get(cv, R.id.iv_selected);
                // INVISIBLE, not GONE, so the row keeps the mark's space when it is unchecked.
                if (carMode.isChecked) {
                    ivSelected.setVisibility(View.VISIBLE);
                } else {
                    ivSelected.setVisibility(View.INVISIBLE);
                }
                NetworkUtils.displayPicture(carMode.logourl, imgLogo);
                return cv;
            }
        };
        // Toggle the selection of a car mode when its row is tapped
        this.mAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View cv, Integer flag, Object obj) {
                // obj is the row's CarMode, changed in place so the flag carries into the list
                // returned on confirm.
                CarMode carMode = (CarMode) obj;
                carMode.isChecked = !carMode.isChecked;
                // Redraws the list so the selection mark follows the flipped flag.
                FavoriteActivity.this.mAdapter.notifyDataSetChanged();
            }
        });
        this.lvCarModels.setAdapter(this.mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        this.mConfigController.getCarModeList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                Intent data = new Intent();
                // Every row is serialized, ticked or not, so the receiver has to read each
                // isChecked flag.
                data.putExtra("car_modes", new Gson().toJson(this.mAdapter.getList()));
                setResult(RESULT_OK, data);
                finish();
                return;
            case R.id.tv_cancel:
                setResult(RESULT_CANCELED);
                finish();
                return;
            default:
                // Other ids fall through to the base activity's handling.
                super.onClick(v);
                return;
        }
    }

    @Override
    public void onGetCityList(boolean success, ArrayList<City> cityList, String message) {
    }

    @Override
    public void onGetCarModeList(boolean success, ArrayList<CarMode> carModes, String message) {
        if (success) {
            // A successful but null or empty list leaves the adapter untouched and shows no toast.
            if (carModes != null && carModes.size() > 0) {
                this.mCarModes = carModes;
                ArrayList<CarMode> favorites = new ArrayList<>();
                // Favorites follow scope order, so scopes with kinds 3 then 7 list the mode
                // holding kind 3 first.
                for (Scope s : this.mUserMerchant.scopes) {
                    findCarMode(s, favorites);
                }
                this.mAdapter.addAll(favorites);
            }
            return;
        }
        // Reached only when the fetch failed.
        showCustomToast(message);
    }

    // Adds the first car mode containing an item matching the scope's kind, unless already present
    private void findCarMode(Scope s, ArrayList<CarMode> favorites) {
        int size = this.mCarModes.size();
        for (int i = 0; i < size; i++) {
            CarMode carMode = this.mCarModes.get(i);
            int mSize = carMode.list.size();
            for (int j = 0; j < mSize; j++) {
                // A match on a mode already added does not stop the search. Two scopes of kind 5
                // therefore give the first mode holding 5, then a later mode also holding 5 if one
                // exists, and nothing new otherwise.
                if (carMode.list.get(j).id == s.kind && !favorites.contains(carMode)) {
                    favorites.add(carMode);
                    return;
                }
            }
        }
    }

    @Override
    public void onGetTransverseList(boolean success, ArrayList<Transverse> transverses, String message) {
    }

    @Override
    public void onGetAccessoryList(boolean success, ArrayList<Accessory> accessories, String message) {
    }

    @Override
    public void onGetBrandList(boolean success, ArrayList<Brand> brands, String message) {
    }

    @Override
    public void onGetSettingsConfig(boolean success, Num maxnum, String message) {
    }
}
