/*
 * Shows a merchant's products in a two-column grid and opens a detail screen for the tapped one.
 * Each onResume asks ProductController for the merchant product list. The controller reports back
 * through onGetMerchantProductList, which replaces the adapter contents, keeps only items matching
 * mType and mKind when both are set, and toggles an empty-list view. The intent extra "product"
 * chooses which image field each card shows and, for most screens, which list is requested.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.base.BaseMerchantActivity;
import cn.calbetor.base.callback.IProductCallback;
import cn.calbetor.base.controller.ProductController;
import cn.calbetor.base.model.Product;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

public class BaseProductActivity extends BaseMerchantActivity implements IProductCallback {
    protected ProductController mProductController;
    @Bind(R.id.rv_product)
    RecyclerView rvProduct;
    private GridLayoutManager mGridManager;
    protected BaseRecyclerViewAdapter<Product> mProductAdapter;
    /**
     * Set once in initViews. It picks each card's image source and, outside
     * MerchantDetailActivity, the list type requested on resume.
     */
    protected boolean mIsSecondProduct;

    public BaseProductActivity() {
        // The controller gets this activity as both its context and its IProductCallback, so its
        // results arrive at the callbacks below.
        mProductController = new ProductController(this, this);
    }

    /**
     * Both default to -1, and onGetMerchantProductList filters only when neither is -1.
     */
    protected int mType = -1;
    protected long mKind = -1;

    @Override
    protected void initViews() {
        super.initViews();
        // TextUtils.equals accepts null, so a missing extra gives false rather than an exception.
        mIsSecondProduct = TextUtils.equals(getIntent().getStringExtra("product"), "second");
        mGridManager = new GridLayoutManager(this, 2);
        mProductAdapter = new BaseRecyclerViewAdapter<Product>(this, new ArrayList<Product>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Product product = getItem(position);
                ImageView ivPicture = holder.get(R.id.iv_picture);
                TextView tvProductName = holder.get(R.id.tv_product_name);
                tvProductName.setText(product.name);

                TextView tvOe = holder.get(R.id.tv_oe);
                tvOe.setText(product.oeno + "");

                TextView tvPrice = holder.get(R.id.tv_price);
                // The stored price is divided by 100 before it is shown after the yuan sign.
                tvPrice.setText("￥" + product.price / 100);
                // Second products show their first slider image, and no picture is requested when
                // that list is null or empty. Other products use coverurl.
                if (mIsSecondProduct) {
                    if (product.sliderurls != null && product.sliderurls.size() > 0) {
                        NetworkUtils.displayPicture(product.sliderurls.get(0), ivPicture);
                    }
                } else {
                    NetworkUtils.displayPicture(product.coverurl, ivPicture);
                }
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_product, parent, false);
            }
        };
        // A tap on the item's root container turns the clicked value into JSON with Gson and
        // passes it under key "product" to ProductDetailActivity.
        mProductAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View clickedView, Integer position, Object value) {
                Bundle bundle = new Bundle();
                bundle.putString("product", new Gson().toJson(value));
                startActivity(ProductDetailActivity.class, bundle);
            }
        });

        rvProduct.setLayoutManager(mGridManager);
        rvProduct.setAdapter(mProductAdapter);
    }

    /**
     * Falls back to 0 when no user merchant is loaded. Because the method is protected, subclasses
     * can override it to point at another merchant.
     */
    protected long getMerchantId() {
       return MainTabActivity.mUserMerchant != null ? MainTabActivity.mUserMerchant.id : 0;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MerchantDetailActivity always loads through getMerchantId with the second flag false,
        // even when no user merchant is set. Other screens skip loading until
        // MainTabActivity.mUserMerchant exists.
        if (this instanceof MerchantDetailActivity) {
            LogUtil.d("merchantid:" + getMerchantId());
            mProductController.getMerchantProductList(getMerchantId(), false);
        } else if (MainTabActivity.mUserMerchant != null) {
            mProductController.getMerchantProductList(MainTabActivity.mUserMerchant.id, mIsSecondProduct);
        }
    }

    /**
     * Required by IProductCallback. This screen ignores general and single-product results.
     */
    @Override
    public void onGetProductList(boolean success, ArrayList<Product> products, String rmsg) {

    }

    @Override
    public void onSetProduct(boolean success, Product product, String rmsg) {

    }

    @Override
    public void onGetMerchantProductList(boolean success, ArrayList<Product> products, String rmsg) {
        if (success) {
            LogUtil.d("devlog products.size:" + products.size() + " mType:" );
            // Clearing first makes each successful load replace the grid rather than add to it.
            mProductAdapter.clear();
            // For example, with mType 1 and mKind 3, a product of kind 3 and type 1 is kept, while
            // one of kind 3 and type 2 is dropped.
            if (mType != -1 && mKind != -1) {
                ArrayList<Product> targetProducts = new ArrayList<>();
                for (Product product : products) {
                    if (product.kind == mKind && product.type == mType) {
                        targetProducts.add(product);
                    }
                }
                LogUtil.d("devlog targetProducts.size:" + targetProducts.size());
                mProductAdapter.addAllWithoutDuplicate(targetProducts);
            } else {
                mProductAdapter.addAllWithoutDuplicate(products);
            }
        } else {
            // On failure the current items stay and only the message is shown.
            showCustomToast(rmsg);
        }
        // Runs after both success and failure. The layout may lack tv_no_product, so each lookup
        // is null-checked, and the view shows only when the adapter ends up empty.
        if (mProductAdapter.getItemCount() == 0 && findViewById(R.id.tv_no_product) != null) {
            findViewById(R.id.tv_no_product).setVisibility(View.VISIBLE);
        } else if (findViewById(R.id.tv_no_product) != null) {
            findViewById(R.id.tv_no_product).setVisibility(View.GONE);
        }
    }
}
