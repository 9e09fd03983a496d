/*
 * Lists the parts passed as a JSON array in the "prices" extra, which ReceivedOrderPriceActivity
 * builds from its checked parts. They are shown with the same PriceAdapter that screen uses.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.adapter.PriceAdapter;
import cn.calbetor.base.model.SheetPart;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到清单
 */
public class ReceivedPriceListActivity extends CarCityActivity {
    private PriceAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_received_price_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("收到的报价");

        // The TypeToken keeps the generic element type, so Gson builds SheetPart objects instead
        // of maps. If the extra is missing, fromJson returns null.
        ArrayList<SheetPart> prices = new Gson().fromJson(getIntent().getStringExtra("prices"), new TypeToken<List<SheetPart>>() {}.getType());
        // Passes null where ReceivedOrderPriceActivity passes itself as the check-change listener.
        mAdapter = new PriceAdapter(this, prices, null);
        lvPriceList.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////ButterKnife///////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Bind(R.id.lv_price_list)
    ListView lvPriceList;
}
