/*
 * Connects CommentActivity's review form views to its fields. bind looks up each of the eight
 * views by id in the given source and casts it to the field type, and unbind clears them. Every
 * view is required, so the layout bound against must contain all eight ids.
 */
package cn.calbetor.base.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.calbetor.base.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		// Each pair finds the view, failing with the quoted field name if it is absent, then casts
		// it to the declared field type.
		view = finder.findRequiredView(source, R.id.et_remarks, "field 'etRemarks'");
		target.etRemarks = finder.castView(view, R.id.et_remarks, "field 'etRemarks'");
		view = finder.findRequiredView(source, R.id.rb_good_comment, "field 'rbGoodComment'");
		target.rbGoodComment = finder.castView(view, R.id.rb_good_comment, "field 'rbGoodComment'");
		view = finder.findRequiredView(source, R.id.rb_middle_comment, "field 'rbMiddleComment'");
		target.rbMiddleComment = finder.castView(view, R.id.rb_middle_comment, "field 'rbMiddleComment'");
		view = finder.findRequiredView(source, R.id.rb_bad_comment, "field 'rbBadComment'");
		target.rbBadComment = finder.castView(view, R.id.rb_bad_comment, "field 'rbBadComment'");
		// The group is bound apart from its three buttons because the activity reads the checked
		// id from the group itself.
		view = finder.findRequiredView(source, R.id.rg_comment, "field 'rgComment'");
		target.rgComment = finder.castView(view, R.id.rg_comment, "field 'rgComment'");
		view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
		target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
		view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
		target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
		view = finder.findRequiredView(source, R.id.cb_real_name, "field 'cbRealName'");
		target.cbRealName = finder.castView(view, R.id.cb_real_name, "field 'cbRealName'");
	}

	@Override
	public void unbind(T target) {
		// Drops every reference set in bind.
		target.etRemarks = null;
		target.rbGoodComment = null;
		target.rbMiddleComment = null;
		target.rbBadComment = null;
		target.rgComment = null;
		target.ivPicture = null;
		target.ivClose = null;
		target.cbRealName = null;
	}
}
