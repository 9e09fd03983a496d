/*
 * Shows six merchant categories in a list and, when one is tapped, opens a merchant list screen
 * for that category. onCreateView inflates the layout into mView and binds lvListview from it.
 * initViews uses that field: it builds an adapter over the string array shop_list, gives each row
 * the icon at the same position in mShopResIds, and maps each row position to a type code and a
 * title for MerchantListActivity. onDestroyView releases the bound field.
 */
package cn.calbetor.base.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.MerchantListActivity;

import java.util.Arrays;

public class ShopFragment extends CarCityFragment {
    @Bind(R.id.lv_listview)
    ListView lvListview;

    /**
     * Row icons, matched to rows by position; this array needs at least as many entries as
     * shop_list, or bindView throws ArrayIndexOutOfBoundsException.
     */
    private int[] mShopResIds = {R.drawable.role_1, R.drawable.role_2, R.drawable.role_meirong, R.drawable.role_gaizhuang, R.drawable.role_ershou, R.drawable.role_3};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shop, container, false);
        // mView must already hold the inflated layout, since lvListview is looked up inside it.
        ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initViews() {
        super.initViews();

        String[] shopArray = getResources().getStringArray(R.array.shop_list);
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(mActivity, Arrays.asList(shopArray)) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list supplies one, and inflates a new row only
                // when it does not.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_shop, parent, false);
                }
                TextView tvShopName= ViewHolder.get(convertView, R.id.tv_shop_name);
                tvShopName.setText(getItem(position));
                // Draws the row's icon to the left of its text; for example, row 2 gets
                // role_meirong.
                tvShopName.setCompoundDrawablesWithIntrinsicBounds(mShopResIds[position], 0, 0, 0);
                return convertView;
            }
        };
        // Only taps on the name text view reach this listener, which receives the row position.
        adapter.setOnInViewClickListener(R.id.tv_shop_name, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View clickedView, Integer position, Object value) {
                Bundle bundle = new Bundle();
                // Row p (0 to 5) sends type p+1 and that row's title; for example, tapping row 3
                // starts MerchantListActivity with type 4 and the modification-shop title, and any
                // other position does nothing.
                switch (position) {
                    case 0:
                        bundle.putInt("type", 1);
                        bundle.putString("title", "经销商");
                        startActivity(MerchantListActivity.class, bundle);
                        break;
                    case 1:
                        bundle.putInt("type", 2);
                        bundle.putString("title", "修理厂");
                        startActivity(MerchantListActivity.class, bundle);
                        break;
                    case 2:
                        bundle.putInt("type", 3);
                        bundle.putString("title", "美容店");
                        startActivity(MerchantListActivity.class, bundle);
                        break;
                    case 3:
                        bundle.putInt("type", 4);
                        bundle.putString("title", "改装店");
                        startActivity(MerchantListActivity.class, bundle);
                        break;
                    case 4:
                        bundle.putInt("type", 5);
                        bundle.putString("title", "二手车");
                        startActivity(MerchantListActivity.class, bundle);
                        break;
                    case 5:
                        bundle.putInt("type", 6);
                        bundle.putString("title", "物流");
                        startActivity(MerchantListActivity.class, bundle);
                        break;
                }
            }
        });
        lvListview.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears lvListview once the view is destroyed, so the fragment keeps no reference to a
        // dead view.
        ButterKnife.unbind(this);
    }
}
