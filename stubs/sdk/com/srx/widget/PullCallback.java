package com.srx.widget;

/** Stand-in for the PullToLoadView library's callback. */
public interface PullCallback {
    void onLoadMore();

    void onRefresh();

    boolean isLoading();

    boolean hasLoadedAllItems();
}
