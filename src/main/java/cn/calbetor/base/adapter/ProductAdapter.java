/*
 * Binds Product rows to a picture, name, OE number and summary. Tapping a row's root container
 * opens product detail with the row's value serialized to JSON under "product". Rows reuse
 * convertView, and each bind rewrites every field, so a recycled row shows only the current
 * product.
 */
package cn.calbetor.base.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.ProductDetailActivity;
import cn.calbetor.base.model.Product;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

public class ProductAdapter extends BaseListAdapter<Product> {

    public ProductAdapter(final BaseActivity activity, ArrayList<Product> merchants) {
        super(activity, merchants);

        // The click listener is registered once for all rows and is passed the row's value on each
        // tap.
        setOnInViewClickListener(R.id.root_container, new OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View clickedView, Integer position, Object value) {
                Bundle bundle = new Bundle();

                // ********************************
                // 跳转到【产品】详情
                // ********************************
                bundle.putString("product", new Gson().toJson(value));
                activity.startActivity(ProductDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        // A new layout is inflated only when no recycled view is supplied.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_item_product,
                    parent, false);
        }

        final Product product = getItem(position);

        // 产品图片
        ImageView ivPicture = ViewHolder.get(convertView, R.id.iv_picture);
        // The picture is loaded from the product's cover URL through NetworkUtils.
        NetworkUtils.displayPicture(product.coverurl, ivPicture);

        // 产品名称
        TextView tvProductName = ViewHolder.get(convertView, R.id.tv_product_name);
        tvProductName.setText(product.name);

        // 产品OE
        TextView tvOe = ViewHolder.get(convertView, R.id.tv_oe);
        tvOe.setText("OE: " + product.oeno);

        // 价格栏显示产品简介
        TextView tvPrice = ViewHolder.get(convertView, R.id.tv_price);
        // The price field holds the product summary rather than a price.
        tvPrice.setText(product.summary);

        return convertView;
    }

}
