/*
 * Screen that sets its own layout and the title "选择汽配城", with no behaviour beyond
 * CarCityActivity's defaults.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;

import cn.calbetor.base.R;

public class CarCitySelectActivity extends CarCityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes through addContentView, so it is placed inside the base activity's
        // frame.
        addContentView(R.layout.activity_car_city_select);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("选择汽配城");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
