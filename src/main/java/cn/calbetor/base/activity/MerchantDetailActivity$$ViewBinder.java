/*
 * Fills MerchantDetailActivity's view fields for ButterKnife and clears them again. bind first
 * lets the BaseProductActivity binder fill the inherited fields. It then looks up each id under
 * source and casts the view to the field's declared type. unbind mirrors this: the parent runs
 * first, then the same twelve fields are set to null. After that the activity holds none of the
 * views bound here.
 */
package cn.calbetor.base.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

/**
 * The type parameter lets one binder serve MerchantDetailActivity and any subclass, since the
 * parent binder is typed on the same T.
 */
public class MerchantDetailActivity$$ViewBinder<T extends MerchantDetailActivity> extends BaseProductActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Parent fields are bound before this class's own, so the inherited views are already set
        // once this method returns.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails if the id is absent under source, and the quoted description
        // names the field in that failure. Every field here is therefore mandatory in the layout.
        view = finder.findRequiredView(source, R.id.iv_top_bar, "field 'ivTopBar'");
        target.ivTopBar = finder.castView(view, R.id.iv_top_bar, "field 'ivTopBar'");
        view = finder.findRequiredView(source, R.id.tv_merchant_owner, "field 'tvMerchantOwner'");
        target.tvMerchantOwner = finder.castView(view, R.id.tv_merchant_owner, "field 'tvMerchantOwner'");
        view = finder.findRequiredView(source, R.id.tv_merchant_name, "field 'tvMerchantName'");
        target.tvMerchantName = finder.castView(view, R.id.tv_merchant_name, "field 'tvMerchantName'");
        view = finder.findRequiredView(source, R.id.iv_thumbnail, "field 'ivThumbnail'");
        target.ivThumbnail = finder.castView(view, R.id.iv_thumbnail, "field 'ivThumbnail'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.tv_major_business, "field 'tvMajorBusiness'");
        target.tvMajorBusiness = finder.castView(view, R.id.tv_major_business, "field 'tvMajorBusiness'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.tv_favorite, "field 'tvFavorite'");
        target.tvFavorite = finder.castView(view, R.id.tv_favorite, "field 'tvFavorite'");
        view = finder.findRequiredView(source, R.id.tv_msg, "field 'ivMsg'");
        target.ivMsg = finder.castView(view, R.id.tv_msg, "field 'ivMsg'");
        view = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall'");
        target.tvCall = finder.castView(view, R.id.tv_call, "field 'tvCall'");
        view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
        target.rootContainer = finder.castView(view, R.id.root_container, "field 'rootContainer'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
        target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    }

    @Override
    public void unbind(T target) {
        // Parent clearing runs first, mirroring the order in bind.
        super.unbind(target);
        // Nulling each field drops the activity's references to the views.
        target.ivTopBar = null;
        target.tvMerchantOwner = null;
        target.tvMerchantName = null;
        target.ivThumbnail = null;
        target.tvCity = null;
        target.tvMajorBusiness = null;
        target.tabLayout = null;
        target.tvFavorite = null;
        target.ivMsg = null;
        target.tvCall = null;
        target.rootContainer = null;
        target.tvComment = null;
    }
}
