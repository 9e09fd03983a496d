/*
 * Looks up each view that SearchActivity marks with @Bind by its id in the given source, casts it
 * to the field's declared type and stores it in the matching field of the target. unbind sets the
 * same seven fields back to null. Each lookup passes a description of its field so that a failed
 * lookup or cast can name the field it was for.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class SearchActivity$$ViewBinder<T extends cn.calbetor.base.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and cast one at a time, so every id must exist in the layout that the
   * source holds when binding runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.cancel_search, "field 'cancelSearch'");
    target.cancelSearch = finder.castView(view, R.id.cancel_search, "field 'cancelSearch'");
    view = finder.findRequiredView(source, R.id.search_container, "field 'searchContainer'");
    target.searchContainer = finder.castView(view, R.id.search_container, "field 'searchContainer'");
    // The id is rv_search_merchants, but the cast target is the field's declared type, a ListView.
    view = finder.findRequiredView(source, R.id.rv_search_merchants, "field 'lvSearchMerchants'");
    target.lvSearchMerchants = finder.castView(view, R.id.rv_search_merchants, "field 'lvSearchMerchants'");
    view = finder.findRequiredView(source, R.id.ll_search_type_container, "field 'llSearchTypeContainer'");
    target.llSearchTypeContainer = finder.castView(view, R.id.ll_search_type_container, "field 'llSearchTypeContainer'");
    view = finder.findRequiredView(source, R.id.tv_search_shops, "field 'tvSearchShops'");
    target.tvSearchShops = finder.castView(view, R.id.tv_search_shops, "field 'tvSearchShops'");
    view = finder.findRequiredView(source, R.id.tv_search_products, "field 'tvSearchProducts'");
    target.tvSearchProducts = finder.castView(view, R.id.tv_search_products, "field 'tvSearchProducts'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the target keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.searchView = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.lvSearchMerchants = null;
    target.llSearchTypeContainer = null;
    target.tvSearchShops = null;
    target.tvSearchProducts = null;
  }
}
