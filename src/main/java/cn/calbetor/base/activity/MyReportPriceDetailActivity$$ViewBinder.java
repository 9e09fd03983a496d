/*
 * Binds the six views of the price detail screen into the fields that MyReportPriceDetailActivity
 * marks with @Bind, and clears them again on unbind.
 */
package cn.calbetor.base.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class MyReportPriceDetailActivity$$ViewBinder<T extends MyReportPriceDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id goes through findRequiredView, so a layout missing any of them fails at bind time;
   * castView then casts to the field's type, which is how tvOe becomes an EditText.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_band_price, "field 'tvBandPrice'");
    target.tvBandPrice = finder.castView(view, R.id.tv_band_price, "field 'tvBandPrice'");
    view = finder.findRequiredView(source, R.id.tv_factory_price, "field 'tvFactoryPrice'");
    target.tvFactoryPrice = finder.castView(view, R.id.tv_factory_price, "field 'tvFactoryPrice'");
    view = finder.findRequiredView(source, R.id.tv_chaiche_price, "field 'tvChaichePrice'");
    target.tvChaichePrice = finder.castView(view, R.id.tv_chaiche_price, "field 'tvChaichePrice'");
    view = finder.findRequiredView(source, R.id.tv_buxian_price, "field 'tvBuxianPrice'");
    target.tvBuxianPrice = finder.castView(view, R.id.tv_buxian_price, "field 'tvBuxianPrice'");
    view = finder.findRequiredView(source, R.id.tv_oe, "field 'tvOe'");
    target.tvOe = finder.castView(view, R.id.tv_oe, "field 'tvOe'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.tvBandPrice = null;
    target.tvFactoryPrice = null;
    target.tvChaichePrice = null;
    target.tvBuxianPrice = null;
    target.tvOe = null;
    target.btnConfirm = null;
  }
}
