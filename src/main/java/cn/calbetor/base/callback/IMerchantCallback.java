/*
 * Reports merchant detail, the user's merchant and the outcome of adding or changing a merchant.
 */
package cn.calbetor.base.callback;

import cn.calbetor.base.model.Merchant;
import cn.calbetor.base.model.UserMerchant;

public interface IMerchantCallback {

	/** 获取商家信息 */
	public void onGetMerchantDetail(boolean result, Merchant merchant, String msg);

	/** 获取用户所有商家 */
	public void onGetUserMerchant(boolean result, UserMerchant userMerchant, String msg);

	/** 添加或修改用户商家信息 */
	public void onSetMerchant(boolean result, Merchant merchant, String msg);

}
