/*
 * Looks up five required views in the source (city label, merchant list, current-city label, city
 * container and select-all button) and assigns them to the matching CityMerchantActivity fields.
 * Each lookup fails with the named field in its message if the view is missing. unbind sets all
 * five fields back to null.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class CityMerchantActivity$$ViewBinder<T extends CityMerchantActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.lv_merchant, "field 'lvMerchant'");
    target.lvMerchant = finder.castView(view, R.id.lv_merchant, "field 'lvMerchant'");
    // The field tvCurrentCity is bound to the view with id tv_current_city_merchant, so the field
    // name and the resource id differ.
    view = finder.findRequiredView(source, R.id.tv_current_city_merchant, "field 'tvCurrentCity'");
    target.tvCurrentCity = finder.castView(view, R.id.tv_current_city_merchant, "field 'tvCurrentCity'");
    view = finder.findRequiredView(source, R.id.fl_city_merchant_container, "field 'flCityContainer'");
    target.flCityContainer = finder.castView(view, R.id.fl_city_merchant_container, "field 'flCityContainer'");
    view = finder.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll'");
    target.btnSelectAll = finder.castView(view, R.id.btn_select_all, "field 'btnSelectAll'");
  }

  @Override public void unbind(T target) {
    target.tvCity = null;
    target.lvMerchant = null;
    target.tvCurrentCity = null;
    target.flCityContainer = null;
    target.btnSelectAll = null;
  }
}
