/*
 * Looks up the five product-detail views by resource id in the given source and stores each, cast
 * to its field's type, in the matching field of a ProductDetailActivity. unbind clears the same
 * five fields, so the activity stops holding the views. bind has to run after the layout that
 * contains these ids has been set.
 */
package cn.calbetor.base.activity;

import android.view.View;

import cn.calbetor.base.R;

public class ProductDetailActivity$$ViewBinder<T extends cn.calbetor.base.activity.ProductDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted field text is what the finder reports if an id is
    // absent or the cast fails.
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_oe, "field 'tvOe'");
    target.tvOe = finder.castView(view, R.id.tv_oe, "field 'tvOe'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
  }

  @Override public void unbind(T target) {
    target.ivPicture = null;
    target.tvProductName = null;
    target.tvOe = null;
    target.tvPrice = null;
    target.tvDescription = null;
  }
}
