/*
 * Butter Knife binder for ManageStaffActivity: bind finds lv_staff in source, throwing if it is
 * absent, and stores it in lvStaff; unbind sets the field to null again.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class ManageStaffActivity$$ViewBinder<T extends ManageStaffActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_staff, "field 'lvStaff'");
    target.lvStaff = finder.castView(view, R.id.lv_staff, "field 'lvStaff'");
  }

  @Override public void unbind(T target) {
    target.lvStaff = null;
  }
}
