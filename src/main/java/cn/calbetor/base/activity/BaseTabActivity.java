/*
 * Base for activities with five bottom tab buttons. Subclasses fill mFragments, and optionally
 * mTabTexts, in the same order as mTabIds. They then call initFragments, which adds each fragment
 * to tab_content once and selects mCurrentTabIndex. Each tab click updates the selected state, the
 * title and which fragment is shown. Clicks made before the fragments are added only move the
 * index.
 */
package cn.calbetor.base.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.calbetor.base.R;

/**
 * 底部标签页的基类: 标签按钮切换Fragment及标题
 */
public abstract class BaseTabActivity extends BaseRongIMActivity {

    protected int[] mTabIds;
    protected String[] mTabTexts;
    protected Fragment[] mFragments;
    protected int mCurrentTabIndex;

    private boolean mFragmentsAdded;

    @Override
    protected void initViews() {
        // The order here sets the index used for both mTabTexts and mFragments.
        mTabIds = new int[]{R.id.tab_home, R.id.tab_shop, R.id.tab_product, R.id.tab_message, R.id.tab_mine};
    }

    @Override
    protected void initEvents() {
    }

    /**
     * 标签按钮的点击; Fragment加入之前只记录当前标签
     */
    public void onTabSelect(View tabView) {
        for (int i = 0; i < mTabIds.length; i++) {
            // A view whose id is not a tab leaves the index unchanged and just reapplies the
            // current selection.
            if (mTabIds[i] == tabView.getId()) {
                mCurrentTabIndex = i;
            }
            findViewById(mTabIds[i]).setSelected(i == mCurrentTabIndex);
        }
        if (mTabTexts != null) {
            setTitle(mTabTexts[mCurrentTabIndex]);
        }
        if (mFragmentsAdded) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < mFragments.length; i++) {
                if (i == mCurrentTabIndex) {
                    transaction.show(mFragments[i]);
                } else {
                    transaction.hide(mFragments[i]);
                }
            }
            // commitAllowingStateLoss lets a switch go through even after the activity state has
            // been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    protected void initFragments() {
        // This guard keeps a second call from adding the same fragments again.
        if (!mFragmentsAdded) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : mFragments) {
                transaction.add(R.id.tab_content, fragment);
            }
            transaction.commitAllowingStateLoss();
            mFragmentsAdded = true;
        }
        onTabSelect(findViewById(mTabIds[mCurrentTabIndex]));
    }
}
