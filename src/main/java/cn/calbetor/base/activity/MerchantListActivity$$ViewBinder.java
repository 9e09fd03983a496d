/*
 * Wires the views of a MerchantListActivity to its fields and releases them again. bind looks up
 * each of nine ids in the source with findRequiredView, so a layout lacking any of them fails at
 * bind time; castView then converts each found view to the field's declared type and stores it on
 * the target. unbind sets the same nine fields back to null. bind has to run before the activity
 * reads these fields in initViews, and after unbind every one of them is null.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class MerchantListActivity$$ViewBinder<T extends MerchantListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The last argument of each lookup names the field; ButterKnife uses it in the error it raises
   * when the id is missing or the cast does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_recommend_shop, "field 'lvRecommendShop'");
    target.lvRecommendShop = finder.castView(view, R.id.lv_recommend_shop, "field 'lvRecommendShop'");
    view = finder.findRequiredView(source, R.id.tv_type_one, "field 'tvTypeOne'");
    target.tvTypeOne = finder.castView(view, R.id.tv_type_one, "field 'tvTypeOne'");
    view = finder.findRequiredView(source, R.id.tv_type_two, "field 'tvTypeTwo'");
    target.tvTypeTwo = finder.castView(view, R.id.tv_type_two, "field 'tvTypeTwo'");
    view = finder.findRequiredView(source, R.id.tv_type_three, "field 'tvTypeThree'");
    target.tvTypeThree = finder.castView(view, R.id.tv_type_three, "field 'tvTypeThree'");
    view = finder.findRequiredView(source, R.id.ll_repair_container, "field 'llRepairContainer'");
    target.llRepairContainer = finder.castView(view, R.id.ll_repair_container, "field 'llRepairContainer'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.cancel_search, "field 'cancelSearch'");
    target.cancelSearch = finder.castView(view, R.id.cancel_search, "field 'cancelSearch'");
    view = finder.findRequiredView(source, R.id.search_container, "field 'searchContainer'");
    target.searchContainer = finder.castView(view, R.id.search_container, "field 'searchContainer'");
    view = finder.findRequiredView(source, R.id.tv_type_others, "field 'tvTypeOthers'");
    target.tvTypeOthers = finder.castView(view, R.id.tv_type_others, "field 'tvTypeOthers'");
  }

  /**
   * Clears every field that bind set, so the target holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.lvRecommendShop = null;
    target.tvTypeOne = null;
    target.tvTypeTwo = null;
    target.tvTypeThree = null;
    target.llRepairContainer = null;
    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.tvTypeOthers = null;
  }
}
