/*
 * Connects the merchant detail screen's views to CityMerchantDetailActivity's fields. bind looks
 * each view up by resource id in the given source and casts it to the field's type, and unbind
 * sets the same seven fields back to null. Every lookup is required, so bind must run against a
 * view tree that holds every id.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

import com.youth.banner.Banner;

public class CityMerchantDetailActivity$$ViewBinder<T extends CityMerchantDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		// The description string names the field in the error ButterKnife raises when the view is
		// missing or of another type.
		view = finder.findRequiredView(source, R.id.tv_floor_plan, "field 'tvFloorPlan'");
		target.tvFloorPlan = finder.castView(view, R.id.tv_floor_plan, "field 'tvFloorPlan'");
		view = finder.findRequiredView(source, R.id.tv_merchant, "field 'tvMerchant'");
		target.tvMerchant = finder.castView(view, R.id.tv_merchant, "field 'tvMerchant'");
		view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
		target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
		view = finder.findRequiredView(source, R.id.tv_cellphone, "field 'tvCellphone'");
		target.tvCellphone = finder.castView(view, R.id.tv_cellphone, "field 'tvCellphone'");
		view = finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
		target.tvSummary = finder.castView(view, R.id.tv_summary, "field 'tvSummary'");
		view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
		target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
		view = finder.findRequiredView(source, R.id.tv_sogistics, "field 'tvSogistics'");
		target.tvSogistics = finder.castView(view, R.id.tv_sogistics, "field 'tvSogistics'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields lets the views be released once the activity no longer uses them.
		target.tvFloorPlan = null;
		target.tvMerchant = null;
		target.tvAddress = null;
		target.tvCellphone = null;
		target.tvSummary = null;
		target.mBanner = null;
		target.tvSogistics = null;
	}
}
