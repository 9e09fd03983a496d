/*
 * Connects GroupChatContentActivity's etContent field to the et_content view when bound and sets
 * it back to null on unbind. The activity can therefore reach its text box only between those two
 * calls.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class GroupChatContentActivity$$ViewBinder<T extends GroupChatContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
  }

  @Override public void unbind(T target) {
    target.etContent = null;
  }
}
