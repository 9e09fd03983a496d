/*
 * Binds the six views that OrderDetailActivity declares with @Bind to the views carrying the
 * matching ids, and releases them again in unbind.
 */
package cn.calbetor.base.activity;

import android.pattern.widget.ListViewForScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent from source, naming the field from the quoted
    // description; castView then casts the found view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_car_no, "field 'tvCarNo'");
    target.tvCarNo = finder.castView(view, R.id.tv_car_no, "field 'tvCarNo'");
    view = finder.findRequiredView(source, R.id.tv_car_model, "field 'tvCarModel'");
    target.tvCarModel = finder.castView(view, R.id.tv_car_model, "field 'tvCarModel'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.tv_output, "field 'tvOutput'");
    target.tvOutput = finder.castView(view, R.id.tv_output, "field 'tvOutput'");
    view = finder.findRequiredView(source, R.id.lv_accessory, "field 'lvAccessory'");
    target.lvAccessory = finder.castView(view, R.id.lv_accessory, "field 'lvAccessory'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvCarNo = null;
    target.tvCarModel = null;
    target.tvYear = null;
    target.tvOutput = null;
    target.lvAccessory = null;
  }
}
