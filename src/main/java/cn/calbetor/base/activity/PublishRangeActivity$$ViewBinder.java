/*
 * Finds the two merchant lists and the select-all view by resource id in the source and casts each
 * into its PublishRangeActivity field. unbind clears all three fields. Each lookup is required,
 * and the quoted field text names the field if the id is absent.
 */
package cn.calbetor.base.activity;

import android.view.View;

import cn.calbetor.base.R;

public class PublishRangeActivity$$ViewBinder<T extends cn.calbetor.base.activity.PublishRangeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_user_merchant, "field 'lvUserMerchant'");
    target.lvUserMerchant = finder.castView(view, R.id.lv_user_merchant, "field 'lvUserMerchant'");
    view = finder.findRequiredView(source, R.id.lv_user_favs, "field 'lvUserFavs'");
    target.lvUserFavs = finder.castView(view, R.id.lv_user_favs, "field 'lvUserFavs'");
    view = finder.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll'");
    target.tvSelectAll = finder.castView(view, R.id.tv_select_all, "field 'tvSelectAll'");
  }

  @Override public void unbind(T target) {
    target.lvUserMerchant = null;
    target.lvUserFavs = null;
    target.tvSelectAll = null;
  }
}
