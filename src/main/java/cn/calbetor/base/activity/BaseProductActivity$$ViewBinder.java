/*
 * ButterKnife binder for BaseProductActivity: bind finds the required rv_product view in source
 * and assigns it to rvProduct, and unbind sets that field back to null.
 */
package cn.calbetor.base.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class BaseProductActivity$$ViewBinder<T extends BaseProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_product, "field 'rvProduct'");
    target.rvProduct = finder.castView(view, R.id.rv_product, "field 'rvProduct'");
  }

  @Override
  public void unbind(T target) {
    target.rvProduct = null;
  }
}
