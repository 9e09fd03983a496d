/*
 * Provides empty lifecycle hooks and empty friend callbacks, so a subclass overrides only the ones
 * it needs. Each callback reports success and a message, plus a friend list, a relationship code
 * or a user id where relevant; here every one of them is ignored.
 */
package cn.calbetor.base.fragment.base;

import android.pattern.BaseFragment;

import cn.calbetor.base.callback.IFriendCallback;
import cn.calbetor.base.model.FriendItem;

import java.util.ArrayList;

public class BaseFriendFragment extends BaseFragment implements IFriendCallback {
    @Override
    protected void init() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onGetFriendList(boolean success, ArrayList<FriendItem> friendList, String message) {
    }

    @Override
    public void onGetFriendInvitorList(boolean success, ArrayList<FriendItem> friendList, String message) {
    }

    @Override
    public void onGetFriendship(boolean success, int ship, String message) {
    }

    @Override
    public void onAcceptFriend(boolean success, String message) {
    }

    @Override
    public void onDeclineFriend(boolean success, String message) {
    }

    @Override
    public void onInviteFriend(boolean success, String message) {
    }

    @Override
    public void onDeleteFriend(boolean success, long uid, String message) {
    }

}
