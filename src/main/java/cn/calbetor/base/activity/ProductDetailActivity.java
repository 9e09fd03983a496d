/*
 * Shows one product that arrives as JSON and lets the user open that product's merchant. initViews
 * decodes the "product" extra into mProduct and fills the bound views. A click on the enter-shop
 * view asks MerchantController for the merchant, and the answer returns through
 * onGetMerchantDetail, which opens MerchantDetailActivity with the merchant as JSON. mProduct must
 * be set by initViews before any click, because onClick reads its merchantid.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.base.BaseMerchantActivity;
import cn.calbetor.base.controller.MerchantController;
import cn.calbetor.base.model.Merchant;
import cn.calbetor.base.model.Product;

import com.google.gson.Gson;

import network.user.util.NetworkUtils;

/**
 * 产品详情页
 * 
 * 
 */
public class ProductDetailActivity extends BaseMerchantActivity {

	@Bind(R.id.iv_picture)
	ImageView ivPicture;
	@Bind(R.id.tv_product_name)
	TextView tvProductName;
	@Bind(R.id.tv_oe)
	TextView tvOe;
	@Bind(R.id.tv_price)
	TextView tvPrice;
	@Bind(R.id.tv_description)
	TextView tvDescription;

	private Product mProduct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_product_detail);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("产品详情");
		mProduct = new Gson().fromJson(getIntent().getStringExtra("product"),
				Product.class);
		// A cover URL takes priority. Without one, the first slider image is used, and with
		// neither the picture view keeps its layout content.
		if (TextUtils.isEmpty(mProduct.coverurl)) {
			if (mProduct.sliderurls != null && mProduct.sliderurls.size() > 0)
				NetworkUtils
						.displayPicture(mProduct.sliderurls.get(0), ivPicture);
		} else
			NetworkUtils.displayPicture(mProduct.coverurl, ivPicture);
		tvProductName.setText(mProduct.name);
		// Appending an empty string turns oeno into text before it reaches setText.
		tvOe.setText(mProduct.oeno + "");
		// 价格以分为单位，显示时换算为元
		tvPrice.setText("￥" + mProduct.price / 100L);
		tvDescription.setText(mProduct.summary);
	}

	@Override
	protected void initEvents() {
		super.initEvents();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_enter_shop:
			MerchantController mMerchantController = new MerchantController(
					this, this);
			mMerchantController.getMerchantDetail(mProduct.merchantid);
			break;

		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onGetMerchantDetail(boolean result, Merchant merchantBean,
			String msg) {
		// On failure the returned message is shown as a toast and nothing is opened.
		if (result) {
			Bundle bundle = new Bundle();
			bundle.putString("merchant",
					new Gson().toJson(merchantBean));
			startActivity(MerchantDetailActivity.class, bundle);
		} else
			showCustomToast(msg);

	}

}
