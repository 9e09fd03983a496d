/*
 * Reports the outcome of a booth map request for one merchant.
 */
package cn.calbetor.base.callback;

import cn.calbetor.base.model.MerchantDetail;

public interface IBoothCallback {

	/** 获取摊位地图 */
	public void onGetBoothmap(boolean result, MerchantDetail merchantDetail, String msg);
}
