/*
 * Base for paged list screens. It inflates the shared list layout, binds the PullToLoadView's
 * RecyclerView to mAdapter, and answers the view's PullCallback queries from isLoading and
 * isHasLoadedAll. A subclass must assign mAdapter, and optionally mIsGridView, before initEvents
 * runs. It calls resetLoadState before reloading and onLoadfinished after each page.
 */
package android.pattern;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.srx.widget.PullCallback;
import com.srx.widget.PullToLoadView;

public abstract class BaseListActivity extends BaseActivity implements
		PullCallback {

	/**
	 * Paging offset; resetLoadState sets it back to 0, and this class never advances it.
	 */
	protected int mStart;

	protected boolean isLoading = false;

	protected boolean isHasLoadedAll = false;

	protected PullToLoadView mPullToLoadView;

	protected BaseRecyclerViewAdapter mAdapter;

	protected RecyclerView mRecyclerView;

	protected boolean mIsGridView = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.fragment_base_list);
	}

	@Override
	protected void initViews() {
		mPullToLoadView = (PullToLoadView) findViewById(R.id.mPullToLoadView);
		mRecyclerView = mPullToLoadView.getRecyclerView();
	}
	
	@Override
    protected void initEvents() {
		initPullLoadView();
    }

	@Override
	public boolean isLoading() {
		return isLoading;
	}

	@Override
	public boolean hasLoadedAllItems() {
		return isHasLoadedAll;
	}

	private void initPullLoadView() {
		mPullToLoadView.isLoadMoreEnabled(true);
		// Grid mode shows two columns; otherwise items are a vertical, non-reversed list.
		if (mIsGridView) {
			GridLayoutManager manager = new GridLayoutManager(BaseListActivity.this, 2);
			mRecyclerView.setLayoutManager(manager);
		} else {
			LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
			mRecyclerView.setLayoutManager(manager);
		}
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mPullToLoadView.setPullCallback(this);
		// initLoad starts the first load through the callback set on the line above, so the
		// callback must be registered first.
		mPullToLoadView.initLoad();
	}

	protected void onLoadfinished() {
		mPullToLoadView.setComplete();
		isLoading = false;
	}

	protected void resetLoadState() {
		// Setting isLoading to true after clearing makes isLoading() report busy, so the view asks
		// for no further page until onLoadfinished.
		mAdapter.clear();
		mStart = 0;
		isLoading = true;
		isHasLoadedAll = false;
		hideLoadFailedUI();
	}

}
