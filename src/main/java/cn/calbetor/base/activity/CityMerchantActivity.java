/*
 * Lists the car city merchants of one city and either returns the tapped merchant to the caller or
 * opens its detail page. The city starts as MainTabActivity.sCurrentCity, and initEvents loads
 * that city's list through CarCityController, whose result fills the adapter in
 * onGetCityCarCityList. Tapping the city label or container opens CityListActivity for a result,
 * and a picked city replaces mCurrentCity and reloads the list. The select-all button passes the
 * current city id and the whole loaded list, as JSON, to MerchantListActivity.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.callback.ICarCityCallback;
import cn.calbetor.base.controller.CarCityController;
import cn.calbetor.base.model.City;
import cn.calbetor.base.model.MerchantDetail;
import cn.calbetor.base.model.UserMerchant;
import cn.calbetor.base.util.ActivityUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

public class CityMerchantActivity extends CarCityActivity implements ICarCityCallback {

    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.lv_merchant)
    ListView lvMerchant;
    @Bind(R.id.tv_current_city_merchant)
    TextView tvCurrentCity;
    @Bind(R.id.fl_city_merchant_container)
    FrameLayout flCityContainer;
    @Bind(R.id.btn_select_all)
    Button btnSelectAll;

    /**
     * Holds the city whose merchants are shown. The select-all button reads it, and a city picked
     * in onActivityResult replaces it.
     */
    private City mCurrentCity;

    /**
     * When the "selecting" extra is true, a tap returns the merchant as a result instead of
     * opening its detail; the default is false.
     */
    private boolean mIsSelecting;

    private CarCityController mCarCityController = new CarCityController(this, this);

    private BaseListAdapter<MerchantDetail> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_city_merchant);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("汽配城");
        mIsSelecting = getIntent().getBooleanExtra("selecting", false);

        // Needs MainTabActivity.sCurrentCity set before this screen starts, because its name and
        // id are read here and in initEvents.
        tvCity.setText(MainTabActivity.sCurrentCity.name);
        mCurrentCity = MainTabActivity.sCurrentCity;

        mAdapter = new BaseListAdapter<MerchantDetail>(this, new ArrayList<MerchantDetail>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_city_merchant, parent, false);
                }

                TextView tvMerchantName = ViewHolder.get(convertView, R.id.tv_merchant_name);
                TextView tvMerchantAddress = ViewHolder.get(convertView, R.id.tv_merchant_address);
                MerchantDetail item = getItem(position);
                tvMerchantName.setText(item.fullname);
                tvMerchantAddress.setText(item.address);

                return convertView;
            }
        };
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View clickedView, Integer position, Object value) {
                if (mIsSelecting) {
                    Intent data = new Intent();
                    // The merchant goes back as JSON under "merchant", and the screen closes.
                    data.putExtra("merchant", new Gson().toJson(value));
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("merchant", new Gson().toJson(value));
                    // The detail screen gets the same JSON under the same key, but in a Bundle.
                    startActivity(CityMerchantDetailActivity.class, bundle);
                }
            }
        });
        lvMerchant.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The first load uses the static city, which equals mCurrentCity at this point.
        mCarCityController.getCityCarCityList(MainTabActivity.sCurrentCity.id);
    }

    @Override
    public void onGetCityCarCityList(boolean success, ArrayList<MerchantDetail> merchantDetails, String message) {
        if (success) {
            // Clears before adding, so a reload after picking a city replaces the old city's
            // merchants.
            mAdapter.clear();
            mAdapter.addAll(merchantDetails);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetCarCityDetail(boolean success, MerchantDetail merchantDetail, String message) {

    }

    @Override
    public void onGetCityRecommendMerchantList(boolean success, ArrayList<UserMerchant> recommendMerchants, String message) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_current_city_merchant:
            case R.id.fl_city_merchant_container:
                // The label and the container both open the city picker; its answer comes back in
                // onActivityResult under ACTIVITY_REQUEST_CITY_SELECT.
                startActivityForResult(CityListActivity.class, ActivityUtils.ACTIVITY_REQUEST_CITY_SELECT);
                break;
            case R.id.btn_select_all:
                Bundle bundle = new Bundle();
                // Sends mCurrentCity, which can differ from the static current city after a pick,
                // together with the list as it is currently loaded.
                bundle.putLong("cityid", mCurrentCity.id);
                bundle.putString("merchants", new Gson().toJson(mAdapter.getList()));
                startActivity(MerchantListActivity.class, bundle);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; any other result code, for any request, is dropped without
        // calling super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityUtils.ACTIVITY_REQUEST_CITY_SELECT:
                    // Expects the picker to return the chosen City as JSON in the "city" extra.
                    mCurrentCity = new Gson().fromJson(data.getStringExtra("city"), City.class);
                    tvCity.setText(mCurrentCity.name);

                    // Reloads for the new city; the list changes when onGetCityCarCityList
                    // replaces the adapter's contents.
                    mCarCityController.getCityCarCityList(mCurrentCity.id);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onGetCarCityMerchantList(boolean success, ArrayList<UserMerchant> merchantDetails, String message) {

    }
}
