/*
 * Binds the six annotated view fields of FavoriteActivity. bind looks each id up in source through
 * the ButterKnife finder, casts the view to the field's widget type and assigns it to target.
 * unbind sets the same six fields back to null. bind has to run before the activity touches any of
 * these fields.
 */
package cn.calbetor.base.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class FavoriteActivity$$ViewBinder<T extends FavoriteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView raises an error naming the field when the id is absent from the layout,
        // instead of leaving the field null. castView likewise reports a wrong widget type by
        // field name.
        View view = (View) finder.findRequiredView(source, R.id.lv_car_models, "field 'lvCarModels'");
        target.lvCarModels = (ListView) finder.castView(view, R.id.lv_car_models, "field 'lvCarModels'");
        View view2 = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = (TextView) finder.castView(view2, R.id.tv_cancel, "field 'tvCancel'");
        View view3 = (View) finder.findRequiredView(source, R.id.iv_divider, "field 'ivDivider'");
        target.ivDivider = (ImageView) finder.castView(view3, R.id.iv_divider, "field 'ivDivider'");
        View view4 = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
        target.tvConfirm = (TextView) finder.castView(view4, R.id.tv_confirm, "field 'tvConfirm'");
        View view5 = (View) finder.findRequiredView(source, R.id.partent, "field 'partent'");
        target.partent = (LinearLayout) finder.castView(view5, R.id.partent, "field 'partent'");
        View view6 = (View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = (LinearLayout) finder.castView(view6, R.id.rootView, "field 'rootView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released once the target is unbound.
        target.lvCarModels = null;
        target.tvCancel = null;
        target.ivDivider = null;
        target.tvConfirm = null;
        target.partent = null;
        target.rootView = null;
    }
}
