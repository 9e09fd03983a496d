/*
 * Shows the second-hand car layout under the title "二手车". Otherwise it keeps CarCityActivity's
 * view and event setup unchanged.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;

import cn.calbetor.base.R;

public class SecondHandCarActivity extends CarCityActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_second_hand_car);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("二手车");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
