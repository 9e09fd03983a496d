/*
 * Shows one merchant, passed in as JSON in the "merchant" intent extra, with a product tab and a
 * comment tab that share the base class's rvProduct list. initViews parses the merchant into
 * mRecommendMerchant and applies a view limit to type 2 merchants. It also counts the visit, fills
 * the header, builds the comment adapter and asks MerchantController for details. initEvents
 * requests the car city detail and the favorite list, and onResume refetches comments. The
 * controllers report back through the on... callback methods, which update the views. Favorite
 * state lives only in tvFavorite's label, which onClick reads to choose between favoriting and
 * unfavoriting.
 */
package cn.calbetor.base.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.DateUtils;
import android.pattern.widget.MultiPhonesCallPopupWindow;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.adapter.MerchantAdapter;
import cn.calbetor.base.callback.ICarCityCallback;
import cn.calbetor.base.callback.ICommentCallback;
import cn.calbetor.base.callback.IFavoriteCallback;
import cn.calbetor.base.controller.CarCityController;
import cn.calbetor.base.controller.CommentController;
import cn.calbetor.base.controller.FavoriteController;
import cn.calbetor.base.controller.MerchantController;
import cn.calbetor.base.dialog.FavoriteActivity;
import cn.calbetor.base.model.CarMode;
import cn.calbetor.base.model.Comment;
import cn.calbetor.base.model.Merchant;
import cn.calbetor.base.model.MerchantDetail;
import cn.calbetor.base.model.UserMerchant;
import cn.calbetor.base.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hedgehog.ratingbar.RatingBar;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkUtils;

public class MerchantDetailActivity extends BaseProductActivity implements TabLayout.OnTabSelectedListener, ICarCityCallback, IFavoriteCallback, ICommentCallback {

    @Bind(R.id.iv_top_bar)
    ImageView                   ivTopBar;
    @Bind(R.id.tv_merchant_owner)
    TextView                    tvMerchantOwner;
    @Bind(R.id.tv_merchant_name)
    TextView                    tvMerchantName;
    @Bind(R.id.iv_thumbnail)
    ImageView                   ivThumbnail;
    @Bind(R.id.tv_city)
    TextView                    tvCity;
    @Bind(R.id.tv_major_business)
    TextView                    tvMajorBusiness;
    @Bind(R.id.tab_layout)
    TabLayout                   tabLayout;
    @Bind(R.id.tv_favorite)
    TextView                    tvFavorite;
    @Bind(R.id.tv_msg)
    TextView                    ivMsg;
    @Bind(R.id.tv_call)
    TextView                    tvCall;
    @Bind(R.id.root_container)
    LinearLayout                rootContainer;
    @Bind(R.id.tv_comment)
    TextView                    tvComment;
    /**
     * Each controller is built with this activity twice, and its results come back through the
     * matching callback methods below.
     */
    private CarCityController   mCarCityController   = new CarCityController(this, this);
    private FavoriteController  mFavoriteController  = new FavoriteController(this, this);
    private CommentController   mCommentController   = new CommentController(this, this);
    /**
     * The two layout managers are swapped into rvProduct by onTabSelected: a two-column grid for
     * products and a vertical list for comments.
     */
    private LinearLayoutManager mLinearManager       = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    private GridLayoutManager   mGridManager         = new GridLayoutManager(this, 2);
    private BaseRecyclerViewAdapter<Comment> mCommentAdapter;
    /**
     * Set in initViews and read by nearly every other method.
     */
    private UserMerchant        mRecommendMerchant;
    private MerchantController  mMerchantController  = new MerchantController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_merchant_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("店铺详情");
        // This local lookup uses the same id as the bound tabLayout field.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tab order matters: position 0 is products and anything else is comments, as tested in
        // onTabSelected.
        tabLayout.addTab(tabLayout.newTab().setText("产品"));
        tabLayout.addTab(tabLayout.newTab().setText("评论"));
        tabLayout.setOnTabSelectedListener(this);
        // Precondition: the extra must hold UserMerchant JSON. Gson returns null for a null
        // string, and the type check below would then fail.
        String merchantDetail = getIntent().getStringExtra("merchant");
        mRecommendMerchant = new Gson().fromJson(merchantDetail, UserMerchant.class);
        // Type 2 merchants are subject to a view count limit
        if (Utils.upToMaxNumCount(Utils.VIEW_COUNTS) && mRecommendMerchant.type == 2) {
            showCustomToast("您已达到浏览商家上限");
            finish();
            return;
        }
        // The count grows only after the limit check passes, so this visit counts toward later
        // checks; a stored 3 becomes 4 under VIEW_COUNTS and this merchant's id.
        int viewCount = Utils.getNumCounts(Utils.VIEW_COUNTS, mRecommendMerchant.id);
        viewCount++;
        Utils.setNumCounts(Utils.VIEW_COUNTS, mRecommendMerchant.id, viewCount);
        NetworkUtils.displayPicture(mRecommendMerchant.coverurl, ivTopBar);
        tvMerchantOwner.setText(mRecommendMerchant.fullname);
        tvCity.setText(mRecommendMerchant.address);
        tvMajorBusiness.setText("主营: " + mRecommendMerchant.scope);
        // Only the first certificate URL is shown as the thumbnail; with a null or empty list the
        // image is left as it is.
        if (mRecommendMerchant.certurls != null && mRecommendMerchant.certurls.size() > 0) {
            NetworkUtils.displayPicture(mRecommendMerchant.certurls.get(0), ivThumbnail);
        }
        mCommentAdapter = new BaseRecyclerViewAdapter<Comment>(this, new ArrayList<Comment>()) {

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                ImageView  ivAvatar    = (ImageView) holder.get(R.id.iv_avatar);
                TextView   tvName      = (TextView) holder.get(R.id.tv_name);
                TextView   tvComment   = (TextView) holder.get(R.id.tv_comment);
                TextView   tvDate      = (TextView) holder.get(R.id.tv_date);
                RatingBar  rbRatingBar = (RatingBar) holder.get(R.id.rb_rating_bar);

                Comment comment = getItem(position);
                // The rate is multiplied by 10 before it is passed on, so a rate of 4 is sent as
                // 40.
                MerchantAdapter.setRatingBarUI(rbRatingBar, null, comment.rate * 10);
                rbRatingBar.setVisibility(View.VISIBLE);
                tvComment.setText(comment.content);
                // ctime is in seconds. Multiplying by 1000L gives milliseconds as a long, because
                // 1,500,000,000 × 1000 would overflow an int. The result is shown as month/day.
                tvDate.setText(DateUtils.getDateTimeByMillisecond(comment.ctime * 1000L,
                        new SimpleDateFormat("MM/dd")));
                // Anonymous comments get a fixed name and the default avatar instead of the
                // commenter's data, so comment.user is not read for them.
                if (comment.isanon == Utils.COMMENT_TYPE_ANONYMOUS) {
                    tvName.setText("匿名用户");
                    ivAvatar.setImageResource(R.drawable.default_avatar);
                } else {
                    tvName.setText(comment.user.realname);
                    // The avatar size is 50dp, converted to pixels for this screen's density.
                    NetworkUtils.displayAvatar(comment.user.avatarurl, comment.user.gender, ivAvatar, PixelUtil.dp2px(50.0F));
                }
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_text, parent, false);
            }
        };
        // The reply arrives in onGetMerchantDetail, which rewrites the main business line with the
        // fetched scope.
        mMerchantController.getMerchantDetail(mRecommendMerchant.id);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mCarCityController.getCarCityDetail(mRecommendMerchant.id);
        mFavoriteController.getFavoriteList();
    }

    @Override
    protected long getMerchantId() {
        // Returns 0 while the merchant has not been parsed yet.
        return mRecommendMerchant != null ? mRecommendMerchant.id : 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from CommentActivity refetches the list.
        mCommentController.getCommentList(mRecommendMerchant.id);
    }

    @Override
    public void onGetMerchantDetail(boolean isSuccess, Merchant merchant, String errorString) {
        if (isSuccess) {
            tvMajorBusiness.setText("主营: " + merchant.scope);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Products use the base class's mProductAdapter on the grid; every other position shows
        // the comment adapter on the vertical list.
        if (tab.getPosition() == 0) {
            rvProduct.setLayoutManager(mGridManager);
            rvProduct.setAdapter(mProductAdapter);
        } else {
            rvProduct.setLayoutManager(mLinearManager);
            rvProduct.setAdapter(mCommentAdapter);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Ids not handled here are passed to the base class in the default branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar:
                // The single cover URL is wrapped in a list because browseImage takes a list of
                // photos.
                ArrayList<String> topUrls = new ArrayList<>();
                topUrls.add(mRecommendMerchant.coverurl);
                browseImage("店铺照片", topUrls);
                break;
            case R.id.iv_thumbnail:
                browseImage("营业执照", mRecommendMerchant.certurls);
                break;
            case R.id.tv_favorite:
                // The label decides the action. It matches "收藏" only when onUnfavorite has set it
                // or no favorite was found, so it opens FavoriteActivity for a result. Otherwise
                // it unfavorites directly.
                if (TextUtils.equals(tvFavorite.getText(), "收藏")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("merchant", new Gson().toJson(mRecommendMerchant));
                    startActivityForResult(FavoriteActivity.class, bundle, FavoriteActivity.ACTIVITY_REQUEST_FAVORITE);
                } else {
                    mFavoriteController.unfavorite(mRecommendMerchant.id);
                }
                break;
            case R.id.tv_comment:
                Bundle bundle = new Bundle();
                bundle.putString("merchant", new Gson().toJson(mRecommendMerchant));
                startActivity(CommentActivity.class, bundle);
                break;
            case R.id.tv_msg:
                if (RongIM.getInstance() != null) {
                    // The chat partner id is the merchant id as a string. Nothing happens if
                    // RongIM has no instance.
                    RongIM.getInstance().startPrivateChat(this, "" + mRecommendMerchant.id, mRecommendMerchant.fullname);
                }
                break;
            case R.id.tv_call:
                // Type 2 merchants are subject to the call limit. The return leaves onClick
                // without showing the popup.
                if (Utils.upToMaxNumCount(Utils.CALL_COUNTS) && (mRecommendMerchant.type == 2)) {
                    showCustomToast("你今日拨打次数已经到上限");
                    return;
                }
                ArrayList<String> phones = Utils.getPhones(mRecommendMerchant.telephone);
                MultiPhonesCallPopupWindow popupWindow = new MultiPhonesCallPopupWindow(this, "呼叫商家", phones);
                popupWindow.popUpFromBottom(rootContainer, new MultiPhonesCallPopupWindow.OnCallListener() {
                    @Override
                    public void onCall(String mobile) {
                        // The call count rises only when a number is actually chosen in the popup,
                        // not when the popup opens.
                        int callCount = Utils.getNumCounts(Utils.CALL_COUNTS, mRecommendMerchant.id);
                        callCount++;
                        Utils.setNumCounts(Utils.CALL_COUNTS, mRecommendMerchant.id, callCount);
                    }
                }, false);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void browseImage(String title, ArrayList<String> photoUrls) {
        Intent intent = new Intent(this, ImageBrowserActivity.class);
        intent.putStringArrayListExtra("photos", photoUrls);
        intent.putExtra("title", title);
        View pictureView = findViewById(R.id.iv_thumbnail);
        // The scale-up animation always starts from the thumbnail view, at its centre; a 200×100
        // view starts at (100, 50).
        ActivityOptions options = ActivityOptions.makeScaleUpAnimation(pictureView, 0, 0,
                pictureView.getWidth() / 2, pictureView.getHeight() / 2);
        startActivity(intent, options.toBundle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than cancel is handled. For the favorite request, data must carry the
        // "car_modes" JSON list.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case FavoriteActivity.ACTIVITY_REQUEST_FAVORITE:
                    // Only checked modes are sent. With three modes where only the second is
                    // checked, modelIds is [id of the second]. If none are checked, an empty list
                    // is still passed to favorite.
                    ArrayList<CarMode> carModes = new Gson().fromJson(data.getStringExtra("car_modes"), new TypeToken<List<CarMode>>() {
                    }.getType());
                    ArrayList<Long> modelIds = new ArrayList<>();
                    for (CarMode carMode : carModes) {
                        if (carMode.isChecked) {
                            modelIds.add(carMode.id);
                            LogUtil.d("tester modelid:" + carMode.id);
                        }
                    }
                    mFavoriteController.favorite(mRecommendMerchant.id, modelIds);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onGetCityRecommendMerchantList(boolean isSuccess, ArrayList<UserMerchant> recommendMerchantDetails, String errorString) {

    }

    @Override
    public void onGetCarCityDetail(boolean isSuccess, MerchantDetail merchantDetail, String errorString) {
        if (isSuccess) {
            // The car city detail supplies the merchant name shown in the header; on failure its
            // error text is shown instead.
            tvMerchantName.setText(merchantDetail.fullname);
        } else {
            showCustomToast(errorString);
        }
    }

    @Override
    public void onGetCityCarCityList(boolean isSuccess, ArrayList<MerchantDetail> merchantDetails, String errorString) {

    }

    @Override
    public void onGetCarCityMerchantList(boolean isSuccess, ArrayList<UserMerchant> merchantDetails, String errorString) {

    }

    @Override
    public void onFavorite(boolean isSuccess, String errorString) {
        if (isSuccess) {
            showCustomToast("您已收藏");
            // Setting the label here is what makes the next tap on tvFavorite unfavorite.
            tvFavorite.setText("已收藏");
            tvFavorite.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            showCustomToast(errorString);
        }
    }

    @Override
    public void onUnfavorite(boolean isSuccess, String errorString) {
        if (isSuccess) {
            showCustomToast("您已取消收藏");
            // Restoring the "收藏" label lets the next tap open FavoriteActivity again.
            tvFavorite.setText("收藏");
            tvFavorite.setTextColor(Color.BLACK);
        } else {
            showCustomToast(errorString);
        }
    }

    @Override
    public void onGetFavoriteList(boolean isSuccess, ArrayList<UserMerchant> userMerchants, String errorString) {
        // The button is marked as favorited only if this merchant's id appears in the list. With
        // an empty list or no match the label keeps its current text.
        if (isSuccess && userMerchants.size() > 0) {
            for (UserMerchant merchant : userMerchants) {
                if (merchant.id == mRecommendMerchant.id) {
                    LogUtil.d("tester merchant:" + new Gson().toJson(merchant));
                    LogUtil.d("tester mRecommendMerchant:" + new Gson().toJson(mRecommendMerchant));
                    tvFavorite.setText("已收藏");
                    tvFavorite.setTextColor(getResources().getColor(R.color.colorAccent));
                    break;
                }
            }
        }
    }

    @Override
    public void onGetCommentList(boolean isSuccess, ArrayList<Comment> comments, Pagination pagination, String errorString) {
        if (isSuccess) {
            // Clearing first replaces the shown comments rather than appending to them. Pagination
            // is ignored, so only the returned page is shown.
            mCommentAdapter.clear();
            mCommentAdapter.addAll(comments);
        }
    }

    @Override
    public void onAddComment(boolean isSuccess, String errorString) {

    }
}
