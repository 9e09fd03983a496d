/*
 * Gives CarCityActivity empty handlers for every ISheetCallback result, covering fetching, saving,
 * publishing and deleting sheets and their parts. Subclasses override only the responses they act
 * on, and the rest are dropped silently.
 */
package cn.calbetor.base.activity.base;

import cn.calbetor.base.activity.CarCityActivity;
import cn.calbetor.base.callback.ISheetCallback;
import cn.calbetor.base.model.CatchSheet;
import cn.calbetor.base.model.Sheet;
import cn.calbetor.base.model.SheetPart;
import cn.calbetor.base.model.UserMerchant;

import java.util.ArrayList;

public class BaseSheetActivity extends CarCityActivity 
		implements ISheetCallback {

	@Override
	public void onGetUserSheets(boolean success, ArrayList<CatchSheet> sheets, String err) {
	}

	@Override
	public void onSetSheet(boolean success, Sheet sheet, String err) {
	}

	@Override
	public void onGetSheetList(boolean success, ArrayList<CatchSheet> sheets, String err) {
	}

	@Override
	public void onSetSheetPart(boolean success, SheetPart sheetPart, String err) {
	}

	@Override
	public void onGetSheetDetail(boolean success, CatchSheet sheet, String err) {
	}

	@Override
	public void onPublishSheet(boolean success, String err) {
	}

	@Override
	public void onDeleteSheetPart(boolean success, String err) {
	}

	/**
	 * This result delivers two merchant lists, the sheet's merchants and the favourites, plus the
	 * message text.
	 */
	@Override
	public void onGetSheetMerchants(boolean success, ArrayList<UserMerchant> sheets, ArrayList<UserMerchant> favs, String message) {
	}
}
