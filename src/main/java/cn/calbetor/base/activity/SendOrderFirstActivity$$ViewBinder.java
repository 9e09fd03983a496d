/*
 * Binds SendOrderFirstActivity's six @Bind fields: the car number and displacement inputs, the
 * model and year labels, the year row and the publish button. Each view is looked up by its id in
 * the source and cast to the field's type. unbind nulls those same six fields.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class SendOrderFirstActivity$$ViewBinder<T extends cn.calbetor.base.activity.SendOrderFirstActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The fields are assigned in declaration order. Every id must exist in the source's layout, and
   * a failed lookup reports the field's description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_car_no, "field 'etCarNo'");
    target.etCarNo = finder.castView(view, R.id.et_car_no, "field 'etCarNo'");
    view = finder.findRequiredView(source, R.id.tv_select_car_model, "field 'tvSelectCarModel'");
    target.tvSelectCarModel = finder.castView(view, R.id.tv_select_car_model, "field 'tvSelectCarModel'");
    view = finder.findRequiredView(source, R.id.et_output_volume, "field 'etOutputVolume'");
    target.etOutputVolume = finder.castView(view, R.id.et_output_volume, "field 'etOutputVolume'");
    view = finder.findRequiredView(source, R.id.btn_confirm_publish, "field 'btnConfirmPublish'");
    target.btnConfirmPublish = finder.castView(view, R.id.btn_confirm_publish, "field 'btnConfirmPublish'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
    // The year row is bound as a LinearLayout; the activity handles its click to open the year
    // wheel.
    view = finder.findRequiredView(source, R.id.ll_car_year_container, "field 'llCarYearContainer'");
    target.llCarYearContainer = finder.castView(view, R.id.ll_car_year_container, "field 'llCarYearContainer'");
  }

  /**
   * After this, the activity holds no view references until bind runs again.
   */
  @Override public void unbind(T target) {
    target.etCarNo = null;
    target.tvSelectCarModel = null;
    target.etOutputVolume = null;
    target.btnConfirmPublish = null;
    target.tvYear = null;
    target.llCarYearContainer = null;
  }
}
