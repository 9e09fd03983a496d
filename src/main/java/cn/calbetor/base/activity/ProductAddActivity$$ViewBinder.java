/*
 * Binds the eleven views that ProductAddActivity declares with @Bind to the views with matching
 * ids, and clears them in unbind. Each id is looked up once in source, and the quoted description
 * names the field in the error raised when that view is missing.
 */
package cn.calbetor.base.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class ProductAddActivity$$ViewBinder<T extends ProductAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view by id and casts it to the type of the field it is stored in.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_picture, "field 'tvPicture'");
    target.tvPicture = finder.castView(view, R.id.tv_picture, "field 'tvPicture'");
    view = finder.findRequiredView(source, R.id.iv_add_picture, "field 'ivAddPicture'");
    target.ivAddPicture = finder.castView(view, R.id.iv_add_picture, "field 'ivAddPicture'");
    view = finder.findRequiredView(source, R.id.et_product_name, "field 'etProductName'");
    target.etProductName = finder.castView(view, R.id.et_product_name, "field 'etProductName'");
    view = finder.findRequiredView(source, R.id.et_oeno, "field 'etOeno'");
    target.etOeno = finder.castView(view, R.id.et_oeno, "field 'etOeno'");
    // etPrice is taken from the view whose id is et_telephone_1, so the price field in the layout
    // must carry that id.
    view = finder.findRequiredView(source, R.id.et_telephone_1, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.et_telephone_1, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.et_memo, "field 'etMemo'");
    target.etMemo = finder.castView(view, R.id.et_memo, "field 'etMemo'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.tv_car_model, "field 'tvCarModel'");
    target.tvCarModel = finder.castView(view, R.id.tv_car_model, "field 'tvCarModel'");
    // llCarModelContainer is the click target that opens a car model selector, and rvPictures is
    // the picture grid filled by the activity.
    view = finder.findRequiredView(source, R.id.ll_car_model_container, "field 'llCarModelContainer'");
    target.llCarModelContainer = finder.castView(view, R.id.ll_car_model_container, "field 'llCarModelContainer'");
    view = finder.findRequiredView(source, R.id.rv_pictures, "field 'rvPictures'");
    target.rvPictures = finder.castView(view, R.id.rv_pictures, "field 'rvPictures'");
  }

  /**
   * Nulls every bound field so the activity drops its references to the views; the fields must not
   * be used after this.
   */
  @Override public void unbind(T target) {
    target.tvPicture = null;
    target.ivAddPicture = null;
    target.etProductName = null;
    target.etOeno = null;
    target.etPrice = null;
    target.etMemo = null;
    target.btnSubmit = null;
    target.ivArrow = null;
    target.tvCarModel = null;
    target.llCarModelContainer = null;
    target.rvPictures = null;
  }
}
