/*
 * Looks up the required lv_orders view in the source and assigns it to the target's lvOrders
 * field; unbind sets that field back to null.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class CatchOrderActivity$$ViewBinder<T extends CatchOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.lv_orders, "field 'lvOrders'");
    target.lvOrders = finder.castView(view, R.id.lv_orders, "field 'lvOrders'");
  }

  @Override public void unbind(T target) {
    target.lvOrders = null;
  }
}
