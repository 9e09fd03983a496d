/*
 * Reports the user's and a merchant's product lists, and the product returned after a set
 * operation.
 */
package cn.calbetor.base.callback;

import cn.calbetor.base.model.Product;

import java.util.ArrayList;

public interface IProductCallback {

	/** 获取用户产品列表 */
	public void onGetProductList(boolean result, ArrayList<Product> productList, String msg);

	/** 添加修改删除用户产品 */
	public void onSetProduct(boolean result, Product product, String msg);

	/** 获取商户产品列表 */
	public void onGetMerchantProductList(boolean result, ArrayList<Product> productList, String msg);

}
