/*
 * "Mine" tab fragment. It inflates the profile layout and shows a second group of entries when the
 * merchant user's type is 6. The profile is reloaded on every resume. The ProfileController result
 * fills name, mobile and avatar and is kept in mProfile for other code to read.
 */
package cn.calbetor.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.MainTabActivity;

import com.loopj.android.http.RequestParams;

import network.user.callback.IProfileCallback;
import network.user.controller.ProfileController;
import network.user.model.Profile;
import network.user.util.NetworkUtils;

/**
 * "我的"页面: 个人信息及各管理入口, 点击由MainTabActivity.onClick处理
 */
public class MineFragment extends CarCityFragment implements IProfileCallback {

    public Profile mProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is stored in mView before super.onCreateView runs; later findViewById calls
        // read from it.
        mView = inflater.inflate(R.layout.fragment_mine, container, false);
        // mUserMerchant is a static field; when it is null, the second group keeps its visibility
        // from the layout.
        if (MainTabActivity.mUserMerchant != null && MainTabActivity.mUserMerchant.type == 6) {
            mView.findViewById(R.id.ll_second_container).setVisibility(View.VISIBLE);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on each resume, so the header shows the latest profile after the user returns
        // to this tab.
        new ProfileController(mActivity, this).getProfile();
    }

    @Override
    public void onGetProfile(boolean result, Profile profileBean, String msg) {
        // The mView check skips the update when the reply arrives before the layout exists.
        if (result && mView != null) {
            mProfile = profileBean;
            ((TextView) findViewById(R.id.tv_name)).setText(profileBean.realname);
            ((TextView) findViewById(R.id.tv_mobile)).setText(profileBean.cellphone);
            NetworkUtils.displayAvatar(profileBean.avatarurl, profileBean.gender, (ImageView) findViewById(R.id.iv_avatar));
        }
    }

    @Override
    public void onSetProfile(boolean result, Profile profileBean, RequestParams params, String msg) {
    }
}
