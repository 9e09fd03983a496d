/*
 * Declares the results of the car city list, detail, recommendation and merchant list requests.
 */
package cn.calbetor.base.callback;

import cn.calbetor.base.model.MerchantDetail;
import cn.calbetor.base.model.UserMerchant;

import java.util.ArrayList;

/**
 * CarCityController calls each method with result false and a null payload when a request fails.
 * In that case msg holds the server message or is empty.
 */
public interface ICarCityCallback {

	/** 获取一级地区车城列表 */
	public void onGetCityCarCityList(boolean result, ArrayList<MerchantDetail> merchantDetailList, String msg);

	/** 获取一级地区推荐商户列表 */
	public void onGetCityRecommendMerchantList(boolean result, ArrayList<UserMerchant> userMerchantList,
			String msg);
	
	/** 获取车城详情 */
	public void onGetCarCityDetail(boolean result, MerchantDetail merchantDetail, String msg);
	
	/** 获取车城商家列表 */
	public void onGetCarCityMerchantList(boolean result, ArrayList<UserMerchant> userMerchantList, String msg);
}
