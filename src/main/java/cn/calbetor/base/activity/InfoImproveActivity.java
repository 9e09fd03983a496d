/*
 * Shows the info-completion layout and, in initViews, turns the "city" JSON extra into a City with
 * Gson, keeping it in mCity.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;

import cn.calbetor.base.R;
import cn.calbetor.base.model.City;

import com.google.gson.Gson;

/**
 * Class 信息完善
 */
public class InfoImproveActivity extends CarCityActivity {
    /**
     * Set once in initViews from the intent extra.
     */
    private City mCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_info_improve);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("信息完善");
        mCity = new Gson().fromJson(getIntent().getStringExtra("city"), City.class);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

}
