/*
 * Binds lvPriceList of ReceivedPriceListActivity to the lv_price_list view on bind, and nulls it
 * on unbind. bind fails if that id is missing from the layout or the view is not a ListView.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class ReceivedPriceListActivity$$ViewBinder<T extends ReceivedPriceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_price_list, "field 'lvPriceList'");
    target.lvPriceList = finder.castView(view, R.id.lv_price_list, "field 'lvPriceList'");
  }

  @Override public void unbind(T target) {
    target.lvPriceList = null;
  }
}
