/*
 * Reports sheet lists, sheet details, changes to a sheet or its parts, publishing, and the
 * merchant choices for publishing.
 */
package cn.calbetor.base.callback;

import cn.calbetor.base.model.CatchSheet;
import cn.calbetor.base.model.Sheet;
import cn.calbetor.base.model.SheetPart;
import cn.calbetor.base.model.UserMerchant;

import java.util.ArrayList;

public interface ISheetCallback {

	/** 获取表单列表 */
	public void onGetSheetList(boolean result, ArrayList<CatchSheet> catchSheetList, String msg);

	/** 修改表单 */
	public void onSetSheet(boolean result, Sheet sheet, String msg);

	/** 获取用户表单列表 */
	public void onGetUserSheets(boolean result, ArrayList<CatchSheet> catchSheetList, String msg);

	/** 添加或修改部分表单 */
	public void onSetSheetPart(boolean result, SheetPart sheetPart, String msg);

	/** 删除部分表单 */
	public void onDeleteSheetPart(boolean result, String msg);

	/** 发布表单 */
	public void onPublishSheet(boolean result, String msg);

	/** 获取表单详情 */
	public void onGetSheetDetail(boolean result, CatchSheet catchSheet, String msg);

	/** 获取发布表单可选择商户列表 */
	public void onGetSheetMerchants(boolean result, ArrayList<UserMerchant> sheetMerchantList,
			ArrayList<UserMerchant> otherMerchantList, String msg);

}
