/*
 * Binds StaffAddActivity's six view fields to their layout ids and clears them again. bind looks
 * up each id through the Finder, which requires the view to exist and uses the field description
 * in its error, then casts the view to the field's type. unbind sets the same fields back to null
 * so the target no longer holds the views.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class StaffAddActivity$$ViewBinder<T extends cn.calbetor.base.activity.StaffAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.et_cellphone, "field 'etCellphone'");
    target.etCellphone = finder.castView(view, R.id.et_cellphone, "field 'etCellphone'");
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp'");
    target.btnSignUp = finder.castView(view, R.id.btn_sign_up, "field 'btnSignUp'");
    view = finder.findRequiredView(source, R.id.et_title_name, "field 'etTitleName'");
    target.etTitleName = finder.castView(view, R.id.et_title_name, "field 'etTitleName'");
  }

  /**
   * Call this with the same target after bind; afterwards the six fields are null, and any later
   * use of them meets null.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.etCellphone = null;
    target.etRealName = null;
    target.etPassword = null;
    target.btnSignUp = null;
    target.etTitleName = null;
  }
}
