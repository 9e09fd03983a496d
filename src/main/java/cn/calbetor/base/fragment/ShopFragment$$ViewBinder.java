/*
 * Connects ShopFragment's list field to its layout and releases it. bind finds the view with id
 * lv_listview in the source, fails if it is missing, then casts it and stores it in lvListview;
 * unbind sets the field back to null.
 */
package cn.calbetor.base.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

// Generated code from Butter Knife. Do not modify!
public class ShopFragment$$ViewBinder<T extends cn.calbetor.base.fragment.ShopFragment> implements ButterKnife.ViewBinder<T> 
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'lvListview'");
    target.lvListview = finder.castView(view, R.id.lv_listview, "field 'lvListview'");
  }

  @Override public void unbind(T target) {
    target.lvListview = null;
  }
}
