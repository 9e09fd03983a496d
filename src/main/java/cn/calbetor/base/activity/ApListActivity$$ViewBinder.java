/*
 * Binds ApListActivity's only field, lvAp, to R.id.lv_ap, throwing if that view is absent, and
 * nulls it on unbind.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class ApListActivity$$ViewBinder<T extends ApListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_ap, "field 'lvAp'");
    target.lvAp = finder.castView(view, R.id.lv_ap, "field 'lvAp'");
  }

  @Override public void unbind(T target) {
    target.lvAp = null;
  }
}
