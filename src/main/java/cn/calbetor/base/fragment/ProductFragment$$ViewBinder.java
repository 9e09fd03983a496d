/*
 * Binds a ProductFragment's listView and rvProduct fields to the list_view and rv_product views
 * through ButterKnife. A missing id or a view of the wrong type makes the bind fail with the
 * quoted field name, and unbind sets both fields back to null.
 */
package cn.calbetor.base.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class ProductFragment$$ViewBinder<T extends cn.calbetor.base.fragment.ProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.rv_product, "field 'rvProduct'");
    target.rvProduct = (RecyclerView) finder.castView(view, R.id.rv_product, "field 'rvProduct'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.rvProduct = null;
  }
}
