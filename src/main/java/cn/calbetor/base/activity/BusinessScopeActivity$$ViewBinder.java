/*
 * Binds the two views of BusinessScopeActivity's layout to its fields by resource id: bind looks
 * each one up in source and casts it into the target field, and unbind sets both fields back to
 * null.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class BusinessScopeActivity$$ViewBinder<T extends BusinessScopeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is absent, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.lv_scopes, "field 'lvScopes'");
    target.lvScopes = finder.castView(view, R.id.lv_scopes, "field 'lvScopes'");
    view = finder.findRequiredView(source, R.id.tv_add_scopes, "field 'tvAddScopes'");
    target.tvAddScopes = finder.castView(view, R.id.tv_add_scopes, "field 'tvAddScopes'");
  }

  @Override public void unbind(T target) {
    target.lvScopes = null;
    target.tvAddScopes = null;
  }
}
