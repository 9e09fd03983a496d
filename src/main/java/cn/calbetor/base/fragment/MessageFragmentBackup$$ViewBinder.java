/*
 * Binds a MessageFragmentBackup's listView field to the list_view view through ButterKnife, and
 * sets it back to null on unbind.
 */
package cn.calbetor.base.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class MessageFragmentBackup$$ViewBinder<T extends cn.calbetor.base.fragment.MessageFragmentBackup> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the layout has no
    // list_view.
    view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
