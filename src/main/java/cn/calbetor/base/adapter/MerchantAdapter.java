/*
 * Binds UserMerchant rows. An item with id 0 is drawn as a section header showing only fullname;
 * every other item is a merchant card with rating, picture, comment count, scope, address and an
 * optional selection checkbox. Tapping a row's root container opens merchant detail with the row's
 * value serialized to JSON. Checked merchants collect in mSelectUserMerchants, and the optional
 * listener is told of each check change.
 */
package cn.calbetor.base.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.MerchantDetailActivity;
import cn.calbetor.base.model.UserMerchant;

import com.google.gson.Gson;
import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

public class MerchantAdapter extends BaseListAdapter<UserMerchant> {
	public static final int TYPE_HEADER = 0;
	public static final int TYPE_ITEM = 1;

	private OnMerchantCheckListener mMerchantCheckListener;

	private boolean mShowCheckbox;
	/**
	 * Selection is kept as list membership, so contains and remove depend on UserMerchant
	 * equality. It is public so callers can read the chosen merchants.
	 */
	public ArrayList<UserMerchant> mSelectUserMerchants = new ArrayList<>();

	private BaseActivity mActivity;

	public MerchantAdapter(BaseActivity activity, ArrayList<UserMerchant> merchants) {
		super(activity, merchants);
		mActivity = activity;
		// This constructor hides checkboxes and sets no check listener.
		initMerchantAdapter(activity, false, null);
	}

	public MerchantAdapter(BaseActivity activity,
						   ArrayList<UserMerchant> merchants,
						   boolean showCheckbox,
						   OnMerchantCheckListener checkListener) {
		super(activity, merchants);

		initMerchantAdapter(activity, showCheckbox, checkListener);
	}

	public void setCheckEnabled(boolean enable) {
		mShowCheckbox = enable;
		// Redraws the list so every visible card applies the new checkbox visibility.
		notifyDataSetChanged();
	}

	private void initMerchantAdapter(
			final BaseActivity activity,
			boolean showCheckbox,
			OnMerchantCheckListener checkListener) {
		// The clicked row's value goes to the detail screen as a JSON string under "merchant".
		setOnInViewClickListener(R.id.root_container, new OnInternalClickListener() {
			@Override
			public void onClick(View convertView, View clickedView, Integer position, Object value) {
				Bundle bundle = new Bundle();

				// ********************************
				// 跳转到商家【详情】
				// ********************************
				bundle.putString("merchant", new Gson().toJson(value));
				activity.startActivity(MerchantDetailActivity.class, bundle);
			}
		});

		mShowCheckbox = showCheckbox;
		mMerchantCheckListener = checkListener;
	}

	/**
	 * avgrate is in tenths of a star, so 45 gives 4.5. The score text shows this exact value. The
	 * bar is made display-only and is held at the score below.
	 */
	public static void setRatingBarUI(final RatingBar rbRatingBar, TextView tvScore, int avgrate) {
		//禁用用户手动打分事件
		rbRatingBar.setClickable(false);
		rbRatingBar.setEnabled(false);

		float finalScore;

		finalScore = avgrate / 10f;

		if (tvScore != null) {
			tvScore.setText(finalScore + "分");
		}

		// Scores that are not 0–5 whole stars are snapped to the half star. For example, 43 gives
		// 4.3, which becomes (int)4.3 + 0.5 = 4.5, and 47 also becomes 4.5. The text still reads
		// 4.3分 or 4.7分.
		if (avgrate != 0 &&
				avgrate != 10 &&
				avgrate != 20 &&
				avgrate != 30 &&
				avgrate != 40 &&
				avgrate != 50) {
			finalScore = (int)finalScore + 0.5f;
		}

		rbRatingBar.setStar(finalScore);
		final float finalScore1 = finalScore;
		// Any rating change is undone by setting the bar back to the computed score.
		rbRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChange(float RatingCount) {
				rbRatingBar.setStar(finalScore1);
			}
		});
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {

		final UserMerchant item = getItem(position);

		// 每次按类型重新加载布局，不复用 convertView
		switch (getItemViewType(position)) {
			case TYPE_HEADER:
				convertView = mInflater.inflate(R.layout.list_item_header, parent, false);
				break;
			default:
				convertView = mInflater.inflate(R.layout.adapter_item_recommend_merchant, parent, false);
				break;
		}

		// Header rows show only fullname in the product_group text. All other fields apply to
		// merchant cards.
		if (getItemViewType(position) == TYPE_HEADER) {
			TextView productGroup = ViewHolder.get(convertView, R.id.product_group);
			productGroup.setText(item.fullname);
		} else {
			ImageView ivAvatar = ViewHolder.get(convertView, R.id.iv_avatar);
			TextView tvComment = ViewHolder.get(convertView, R.id.tv_comment);
			TextView tvCity = ViewHolder.get(convertView, R.id.tv_city);
			TextView tvMajorBusiness = ViewHolder.get(convertView, R.id.tv_major_business);
			CheckBox cbMerchantSelect = ViewHolder.get(convertView, R.id.cb_merchant_select);
			TextView tvMerchatName = ViewHolder.get(convertView, R.id.tv_merchant_name);
			final RatingBar rbRatingBar = ViewHolder.get(convertView, R.id.rb_rating_bar);
			TextView tvScore = ViewHolder.get(convertView, R.id.tv_score);

			// 星级评分控件
			setRatingBarUI(rbRatingBar, tvScore, item.avgrate);

			// 显示图片
			NetworkUtils.displayPicture(item.coverurl, ivAvatar);

			tvComment.setText("评论(" + item.numcomment + ")");
			tvMerchatName.setText(item.fullname);
			tvMajorBusiness.setText("主营: " + item.scope);
			tvCity.setText(item.address);

			// 查看选中商户情况
			cbMerchantSelect.setChecked(mSelectUserMerchants.contains(item));

			if (mShowCheckbox) {
				cbMerchantSelect.setVisibility(View.VISIBLE);
				cbMerchantSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						// ********************************
						// 选中【商家】
						// ********************************

						// 将选中的【商家】定性
						if (isChecked) {
							// Checking adds the merchant and unchecking removes the first equal
							// entry. The listener only learns the new state, not which merchant
							// changed.
							mSelectUserMerchants.add(item);
						} else {
							mSelectUserMerchants.remove(item);
						}

						// 提供接口，供其他调用【找商家】或【推荐】
						if (mMerchantCheckListener != null) {
							mMerchantCheckListener.onMerchantCheck(isChecked);
						}
					}
				});
			} else {
				cbMerchantSelect.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		UserMerchant item = getItem(position);
		// An id of 0 marks a header row, and any other id is a merchant card.
		return item.id == 0 ? TYPE_HEADER : TYPE_ITEM;
	}

	public interface OnMerchantCheckListener {
		void onMerchantCheck(boolean isChecked);
	}
}
