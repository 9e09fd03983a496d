/*
 * Binds the nine view fields of ReceivedOrderPriceActivity to views looked up by resource id in
 * the given source, and releases them again. bind has to run after the layout that contains these
 * ids is in place, because every lookup is required. unbind nulls the same nine fields, so the
 * activity no longer holds references to its views.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class ReceivedOrderPriceActivity$$ViewBinder<T extends ReceivedOrderPriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing, and the quoted
    // field name goes into that error message. castView then casts the view to the field's
    // declared type, so a view of the wrong type in the layout also fails here.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
    target.rootContainer = finder.castView(view, R.id.root_container, "field 'rootContainer'");
    view = finder.findRequiredView(source, R.id.btn_price, "field 'btnPrice'");
    target.btnPrice = finder.castView(view, R.id.btn_price, "field 'btnPrice'");
    view = finder.findRequiredView(source, R.id.btn_call, "field 'btnCall'");
    target.btnCall = finder.castView(view, R.id.btn_call, "field 'btnCall'");
    view = finder.findRequiredView(source, R.id.lv_report_price, "field 'lvReportPrice'");
    target.lvReportPrice = finder.castView(view, R.id.lv_report_price, "field 'lvReportPrice'");
    view = finder.findRequiredView(source, R.id.tv_no_reply, "field 'tvNoReply'");
    target.tvNoReply = finder.castView(view, R.id.tv_no_reply, "field 'tvNoReply'");
    view = finder.findRequiredView(source, R.id.tv_send_order_date, "field 'tvSendOrderDate'");
    target.tvSendOrderDate = finder.castView(view, R.id.tv_send_order_date, "field 'tvSendOrderDate'");
  }

  /**
   * Clears exactly the fields that bind assigns. A field added to bind should be nulled here too.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.tvDesc = null;
    target.rootContainer = null;
    target.btnPrice = null;
    target.btnCall = null;
    target.lvReportPrice = null;
    target.tvNoReply = null;
    target.tvSendOrderDate = null;
  }
}
