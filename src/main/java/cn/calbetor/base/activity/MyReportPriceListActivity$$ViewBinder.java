/*
 * Binds the lv_parts ListView into the lvParts field of MyReportPriceListActivity, failing at bind
 * time if the layout lacks it, and nulls the field on unbind.
 */
package cn.calbetor.base.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class MyReportPriceListActivity$$ViewBinder<T extends MyReportPriceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_parts, "field 'lvParts'");
    target.lvParts = finder.castView(view, R.id.lv_parts, "field 'lvParts'");
  }

  @Override public void unbind(T target) {
    target.lvParts = null;
  }
}
