/*
 * Binds lvReportPrice of ReportPriceListActivity to the lv_report_price view on bind, failing if
 * it is missing, and clears the field on unbind.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class ReportPriceListActivity$$ViewBinder<T extends ReportPriceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_report_price, "field 'lvReportPrice'");
    target.lvReportPrice = finder.castView(view, R.id.lv_report_price, "field 'lvReportPrice'");
  }

  @Override public void unbind(T target) {
    target.lvReportPrice = null;
  }
}
