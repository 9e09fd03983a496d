/*
 * Butter Knife binder for MerchantCommentActivity: bind finds lv_comment and tv_no_content in
 * source, throwing if either is absent, and stores them in lvComment and tvNoContent; unbind sets
 * both fields to null.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class MerchantCommentActivity$$ViewBinder<T extends MerchantCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
    target.lvComment = finder.castView(view, R.id.lv_comment, "field 'lvComment'");
    view = finder.findRequiredView(source, R.id.tv_no_content, "field 'tvNoContent'");
    target.tvNoContent = finder.castView(view, R.id.tv_no_content, "field 'tvNoContent'");
  }

  @Override public void unbind(T target) {
    target.lvComment = null;
    target.tvNoContent = null;
  }
}
