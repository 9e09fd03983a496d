/*
 * Wires the capture screen's four views, the two image slots, their divider and the confirm text,
 * to CaptureActivity's fields by resource id. bind runs a required lookup and a cast for each one,
 * and fails naming the field if the layout lacks an id. unbind clears all four references.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class CaptureActivity$$ViewBinder<T extends CaptureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_capture_one, "field 'ivCaptureOne'");
    target.ivCaptureOne = finder.castView(view, R.id.iv_capture_one, "field 'ivCaptureOne'");
    view = finder.findRequiredView(source, R.id.iv_divider, "field 'ivDivider'");
    target.ivDivider = finder.castView(view, R.id.iv_divider, "field 'ivDivider'");
    view = finder.findRequiredView(source, R.id.iv_capture_two, "field 'ivCaptureTwo'");
    target.ivCaptureTwo = finder.castView(view, R.id.iv_capture_two, "field 'ivCaptureTwo'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
  }

  /**
   * Nulls every field bind set, so the target holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivCaptureOne = null;
    target.ivDivider = null;
    target.ivCaptureTwo = null;
    target.tvConfirm = null;
  }
}
