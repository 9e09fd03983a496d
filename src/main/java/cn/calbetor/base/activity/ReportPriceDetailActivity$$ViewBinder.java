/*
 * Binds lvParts of ReportPriceDetailActivity to the lv_parts view on bind, failing if that view is
 * absent, and sets the field back to null on unbind.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class ReportPriceDetailActivity$$ViewBinder<T extends ReportPriceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_parts, "field 'lvParts'");
    target.lvParts = finder.castView(view, R.id.lv_parts, "field 'lvParts'");
  }

  @Override public void unbind(T target) {
    target.lvParts = null;
  }
}
