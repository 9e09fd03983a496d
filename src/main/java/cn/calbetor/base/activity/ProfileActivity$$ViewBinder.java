/*
 * Finds the five profile views by resource id in the source and casts each into the matching
 * ProfileActivity field. unbind sets the same five fields back to null. Each lookup is required,
 * and the quoted field text names the field if the id is absent or the cast does not fit.
 */
package cn.calbetor.base.activity;

import android.view.View;

import cn.calbetor.base.R;

public class ProfileActivity$$ViewBinder<T extends cn.calbetor.base.activity.ProfileActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tv_real_name, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tv_real_name, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.tvRealName = null;
    target.tvGender = null;
    target.tvMobile = null;
    target.tvEmail = null;
  }
}
