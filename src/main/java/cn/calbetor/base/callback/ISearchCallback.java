/*
 * Reports shop and product search results, each with a success flag and message.
 */
package cn.calbetor.base.callback;

import cn.calbetor.base.model.Product;
import cn.calbetor.base.model.UserMerchant;

import java.util.ArrayList;

public interface ISearchCallback {

	/** 搜索商家 */
	public void onSearchShops(boolean result, ArrayList<UserMerchant> userMerchantList, String msg);
	
	/** 搜索产品 */
	public void onSearchProduct(boolean result, ArrayList<Product> productList, String msg);
	
}
