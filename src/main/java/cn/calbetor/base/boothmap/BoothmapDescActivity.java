package cn.calbetor.base.boothmap;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.CarCityActivity;
import cn.calbetor.base.callback.IBoothCallback;
import cn.calbetor.base.controller.BoothController;
import cn.calbetor.base.model.Boothmap;
import cn.calbetor.base.model.MerchantDetail;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

/**
 * 车城的楼层平面图列表
 */
public class BoothmapDescActivity extends CarCityActivity implements IBoothCallback {

    private BaseListAdapter<Boothmap> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_boothmap_desc);
    }

    @Override
    protected void initViews() {
        setTitle("平面图");
        mAdapter = new BaseListAdapter<Boothmap>(this, new ArrayList<Boothmap>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_boothmap, parent, false);
                }
                Boothmap boothmap = getItem(position);
                ((TextView) ViewHolder.get(convertView, R.id.tv_name)).setText(boothmap.fullname);
                NetworkUtils.displayPicture(boothmap.coverurl, (ImageView) ViewHolder.get(convertView, R.id.iv_picture));
                return convertView;
            }
        };
        ((ListView) findViewById(R.id.lv_boothmap)).setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        new BoothController(this, this).getBoothmap(getIntent().getLongExtra("apid", 0));
    }

    @Override
    public void onGetBoothmap(boolean result, MerchantDetail merchantDetail, String msg) {
        if (result) {
            if (merchantDetail.list != null) {
                mAdapter.addAll(merchantDetail.list);
            }
        } else {
            showCustomToast(msg);
        }
    }
}
