/*
 * Looks up each of HomeFragment's five bound views by id in the source and stores it in the
 * matching field, and unbind sets the same five fields back to null. findRequiredView gets a field
 * description to report when the view is absent, and castView turns the found View into the
 * field's type.
 */
package cn.calbetor.base.fragment;

import android.pattern.widget.ListViewForScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

import com.youth.banner.Banner;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_recommend_shop, "field 'lvRecommendShop'");
    target.lvRecommendShop = finder.castView(view, R.id.lv_recommend_shop, "field 'lvRecommendShop'");
    view = finder.findRequiredView(source, R.id.tv_send_order, "field 'tvSendOrder'");
    target.tvSendOrder = finder.castView(view, R.id.tv_send_order, "field 'tvSendOrder'");
    view = finder.findRequiredView(source, R.id.tv_grab_order, "field 'tvGrabOrder'");
    target.tvGrabOrder = finder.castView(view, R.id.tv_grab_order, "field 'tvGrabOrder'");
    // The id tv_city_merchant fills the field tvCarCity; the id, not the field name, decides which
    // view is used.
    view = finder.findRequiredView(source, R.id.tv_city_merchant, "field 'tvCarCity'");
    target.tvCarCity = finder.castView(view, R.id.tv_city_merchant, "field 'tvCarCity'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
  }

  /**
   * Clearing the fields lets HomeFragment.initBanner see mBanner as null once the view is gone.
   */
  @Override public void unbind(T target) {
    target.lvRecommendShop = null;
    target.tvSendOrder = null;
    target.tvGrabOrder = null;
    target.tvCarCity = null;
    target.mBanner = null;
  }
}
