package com.srx.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Stand-in for the PullToLoadView library: a RecyclerView inside a SwipeRefreshLayout; pulling
 * refreshes, reaching the last item loads more.
 */
public class PullToLoadView extends SwipeRefreshLayout {

    private final RecyclerView mRecyclerView;
    private PullCallback mCallback;
    private boolean mLoadMoreEnabled;

    public PullToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallback != null) {
                    mCallback.onRefresh();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (mLoadMoreEnabled && mCallback != null && manager instanceof LinearLayoutManager
                        && !mCallback.isLoading() && !mCallback.hasLoadedAllItems()
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    mCallback.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void isLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setPullCallback(PullCallback callback) {
        mCallback = callback;
    }

    public void initLoad() {
        if (mCallback != null) {
            setRefreshing(true);
            mCallback.onRefresh();
        }
    }

    public void setComplete() {
        setRefreshing(false);
    }
}
