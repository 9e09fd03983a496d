/*
 * Gives CarCityActivity no-op handlers for the IMerchantCallback results. Subclasses override only
 * the merchant responses they need.
 */
package cn.calbetor.base.activity.base;

import cn.calbetor.base.activity.CarCityActivity;
import cn.calbetor.base.callback.IMerchantCallback;
import cn.calbetor.base.model.Merchant;
import cn.calbetor.base.model.UserMerchant;

public class BaseMerchantActivity extends CarCityActivity
        implements IMerchantCallback {

	/**
	 * Each callback gets a success flag, the result and error text, and by default all three are
	 * ignored.
	 */
	@Override
	public void onGetUserMerchant(boolean success, UserMerchant merchant, String err) {
	}

	@Override
	public void onGetMerchantDetail(boolean success, Merchant merchant, String err) {
	}

	@Override
	public void onSetMerchant(boolean success, Merchant merchant, String err) {
	}


}
