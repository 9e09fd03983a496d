/*
 * Lists the parts received in the "parts" extra through a SheetPartAdapter, under a titled top bar
 * whose right-hand text is also set. The list is read from the intent once, in initViews.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.adapter.SheetPartAdapter;
import cn.calbetor.base.model.SheetPart;

import java.util.ArrayList;

/**
 * 我要报价详细
 */
public class ReportPriceDetailActivity extends CarCityActivity {
    /**
     * Assigned once in initViews from the intent, and the same list is handed to the adapter.
     */
    public ArrayList<SheetPart> parts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_report_price);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("我要报价");
        mTopView.setRightText("提交");

        // The extra must have been put as a Serializable ArrayList of SheetPart, and it is null if
        // absent. The cast is unchecked, so a list of another element type only fails later, when
        // an element is used.
        parts = (ArrayList<SheetPart>) getIntent().getSerializableExtra("parts");
        SheetPartAdapter adapter = new SheetPartAdapter(this, parts);
        lvParts.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////ButterKnife///////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Bind(R.id.lv_parts)
    ListView lvParts;
}
