/*
 * Binds the eight annotated view fields of a SendOrderSecondActivity to their layout views and
 * clears them again. bind looks each view up by resource id through the finder, casts it to the
 * field's type and assigns it. unbind sets the same fields back to null, so both methods must stay
 * in step with the activity's @Bind fields.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class SendOrderSecondActivity$$ViewBinder<T extends cn.calbetor.base.activity.SendOrderSecondActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. The quoted text names the field, so a missing view id can be
   * reported against it, and the same text goes to castView for a failed cast. The view local is
   * reused for each id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_car_no, "field 'etCarNo'");
    target.etCarNo = finder.castView(view, R.id.et_car_no, "field 'etCarNo'");
    view = finder.findRequiredView(source, R.id.tv_select_car_model, "field 'tvSelectCarModel'");
    target.tvSelectCarModel = finder.castView(view, R.id.tv_select_car_model, "field 'tvSelectCarModel'");
    view = finder.findRequiredView(source, R.id.et_year, "field 'etYear'");
    target.etYear = finder.castView(view, R.id.et_year, "field 'etYear'");
    view = finder.findRequiredView(source, R.id.et_output_volume, "field 'etOutputVolume'");
    target.etOutputVolume = finder.castView(view, R.id.et_output_volume, "field 'etOutputVolume'");
    view = finder.findRequiredView(source, R.id.tv_add_peijian, "field 'tvAddPeijian'");
    target.tvAddPeijian = finder.castView(view, R.id.tv_add_peijian, "field 'tvAddPeijian'");
    view = finder.findRequiredView(source, R.id.tv_publish_range, "field 'tvPublishRange'");
    target.tvPublishRange = finder.castView(view, R.id.tv_publish_range, "field 'tvPublishRange'");
    view = finder.findRequiredView(source, R.id.btn_confirm_publish, "field 'btnConfirmPublish'");
    target.btnConfirmPublish = finder.castView(view, R.id.btn_confirm_publish, "field 'btnConfirmPublish'");
    view = finder.findRequiredView(source, R.id.lv_accessory, "field 'lvAccessory'");
    target.lvAccessory = finder.castView(view, R.id.lv_accessory, "field 'lvAccessory'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the activity keeps no views after unbinding. A
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.etCarNo = null;
    target.tvSelectCarModel = null;
    target.etYear = null;
    target.etOutputVolume = null;
    target.tvAddPeijian = null;
    target.tvPublishRange = null;
    target.btnConfirmPublish = null;
    target.lvAccessory = null;
  }
}
