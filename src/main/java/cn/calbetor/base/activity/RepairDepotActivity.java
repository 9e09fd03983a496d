/*
 * Shows the repair depot layout with its title set. It adds nothing of its own beyond the base
 * activity's onCreate, initViews and initEvents steps.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;

import cn.calbetor.base.R;

public class RepairDepotActivity extends CarCityActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_repair_depot);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("修理厂");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
