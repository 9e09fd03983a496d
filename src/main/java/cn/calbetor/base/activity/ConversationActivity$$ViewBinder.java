/*
 * Connects ConversationActivity's views to its fields. bind looks up each of the eleven views by
 * id in the given source and casts it to the declared type, and unbind sets all eleven back to
 * null. Every lookup is required, so the layout must contain every id, including the chat
 * container and the header widgets.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		// Avatar, name and description are among the views the activity hands to SheetAdapter once
		// the sheet detail arrives.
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
		// This FrameLayout is the container the activity fills with a new chat fragment.
		view = finder.findRequiredView(source, R.id.conversation, "field 'conversation'");
		target.conversation = finder.castView(view, R.id.conversation, "field 'conversation'");
		view = finder.findRequiredView(source, R.id.ll_top_container, "field 'llTopContainer'");
		target.llTopContainer = finder.castView(view, R.id.ll_top_container, "field 'llTopContainer'");
		view = finder.findRequiredView(source, R.id.tv_no_reply, "field 'tvNoReply'");
		target.tvNoReply = finder.castView(view, R.id.tv_no_reply, "field 'tvNoReply'");
		view = finder.findRequiredView(source, R.id.tv_send_order_date, "field 'tvSendOrderDate'");
		target.tvSendOrderDate = finder.castView(view, R.id.tv_send_order_date, "field 'tvSendOrderDate'");
		// The activity hides this divider when the user has no replies to the sheet.
		view = finder.findRequiredView(source, R.id.iv_divider, "field 'ivDivider'");
		target.ivDivider = finder.castView(view, R.id.iv_divider, "field 'ivDivider'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields lets the views be released after the activity is done with them.
		target.ivAvatar = null;
		target.tvName = null;
		target.tvDesc = null;
		target.rootContainer = null;
		target.btnPrice = null;
		target.btnCall = null;
		target.conversation = null;
		target.llTopContainer = null;
		target.tvNoReply = null;
		target.tvSendOrderDate = null;
		target.ivDivider = null;
	}
}
