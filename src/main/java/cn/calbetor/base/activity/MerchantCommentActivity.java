/*
 * Shows the comments on the current user's merchant. initEvents asks for the user merchant, and
 * that callback asks for the merchant's comment list by id. The list callback replaces the
 * adapter's rows and shows tvNoContent when there are none. Failures at either step show the
 * server's message as a toast.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.DateUtils;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.callback.ICommentCallback;
import cn.calbetor.base.callback.IMerchantCallback;
import cn.calbetor.base.controller.CommentController;
import cn.calbetor.base.controller.MerchantController;
import cn.calbetor.base.model.Comment;
import cn.calbetor.base.model.Merchant;
import cn.calbetor.base.model.UserMerchant;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.util.NetworkUtils;

/**
 * 店铺评价
 */
public class MerchantCommentActivity extends CarCityActivity implements IMerchantCallback, ICommentCallback {
	@Bind(R.id.lv_comment)
	ListView lvComment;
	@Bind(R.id.tv_no_content)
	TextView tvNoContent;

	private BaseListAdapter<Comment> mAdapter;
	private MerchantController mMerchantController = new MerchantController(this, this);
	private CommentController mCommentController = new CommentController(this, this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_merchant_comment);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("店铺评价");

		// The adapter starts empty and is filled only by onGetCommentList.
		mAdapter = new BaseListAdapter<Comment>(this, new ArrayList<Comment>()) {

			@Override
			public View bindView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.adapter_item_comment, parent, false);
				}
				Comment comment = getItem(position);
				ImageView ivAvatar = ViewHolder.get(convertView, R.id.iv_avatar);
				TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
				TextView tvComment = ViewHolder.get(convertView, R.id.tv_comment);
				TextView tvDate = ViewHolder.get(convertView, R.id.tv_date);
				// The avatar is loaded with the user's gender and a size of 50 dp converted to
				// pixels.
				NetworkUtils.displayAvatar(comment.user.avatarurl, comment.user.gender, ivAvatar, PixelUtil.dp2px(50));

				tvName.setText(comment.user.realname);
				tvComment.setText(comment.content);
				// ctime is taken as seconds and scaled to milliseconds in long arithmetic, so
				// 1500000000 becomes 1500000000000 without int overflow.
				tvDate.setText(DateUtils.getDateTimeByMillisecond(comment.ctime * 1000L));
				return convertView;
			}
		};
		lvComment.setAdapter(mAdapter);
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		// The comment request follows from this lookup's callback, so it is the only call needed
		// here.
		mMerchantController.getUserMerchant();
	}


	@Override
	public void onGetMerchantDetail(boolean success, Merchant merchant, String message) {

	}

	@Override
	public void onSetMerchant(boolean success, Merchant merchant, String message) {

	}

	@Override
	public void onGetUserMerchant(boolean success, UserMerchant merchant, String message) {
		// Comments are requested only after a successful merchant lookup; a failed one shows
		// its message.
		if (success && merchant != null) {
			mCommentController.getCommentList(merchant.id);
		} else if (!success) {
			showCustomToast(message);
		}
	}

	@Override
	public void onGetCommentList(boolean success, ArrayList<Comment> commentList, Pagination pagination, String message) {
		// The size is logged before success is checked.
		LogUtil.d("zhengzj comments:" + commentList.size());
		if (success) {
			// Clearing first makes each response replace the rows instead of appending to them.
			mAdapter.clear();
			mAdapter.addAll(commentList);
			// A successful but empty response shows the no-content label, and any rows hide it.
			if (mAdapter.getCount() == 0) {
				tvNoContent.setVisibility(View.VISIBLE);
			} else {
				tvNoContent.setVisibility(View.GONE);
			}
		} else {
			showCustomToast(message);
		}
	}

	@Override
	public void onAddComment(boolean success, String message) {

	}
}
