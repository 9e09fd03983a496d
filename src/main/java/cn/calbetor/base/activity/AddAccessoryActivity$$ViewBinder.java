/*
 * Connects AddAccessoryActivity's view fields to its layout. bind looks up each required view by
 * id in source and casts it into the matching field, and unbind sets those same seven fields back
 * to null.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class AddAccessoryActivity$$ViewBinder<T extends AddAccessoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the field in its message, when an id is absent, so the layout
   * must contain all seven views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_accessory_name, "field 'etAccessoryName'");
    target.etAccessoryName = finder.castView(view, R.id.et_accessory_name, "field 'etAccessoryName'");
    view = finder.findRequiredView(source, R.id.iv_add_picture, "field 'ivAddPicture'");
    target.ivAddPicture = finder.castView(view, R.id.iv_add_picture, "field 'ivAddPicture'");
    view = finder.findRequiredView(source, R.id.et_accessory_info, "field 'etAccessoryInfo'");
    target.etAccessoryInfo = finder.castView(view, R.id.et_accessory_info, "field 'etAccessoryInfo'");
    view = finder.findRequiredView(source, R.id.et_buy_count, "field 'etBuyCount'");
    target.etBuyCount = finder.castView(view, R.id.et_buy_count, "field 'etBuyCount'");
    view = finder.findRequiredView(source, R.id.et_remarks, "field 'etRemarks'");
    target.etRemarks = finder.castView(view, R.id.et_remarks, "field 'etRemarks'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
  }

  /**
   * Drops the target's references to its views when the binding is released.
   */
  @Override public void unbind(T target) {
    target.etAccessoryName = null;
    target.ivAddPicture = null;
    target.etAccessoryInfo = null;
    target.etBuyCount = null;
    target.etRemarks = null;
    target.btnConfirm = null;
    target.btnDelete = null;
  }
}
