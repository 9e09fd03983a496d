/*
 * A base fragment for a paged RecyclerView list with pull-to-refresh and load-more, driven by
 * PullToLoadView through the PullCallback methods. initViews sizes the per-tab page and status
 * arrays from mTabCount and starts every page at INIT_PAGE_NUMBER; initEvents wires the
 * RecyclerView, adapter and callback and then starts the first load. Subclasses set isLoading and
 * isHasLoadedAll, and call resetLoadState before a refresh and onLoadfinished when a load ends.
 * runEnterAnimation gives each position a single staggered slide-in.
 */
package android.pattern.fragment;

import android.os.Bundle;
import android.pattern.BaseFragment;
import android.pattern.R;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.srx.widget.PullCallback;
import com.srx.widget.PullToLoadView;

/**
 * 列表Fragment，包含上拉加载更多下拉刷新。
 */
public abstract class BaseListFragment extends BaseFragment implements PullCallback {


    /**
     * Page number each tab starts from and returns to on reset.
     */
    protected static int INIT_PAGE_NUMBER = 1;
    private boolean animateItems = true;
    private int lastAnimatedPosition = -1;
    /**
     * Count of entry animations not yet finished; it sets the start delay of the next one.
     */
    private int animateCount = 0;

    /**
     * 默认有2个Tab
     */
    protected int mTabCount = 2;


    /**
     * Reported to PullToLoadView through isLoading().
     */
    protected boolean isLoading;
    /**
     * Reported to PullToLoadView through hasLoadedAllItems().
     */
    protected boolean isHasLoadedAll;
    /**
     * 如果列表页为空要显示的View
     */
    protected TextView tvNoContent;
    protected PullToLoadView mPullToLoadView;
    protected RecyclerView mRecyclerView;
    protected LinearLayoutManager mManager;
    protected BaseRecyclerViewAdapter mAdapter;

    /**
     * 当前的TabPosition
     */
    protected int mCurrentTabPosition;
    /**
     * 每个TabPosition对应的item数据列表的页数
     */
    protected int[] mPageArray;
    /**
     * 每个TabPosition对应的item数据列表的加载状态
     */
    protected int[] mStatusArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_base_list, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /********************* 生命周期*********************/
    @Override
    protected void initViews() {
        mPullToLoadView = (PullToLoadView) findViewById(R.id.mPullToLoadView);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);

        // The arrays are sized here, so a subclass must set mTabCount before initViews runs;
        // mStatusArray starts as all zeros.
        mPageArray = new int[mTabCount];
        mStatusArray = new int[mTabCount];
        for (int i = 0; i < mTabCount; i++) {
            mPageArray[i] = INIT_PAGE_NUMBER;
        }
    }

    @Override
    protected void initEvents() {
        initPullLoadView();
    }

    @Override
    protected void init() {

    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return isHasLoadedAll;
    }

    /********************* 生命周期${END}*********************/

    /**
     * 初始化PullLoadView
     */
    protected void initPullLoadView() {
        mRecyclerView = mPullToLoadView.getRecyclerView();
        mPullToLoadView.isLoadMoreEnabled(true);//允许加载更多
        mManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mManager);
        // The adapter is attached only if a subclass has created it before this method runs.
        if (null != mAdapter) {
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        // The callback is registered before initLoad is called.
        mPullToLoadView.setPullCallback(this);
        mPullToLoadView.initLoad();
    }

    /**
     * 数据加载结束(包括失败)，恢复到可以点击的状态
     */
    protected void onLoadfinished() {
        mPullToLoadView.setComplete();
        // Clearing the flag lets PullToLoadView ask for more items again.
        isLoading = false;
    }


    /**
     * 重置加载状态
     */
    protected void resetLoadState() {
        if (mPageArray != null) {
            // Only the current tab's page counter goes back to the start.
            mPageArray[mCurrentTabPosition] = INIT_PAGE_NUMBER;
        }
        if (mAdapter != null) {
            mAdapter.clear();
        }

        // Marks a load as running from the start of the refresh until onLoadfinished.
        isLoading = true;
        isHasLoadedAll = false;
        if (mActivity != null) {
            mActivity.hideLoadFailedUI();
        }
    }

    /**
     * 列表项进入动画，每个位置只执行一次
     */
    protected void runEnterAnimation(final View view, final int position) {
        // Positions at or below the highest already animated are skipped, so scrolling back up
        // does not replay entries.
        if (!animateItems || position <= lastAnimatedPosition) {
            return;
        }

        lastAnimatedPosition = position;
        // The row starts 160 pixels lower and fully transparent, then slides up and fades in over
        // 700 ms.
        view.setTranslationY(160);
        view.setAlpha(0.f);
        view.animate()
                .translationY(0)
                .alpha(1.f)
                .setInterpolator(new DecelerateInterpolator(3.f))
                .setDuration(700)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The guard keeps the counter from going below zero.
                        if (animateCount > 0) {
                            animateCount--;
                        }
                    }
                })
                .setStartDelay(animateCount * 150);
        // Each pending animation adds 150 ms of delay: with two still running, the next starts
        // after 300 ms.
        animateCount++;
    }

}
