/*
 * Connects the picture grid of a MultiPictureSelectActivity to its rvPicture field, failing at
 * bind if the layout lacks rv_picture, and clears the field on unbind.
 */
package cn.calbetor.base.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class MultiPictureSelectActivity$$ViewBinder<T extends MultiPictureSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_picture, "field 'rvPicture'");
    target.rvPicture = finder.castView(view, R.id.rv_picture, "field 'rvPicture'");
  }

  @Override public void unbind(T target) {
    target.rvPicture = null;
  }
}
