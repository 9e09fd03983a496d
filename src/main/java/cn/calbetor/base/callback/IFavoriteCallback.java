/*
 * Reports the favorite merchant list and the outcome of favoriting or unfavoriting a merchant.
 */
package cn.calbetor.base.callback;

import cn.calbetor.base.model.UserMerchant;

import java.util.ArrayList;

public interface IFavoriteCallback {

	/** 获取收藏商家列表 */
	public void onGetFavoriteList(boolean result, ArrayList<UserMerchant> userMerchantList, String msg);

	/** 收藏商家 */
	public void onFavorite(boolean result, String msg);

	/** 取消收藏 */
	public void onUnfavorite(boolean result, String msg);
}
