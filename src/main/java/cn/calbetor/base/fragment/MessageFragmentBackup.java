/*
 * Shows the signed-in user's chat conversations as a list, and names and pictures each peer from a
 * static map of merchants keyed by id string. initEvents asks CarCityController for the current
 * city's recommended merchants. onGetCityRecommendMerchantList fills mFriendMap, adds the
 * signed-in profile to it, and only then loads the conversation list from RongIMClient into the
 * adapter. Each MessageReceivedEvent on EventBus loads that list again, and tapping a row opens a
 * private chat with the peer. The row helpers read MainTabActivity.mProfile, so it must be set
 * before rows are bound.
 */
package cn.calbetor.base.fragment;

import android.os.Bundle;
import android.pattern.BaseFragment;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.DateUtils;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.MainTabActivity;
import cn.calbetor.base.callback.ICarCityCallback;
import cn.calbetor.base.controller.CarCityController;
import cn.calbetor.base.controller.ChatController;
import cn.calbetor.base.event.DeleteFriendEvent;
import cn.calbetor.base.event.MessageReceivedEvent;
import cn.calbetor.base.model.MerchantDetail;
import cn.calbetor.base.model.UserMerchant;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragmentBackup extends BaseFragment implements ICarCityCallback {
  @Bind(R.id.list_view)
  ListView listView;

  /**
   * Static, so entries outlive one fragment and are shared by every instance. Keys are ids in
   * string form, which is how conversation sender and target ids compare.
   */
  public static HashMap<String, UserMerchant> mFriendMap = new HashMap<String, UserMerchant>();
  public static final String RONG_IM_UNREAD_COUNT_ACTION = "Rong.IM.action.unreadCount";
  /**
   * Holds the conversations from the last successful getConversationList call.
   */
  private BaseListAdapter<io.rong.imlib.model.Conversation> mConversationsAdapter;
  private ChatController mChatController;
  private CarCityController mCarCityController;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.fragment_message, container, false);
    ButterKnife.bind(this, mView);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  protected void initViews() {
    mConversationsAdapter = new BaseListAdapter<Conversation>(getActivity(), new ArrayList<Conversation>()) {
      @Override
      public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
          convertView = mInflater.inflate(R.layout.adapter_item_conversation, parent, false);
        }
        ImageView ivAvatar = ViewHolder.get(convertView, R.id.iv_avatar);
        TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        TextView tvLastMessage = ViewHolder.get(convertView, R.id.tv_last_message);
        TextView tvDate = ViewHolder.get(convertView, R.id.tv_date);

        io.rong.imlib.model.Conversation conversation = getItem(position);
        tvLastMessage.setText(getLatestMessage(conversation));
        tvDate.setText(DateUtils.getImDateTimeByMillisecond(conversation.getSentTime()));

        // Name and avatar come from mFriendMap; a peer not found there goes by its raw id, with
        // no picture.
        UserMerchant friend = getCurrentFriend(conversation);
        if (friend != null) {
          ImageLoader.getInstance().displayImage(friend.coverurl, ivAvatar, ImageLoadOptions.getOptions());
          tvName.setText(friend.fullname);
        } else {
          // A null uri still goes through ImageLoader, so a reused row's old avatar is replaced
          // rather than kept.
          ImageLoader.getInstance().displayImage(null, ivAvatar, ImageLoadOptions.getOptions());
          tvName.setText(getCurrentFriendId(conversation));
        }

        // Debug log only; it prints -1 for "me" when no profile is loaded.
        LogUtil.d("jdoe sender:" + conversation.getSenderUserId() + " target:" + conversation.getTargetId()
            + " me:" + (MainTabActivity.mProfile != null ? MainTabActivity.mProfile.id : -1L) +
            " last message:" + conversation.getLatestMessage());

        return convertView;
      }
    };
    // A tap anywhere in a row's root_container opens a one-to-one chat with that row's peer.
    mConversationsAdapter.setOnInViewClickListener(R.id.root_container,
        new BaseListAdapter.OnInternalClickListener() {
          @Override
          public void onClick(View v, View clickView, Integer position, Object item) {
            final UserMerchant friendItem = getCurrentFriend((io.rong.imlib.model.Conversation) item);
            if (friendItem != null) {
              RongIM.getInstance().startPrivateChat(getActivity(), "" + friendItem.id, friendItem.fullname);
            } else {
              String friendId = getCurrentFriendId((io.rong.imlib.model.Conversation) item);
              // For an unknown peer, the raw id serves as both the chat target and the title.
              RongIM.getInstance().startPrivateChat(getActivity(), friendId, friendId);
            }
          }
        });
    listView.setAdapter(mConversationsAdapter);
  }

  /**
   * Text messages show their content, while voice and image messages show a fixed bracketed label.
   * Any other content, or none, gives an empty text, and then "" is returned without a sender. The
   * sender's name comes from, in order: the profile's realname when the sender is me, the peer's
   * map entry, a map lookup by sender id, and finally the raw sender id. Example: with my id 7,
   * sender "7" and text "hi", the result is realname + ": hi".
   */
  private String getLatestMessage(Conversation conversation) {
    String latestMsg = "";
    MessageContent messageContent = conversation.getLatestMessage();
    if (messageContent instanceof TextMessage) {
      TextMessage textMessage = (TextMessage) messageContent;
      latestMsg = textMessage.getContent();
    } else if (messageContent instanceof VoiceMessage) {
      latestMsg = "[语音]";
    } else if (messageContent instanceof ImageMessage) {
      latestMsg = "[图片]";
    }

    String senderName;
    if (TextUtils.equals(conversation.getSenderUserId(), "" + MainTabActivity.mProfile.id)) {
      senderName = MainTabActivity.mProfile.realname;
    } else if (getCurrentFriend(conversation) != null) {
      senderName = getCurrentFriend(conversation).fullname;
    } else {
      UserMerchant sender = mFriendMap.get(conversation.getSenderUserId());
      senderName = sender != null ? sender.fullname : conversation.getSenderUserId();
    }

    return TextUtils.isEmpty(latestMsg) ? "" : senderName + ": " + latestMsg;
  }

  /**
   * Picks the other party. If the target id equals my profile id, the peer is the sender;
   * otherwise it is the target. That id is looked up in mFriendMap, giving null when absent.
   * Example: with my id 7, target "7" and sender "12", this returns mFriendMap.get("12").
   */
  private UserMerchant getCurrentFriend(io.rong.imlib.model.Conversation conversation) {
    return TextUtils.equals(conversation.getTargetId(), "" + MainTabActivity.mProfile.id) ?
        mFriendMap.get(conversation.getSenderUserId()) :
        mFriendMap.get(conversation.getTargetId());
  }

  /**
   * Makes the same peer choice as getCurrentFriend but returns the id string, so callers still
   * have an id when the map has no entry.
   */
  private String getCurrentFriendId(io.rong.imlib.model.Conversation conversation) {
    return TextUtils.equals(conversation.getTargetId(), "" + MainTabActivity.mProfile.id) ?
        conversation.getSenderUserId() :
        conversation.getTargetId();
  }

  @Override
  protected void init() {
  }

  @Override
  protected void initEvents() {
    mCarCityController = new CarCityController(mActivity, this);
    // Needs MainTabActivity.sCurrentCity. The reply, handled in onGetCityRecommendMerchantList, is
    // what first loads the conversations.
    mCarCityController.getCityRecommendMerchantList(MainTabActivity.sCurrentCity.id);
    // EventBus rejects a second register of the same subscriber, so this must stay paired with the
    // unregister in onDestroyView.
    EventBus.getDefault().register(this);
  }

  /**
   * Runs on the posting thread and only logs; neither mFriendMap nor the rows change.
   */
  @Subscribe
  public void onEvent(DeleteFriendEvent event) {
    LogUtil.d("jdoe receive DeleteFriendEvent");
  }

  @Override
  public void onDestroyView() {
    // Clears listView and stops event delivery before the base class tears the view down.
    ButterKnife.unbind(this);
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Override
  public void onGetCityRecommendMerchantList(boolean success, ArrayList<UserMerchant> merchants, String message) {
    // A failed, null or empty result leaves mFriendMap as it was, and no conversation list is
    // fetched.
    if (success && merchants != null && merchants.size() > 0) {
      for (UserMerchant friend : merchants) {
        // A merchant already in the map under the same id is overwritten by this entry.
        mFriendMap.put("" + friend.id, friend);
        LogUtil.d("jdoe my friend id:" + friend.id + " fullname:" + friend.fullname);
      }
      // The signed-in user is added too, with fullname and avatarurl, so lookups by my own id also
      // find an entry.
      UserMerchant friendItem = new UserMerchant();
      friendItem.id = MainTabActivity.mProfile.id;
      friendItem.fullname = MainTabActivity.mProfile.fullname;
      friendItem.coverurl = MainTabActivity.mProfile.avatarurl;
      mFriendMap.put("" + MainTabActivity.mProfile.id, friendItem);
      // Fetched only now, so rows bind against an already filled map.
      updateConversationList();
    }
  }

  /**
   * Replaces all rows with the client's current conversations, and the callback arrives
   * asynchronously. A null list or an error leaves the rows as they were.
   */
  private void updateConversationList() {
    RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
      @Override
      public void onSuccess(List<Conversation> conversations) {
        if (conversations != null) {
          // Clearing before addAll keeps repeated refreshes from duplicating rows.
          mConversationsAdapter.clear();
          mConversationsAdapter.addAll(conversations);
        }
      }

      @Override
      public void onError(RongIMClient.ErrorCode e) {
      }
    });
  }

  // The chat library posts from its own thread; rows and views change on the UI thread.
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MessageReceivedEvent e) {
    LogUtil.d("jdoe MessageFragemnt MessageReceivedEvent");
    // Reloads every conversation rather than patching one row, so previews, dates and order follow
    // the client's list.
    updateConversationList();
  }

  @Override
  public void onGetCityCarCityList(boolean success, ArrayList<MerchantDetail> items, String message) {

  }

  @Override
  public void onGetCarCityDetail(boolean success, MerchantDetail detail, String message) {

  }

  @Override
  public void onGetCarCityMerchantList(boolean success, ArrayList<UserMerchant> items, String message) {

  }
}
