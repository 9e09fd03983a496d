/*
 * Shows one row per SheetPart, with prices taken from the first reply in the static
 * ReceivedOrderPriceActivity.mReplys. That reply maps each part id to four price strings in the
 * order brand, factory, dismantled and unrestricted. selectedPos picks the highlighted label and
 * the price used for the row total. With a listener, a checkbox writes item.checked and notifies
 * on each change. With a null listener, the price container, total and checkbox are hidden.
 */
package cn.calbetor.base.adapter;

import android.app.Activity;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.LogUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.ReceivedOrderPriceActivity;
import cn.calbetor.base.model.SheetPart;

import com.google.gson.Gson;

import java.util.ArrayList;

public class PriceAdapter extends BaseListAdapter<SheetPart> {

    /**
     * Besides being notified, this listener decides whether the price container, total and
     * checkbox are shown.
     */
    private OnPriceCheckedChangeListener mOnPriceCheckedChangeListener;

    public PriceAdapter(Activity activity, ArrayList<SheetPart> parts,
                        OnPriceCheckedChangeListener listener) {
        super(activity, parts);
        mOnPriceCheckedChangeListener = listener;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so everything below must overwrite what the previous part left in the
        // view.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.adapter_item_received_price, parent, false);
        }

        final SheetPart item = getItem(position);

        // 配件名称
        TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        // X件总报价
        TextView tvPrice = ViewHolder.get(convertView, R.id.tv_price);

        // 品牌价格
        TextView tvBandPrice = ViewHolder.get(convertView, R.id.tv_band_price);
        // 原厂价格
        TextView tvFactoryPrice = ViewHolder.get(convertView, R.id.tv_factory_price);
        // 拆车价格
        TextView tvChaichePrice = ViewHolder.get(convertView, R.id.tv_chaiche_price);
        // 不限价格(默认最低)
        TextView tvBuxianPrice = ViewHolder.get(convertView, R.id.tv_buxian_price);

        // ****************************************************
        // 右侧
        // ****************************************************

        // 厂家名称
        TextView tvFactoryName = ViewHolder.get(convertView, R.id.tv_factory_name);

        // 品牌件报价
        TextView tvBandPrice1 = ViewHolder.get(convertView, R.id.tv_band_price_1);
        // 原厂件报价
        TextView tvFactoryPrice1 = ViewHolder.get(convertView, R.id.tv_factory_price_1);
        // 拆车件报价
        TextView tvChaichePrice1 = ViewHolder.get(convertView, R.id.tv_chaiche_price_1);
        // 不限件报价
        TextView tvBuxianPrice1 = ViewHolder.get(convertView, R.id.tv_buxian_price_1);

        CheckBox cbSelect = ViewHolder.get(convertView, R.id.cb_select);
        // A recycled row's listener belongs to the part it showed before.
        cbSelect.setOnCheckedChangeListener(null);
        cbSelect.setChecked(item.checked);
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The choice is stored on the part itself, so it survives row recycling and
                // callers can read it from the data.
                item.checked = b;

                if (mOnPriceCheckedChangeListener != null) {
                    mOnPriceCheckedChangeListener.onCheckedChangedListener();
                }
            }
        });

        // These views are only ever hidden, never shown again. That holds because the listener is
        // fixed when the adapter is created.
        if (mOnPriceCheckedChangeListener == null) {
            ViewHolder.get(convertView, R.id.ll_price_container).setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            cbSelect.setVisibility(View.GONE);
        }

        // All four price labels are cleared first, so a recycled row keeps at most the one
        // highlight set below.
        tvBandPrice.setSelected(false);
        tvFactoryPrice.setSelected(false);
        tvChaichePrice.setSelected(false);
        tvBuxianPrice.setSelected(false);

        // 描述
        tvName.setText(item.name);

        if (ReceivedOrderPriceActivity.mReplys != null && ReceivedOrderPriceActivity.mReplys.size() > 0) {
            LogUtil.d("item.id:" + item.id + " parts:" + new Gson().toJson(ReceivedOrderPriceActivity.mReplys.get(0).parts));
        }

        // Prices are keyed by the part id as a string in the first reply's parts map. A part
        // missing from that map shows only its name, with the price fields empty.
        if (ReceivedOrderPriceActivity.mReplys != null &&
                ReceivedOrderPriceActivity.mReplys.size() > 0 &&
                ReceivedOrderPriceActivity.mReplys.get(0).parts.get(item.id + "") != null) {
            // A selectedPos outside 0–3 highlights no label. The total below still reads prices at
            // selectedPos, so it must index into the four-entry list.
            switch (item.selectedPos) {
                case 0:
                    tvBandPrice.setSelected(true);
                    break;
                case 1:
                    tvFactoryPrice.setSelected(true);
                    break;
                case 2:
                    tvChaichePrice.setSelected(true);
                    break;
                case 3:
                    tvBuxianPrice.setSelected(true);
                    break;
            }
            ArrayList<String> prices = ReceivedOrderPriceActivity.mReplys.get(0).parts.get(item.id + "");
            // Each price string must parse as a long, in hundredths of the unit. It is multiplied
            // by the quantity and then divided by 100f. For example, "1250" with num 2 gives 2500
            // / 100f = 25.0, shown as 25.0元.
            tvPrice.setText((Long.valueOf(prices.get(item.selectedPos)) * item.num / 100f) + "元");
            // The merchant name comes from the first reply, the same reply the prices are read
            // from.
            tvFactoryName.setText(ReceivedOrderPriceActivity.mReplys.get(0).merchant.fullname);
            tvBandPrice1.setText("品牌价: " + (Long.valueOf(prices.get(0)) * item.num / 100f) + "元");
            tvFactoryPrice1.setText("原厂价: " + (Long.valueOf(prices.get(1)) * item.num / 100f) + "元");
            tvChaichePrice1.setText("拆车价: " + (Long.valueOf(prices.get(2)) * item.num / 100f) + "元");
            tvBuxianPrice1.setText("不限: " + (Long.valueOf(prices.get(3)) * item.num / 100f) + "元");
        } else {
            // A recycled row keeps no prices of the part it showed before.
            tvPrice.setText("");
            tvFactoryName.setText("");
            tvBandPrice1.setText("");
            tvFactoryPrice1.setText("");
            tvChaichePrice1.setText("");
            tvBuxianPrice1.setText("");
        }

        return convertView;
    }

    public interface OnPriceCheckedChangeListener {
        void onCheckedChangedListener();
    }
}
