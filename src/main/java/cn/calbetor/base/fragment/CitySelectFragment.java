/*
 * Shows a list of cities and hands the one the user taps back to the calling activity. initEvents
 * asks ConfigController for the city list, and the answer comes back through onGetCityList, which
 * refills the adapter. A tap on a row turns that City into JSON under the "city" extra, sets
 * RESULT_OK and finishes the host activity. The other IConfigCallback methods do nothing.
 */
package cn.calbetor.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.pattern.adapter.AlphabetAdapter;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.fragment.BaseAlphabetFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.calbetor.base.R;
import cn.calbetor.base.callback.IConfigCallback;
import cn.calbetor.base.controller.ConfigController;
import cn.calbetor.base.model.Accessory;
import cn.calbetor.base.model.Brand;
import cn.calbetor.base.model.CarMode;
import cn.calbetor.base.model.City;
import cn.calbetor.base.model.Num;
import cn.calbetor.base.model.Transverse;

import com.google.gson.Gson;

import java.util.ArrayList;

public class CitySelectFragment extends BaseAlphabetFragment implements
        IConfigCallback {
    /**
     * Its answers arrive through this fragment's IConfigCallback methods; only onGetCityList acts
     * on them.
     */
    private ConfigController mCityController = new ConfigController(mActivity, this);

    @Override
    protected void initViews() {
        super.initViews();
        mAlphaAdapter = new AlphabetAdapter<City>(mActivity,
                new ArrayList<City>(), true) {

            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so a row is inflated only when none is passed in; the name is
                // set on every call.
                if (convertView == null) {
                    convertView = mInflater.inflate(
                            R.layout.adapter_item_city, parent, false);
                }
                TextView tvCityName = ViewHolder.get(convertView,
                        R.id.tv_city_name);
                City city = getItem(position);
                tvCityName.setText(city.name);
                return convertView;
            }
        };
        // The caller reads the "city" extra and can parse it back into a City with Gson, since the
        // JSON is built from the clicked row's City.
        mAlphaAdapter.setOnInViewClickListener(R.id.root_container,
                new BaseListAdapter.OnInternalClickListener() {
                    @Override
                    public void onClick(View convertView, View clickedView,
                            Integer position, Object value) {
                        Intent intent = new Intent();
                        intent.putExtra("city", new Gson().toJson(value));
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }
                });
        mListView.setAdapter(mAlphaAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // Starts the request once, when events are set up; the result arrives in onGetCityList.
        mCityController.getCityList();
    }

    @Override
    protected void init() {

    }

    @Override
    public void onGetCityList(boolean success, ArrayList<City> cityList,
            String error) {
        // The adapter contents are replaced, not merged, and filledData runs only after the new
        // cities are in.
        if (success) {
            mAlphaAdapter.clear();
            mAlphaAdapter.addAll(cityList);
            filledData();
        } else {
            // On failure the error is toasted and the earlier rows stay.
            showCustomToast(error);
        }
    }

    /**
     * Callbacks this screen does not need; they do nothing.
     */
    @Override
    public void onGetTransverseList(boolean success,
            ArrayList<Transverse> transverses, String error) {

    }

    @Override
    public void onGetCarModeList(boolean success,
            ArrayList<CarMode> carModeList, String error) {

    }

    @Override
    public void onGetBrandList(boolean success,
            ArrayList<Brand> brandList, String error) {

    }

    @Override
    public void onGetAccessoryList(boolean success,
            ArrayList<Accessory> accessoryList, String error) {

    }

    @Override
    public void onGetSettingsConfig(boolean success,
            Num num, String error) {

    }
}
