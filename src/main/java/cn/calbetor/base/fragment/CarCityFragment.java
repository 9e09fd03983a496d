/*
 * Base fragment for the app's screens. It supplies empty init, initViews and initEvents, so
 * subclasses override only what they need.
 */
package cn.calbetor.base.fragment;

import android.pattern.BaseFragment;

/**
 * 业务类的基类Fragment
 */
public abstract class CarCityFragment extends BaseFragment {

    @Override
    protected void init() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
    }
}
