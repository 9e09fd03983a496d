/*
 * Shows the activity_mod_garage layout under a fixed title and adds nothing else to the base
 * activity's setup.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;

import cn.calbetor.base.R;

/**
 * 改装店页面
 */
public class ModGarageActivity extends CarCityActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_mod_garage);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("改装店");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
