/*
 * Message tab that lists the user's chat conversations from the RongIM client and names each one
 * after a friend or chat group where one is known. Friend entries come from the city's recommended
 * merchants, fetched once through CarCityController in initEvents, together with an entry for
 * MainTabActivity.mProfile; when they arrive the conversations are reloaded. Groups are stored in
 * preferences under Utils.KEY_CHAT_GROUP and read into the static mChatGroupMap, and a group not
 * found there is fetched through ChatController and saved. Conversations reload on every onResume
 * and every MessageReceivedEvent, and a tap opens a private or group chat in RongIM.
 */
package cn.calbetor.base.fragment;

import android.os.Bundle;
import android.pattern.BaseFragment;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.DateUtils;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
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
import cn.calbetor.base.callback.IChatCallback;
import cn.calbetor.base.controller.CarCityController;
import cn.calbetor.base.controller.ChatController;
import cn.calbetor.base.event.DeleteFriendEvent;
import cn.calbetor.base.event.MessageReceivedEvent;
import cn.calbetor.base.model.ChatGroup;
import cn.calbetor.base.model.MerchantDetail;
import cn.calbetor.base.model.UserMerchant;
import cn.calbetor.base.util.Utils;

import com.google.gson.Gson;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment implements ICarCityCallback, IChatCallback {
    @Bind(R.id.list_view)
    ListView listView;

    public static final String RONG_IM_UNREAD_COUNT_ACTION = "Rong.IM.action.unreadCount";

    /**
     * Holds the conversation rows; each reload clears it and adds the client's whole list, and its
     * count drives the empty-state view.
     */
    private BaseListAdapter<Conversation> mConversationsAdapter;

    /**
     * Created in initEvents; fetches the recommended merchants that become mFriendMap entries.
     */
    private CarCityController mCarCityController;

    /**
     * Created in initEvents and used by updateConversationList to fetch unknown groups, so
     * initEvents must run before the first reload.
     */
    private ChatController mChatController;

    /** Groups that this phone has not saved, each looked up once from the server. */
    private HashSet<String> mLookedUpGroups = new HashSet<String>();

    /**
     * Static and shared by every instance: maps a friend id written as a decimal string to its
     * merchant, e.g. id 42 under key "42", matching the string ids conversations carry. This class
     * only adds entries.
     */
    public static HashMap<String, UserMerchant> mFriendMap = new HashMap<String, UserMerchant>();

    /**
     * Replaced wholesale from preferences each time initViews runs and each time the conversations
     * are reloaded.
     */
    public static HashMap<String, ChatGroup> mChatGroupMap = new HashMap<String, ChatGroup>();

    /**
     * Views are bound before super.onCreateView, so listView is set when the base class continues.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Builds a new map from every entry of the KEY_CHAT_GROUP preferences, reading each stored
     * value as a ChatGroup in JSON and keeping the preference key as the map key; an empty store
     * gives an empty map.
     */
    public static HashMap<String, ChatGroup> getChatGroupMap() {
        HashMap<String, ChatGroup> chatGroupMap = new HashMap<String, ChatGroup>();
        Preferences preferences = Preferences.getInstance(Utils.KEY_CHAT_GROUP);
        Map<String, String> map = (Map<String, String>) preferences.getAll();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            chatGroupMap.put(entry.getKey(), new Gson().fromJson(entry.getValue(), ChatGroup.class));
        }
        return chatGroupMap;
    }

    @Override
    protected void initViews() {
        // Loaded before the adapter exists so the first rows can already show saved group names.
        mChatGroupMap = getChatGroupMap();
        mConversationsAdapter = new BaseListAdapter<Conversation>(
                getActivity(), new ArrayList<Conversation>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled and only a new row is inflated, so every view below must be
                // set again on each call.
                if (convertView == null) {
                    convertView = mInflater.inflate(
                            R.layout.adapter_item_conversation, parent, false);

                }
                ImageView ivAvatar = ViewHolder.get(convertView,
                        R.id.iv_avatar);
                TextView tvName = ViewHolder.get(convertView,
                        R.id.tv_name);
                TextView tvLastMessage = ViewHolder.get(convertView,
                        R.id.tv_last_message);
                TextView tvDate = ViewHolder.get(convertView, R.id.tv_date);
                Conversation conversation = getItem(position);
                tvLastMessage.setText(getLatestMessage(conversation));
                tvDate.setText(DateUtils.getImDateTimeByMillisecond(conversation.getSentTime()));
                // Private chats are named after a friend, every other conversation type after a
                // chat group.
                if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    UserMerchant friend = getCurrentFriend(conversation);
                    if (null != friend) {
                        ImageLoader.getInstance().displayImage(friend.coverurl, ivAvatar, ImageLoadOptions.getOptions());
                        tvName.setText(friend.fullname);
                    } else {
                        // As when tapped, an unknown peer goes by its raw id; a recycled row keeps
                        // nothing of the conversation it showed before.
                        ImageLoader.getInstance().displayImage(null, ivAvatar, ImageLoadOptions.getOptions());
                        tvName.setText(getCurrentFriendId(conversation));
                    }
                } else {
                    // Group rows always get the group icon, whether or not the group is found.
                    ivAvatar.setImageResource(R.drawable.c_group_icon);
                    ChatGroup chatGroup = getCurrentChatGroup(conversation);
                    if (null != chatGroup) {
                        tvName.setText(chatGroup.name);
                    } else {
                        // Until onGetChatGroup saves the group and redraws, its row shows the raw
                        // target id.
                        tvName.setText(conversation.getTargetId());
                    }
                }

                LogUtil.d("devtag sender:" + conversation.getSenderUserId() + " target:" + conversation.getTargetId()
                        + " me:" + (null != MainTabActivity.mProfile ? MainTabActivity.mProfile.id : -1)
                        + " last message:" + conversation.getLatestMessage());
                return convertView;
            }
        };
        // A tap on the row's root container opens the matching chat in RongIM, using the same name
        // fallbacks as the row.
        mConversationsAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View clickedView, Integer position, Object value) {
                Conversation conversation = (Conversation) value;
                if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    UserMerchant friend = getCurrentFriend(conversation);
                    if (null != friend) {
                        // The friend's numeric id is passed as a string target and the fullname as
                        // the chat title.
                        RongIM.getInstance().startPrivateChat(getActivity(), "" + friend.id, friend.fullname);
                    } else {
                        String friendId = getCurrentFriendId(conversation);
                        RongIM.getInstance().startPrivateChat(getActivity(), friendId, friendId);
                    }
                } else {
                    ChatGroup chatGroup = getCurrentChatGroup(conversation);
                    // A group not saved yet opens with its raw id as the title, as a private chat does.
                    if (null != chatGroup) {
                        RongIM.getInstance().startGroupChat(getActivity(), "" + chatGroup.id, chatGroup.name);
                    } else {
                        RongIM.getInstance().startGroupChat(getActivity(), conversation.getTargetId(), conversation.getTargetId());
                    }
                }
            }
        });
        listView.setAdapter(mConversationsAdapter);
    }

    /**
     * Shows ll_no_message only while the adapter is empty, so it must run after each change to the
     * rows.
     */
    private void updateNoMessageUI() {
        if (mConversationsAdapter.getCount() == 0) {
            findViewById(R.id.ll_no_message).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_no_message).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the row preview: the content of a text message, a fixed label for voice or image, and
     * nothing for any other content or none. A non-empty preview gets the sender's name in front.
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
        // Ids are compared as decimal strings, and MainTabActivity.mProfile must be set; the
        // user's own messages show realname, not the fullname stored in mFriendMap.
        if (TextUtils.equals(conversation.getSenderUserId(), "" + MainTabActivity.mProfile.id)) {
            senderName = MainTabActivity.mProfile.realname;
        } else {
            if (null != getCurrentFriend(conversation)) {
                senderName = getCurrentFriend(conversation).fullname;
            } else {
                // The sender of a group's message, or one not in mFriendMap, goes by its own entry or id.
                UserMerchant sender = mFriendMap.get(conversation.getSenderUserId());
                senderName = null != sender ? sender.fullname : conversation.getSenderUserId();
            }
        }

        // Example: text "ok" from friend 42 whose fullname is X gives "X: ok"; an unknown content
        // type or an empty text gives "" whoever the sender is.
        return TextUtils.isEmpty(latestMsg) ? "" : senderName + ": " + latestMsg;
    }

    /**
     * Chooses the peer's id: when the conversation's target is the current user the group is
     * looked up by sender, otherwise by target; a miss returns null.
     */
    public static ChatGroup getCurrentChatGroup(Conversation conversation) {

        if (TextUtils.equals(conversation.getTargetId(),
                "" + MainTabActivity.mProfile.id)) {
            return mChatGroupMap.get(conversation.getSenderUserId());
        } else {
            return mChatGroupMap.get(conversation.getTargetId());
        }
    }

    /**
     * Same peer choice as getCurrentChatGroup, looked up in mFriendMap; returns null when the peer
     * has no entry.
     */
    private UserMerchant getCurrentFriend(Conversation conversation) {

        if (TextUtils.equals(conversation.getTargetId(),
                "" + MainTabActivity.mProfile.id)) {
            return mFriendMap.get(conversation.getSenderUserId());
        } else {
            return mFriendMap.get(conversation.getTargetId());
        }
    }

    /**
     * The other party's id by the same rule, returned even when no friend entry exists.
     */
    private String getCurrentFriendId(Conversation conversation) {
        if (TextUtils.equals(conversation.getTargetId(),
                "" + MainTabActivity.mProfile.id)) {
            return conversation.getSenderUserId();
        } else {
            return conversation.getTargetId();
        }
    }

    /**
     * Creates both controllers, asks for the current city's recommended merchants when a city is
     * set, and registers on EventBus; onDestroyView undoes the registration.
     */
    @Override
    protected void initEvents() {
        mCarCityController = new CarCityController(mActivity, this);
        mChatController = new ChatController(mActivity, this);
        // With no current city no friend entries are requested here, so private rows show raw ids
        // unless the static map already holds entries.
        if (null != MainTabActivity.sCurrentCity) {
            mCarCityController
                    .getCityRecommendMerchantList(MainTabActivity.sCurrentCity.id);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {

    }

    /**
     * Only logs; the friend map and the rows are left as they are.
     */
    @Subscribe
    public void onEvent(DeleteFriendEvent event) {
        LogUtil.d("devtag receive DeleteFriendEvent");
    }


    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onGetCityRecommendMerchantList(boolean success,
                                               ArrayList<UserMerchant> recommendMerchants, String error) {
        // A failure or an empty list is ignored, with no toast and no reload.
        if (success && null != recommendMerchants && recommendMerchants.size() > 0) {
            for (UserMerchant friend : recommendMerchants) {
                // A repeated id replaces the earlier entry under the same key.
                mFriendMap.put("" + friend.id, friend);
                LogUtil.d("devtag my friend id:" + friend.id + " fullname:" + friend.fullname);
            }

            // Adds the current user under its own id, built from the profile's fullname and
            // avatarurl, so lookups by that id find an entry too.
            if (null != MainTabActivity.mProfile) {
                UserMerchant friend = new UserMerchant();
                friend.id = MainTabActivity.mProfile.id;
                friend.fullname = MainTabActivity.mProfile.fullname;
                friend.coverurl = MainTabActivity.mProfile.avatarurl;
                mFriendMap.put("" + MainTabActivity.mProfile.id, friend);
            }

            // Reloads only after the friend entries exist, so the rows can show names and avatars.
            updateConversationList();
        }
    }

    /**
     * Asks the RongIM client for all conversations; the callback replaces the rows and requests
     * any groups that are missing.
     */
    private void updateConversationList() {
        // Rows are built from the groups saved so far, those saved after the tab was made included.
        mChatGroupMap = getChatGroupMap();
        RongIMClient.getInstance().getConversationList(
                new RongIMClient.ResultCallback<List<Conversation>>() {

                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        // A null or empty list empties the rows and shows the empty-state view.
                        if (null == conversations || conversations.size() == 0) {
                            mConversationsAdapter.clear();
                            updateNoMessageUI();
                            return;
                        }
                        for (Conversation conversation : conversations) {
                            LogUtil.d("devtag conversation:" + new Gson().toJson(conversation));
                        }

                        for (ChatGroup chatGroup : mChatGroupMap.values()) {
                            LogUtil.d("devtag chatGroup:" + new Gson().toJson(chatGroup));
                        }

                        // A group made on another phone is looked up once and saved like the
                        // groups this phone makes.
                        for (Conversation conversation : conversations) {
                            // Set.add returns false for an id already present, so each unknown
                            // group id is requested at most once per fragment instance, even if
                            // that lookup fails; the target id must be a decimal number for
                            // Long.valueOf.
                            if (conversation.getConversationType() != Conversation.ConversationType.PRIVATE
                                    && getCurrentChatGroup(conversation) == null
                                    && mLookedUpGroups.add(conversation.getTargetId())) {
                                mChatController.getChatGroup(Long.valueOf(conversation.getTargetId()));
                            }
                        }

                        if (null != conversations) {
                            // Rows are replaced in the order the client returns them.
                            mConversationsAdapter.clear();
                            mConversationsAdapter.addAll(conversations);
                        }
                        updateNoMessageUI();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // On error the rows stay as they were; only the empty-state view is
                        // refreshed.
                        updateNoMessageUI();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the tab returns, so new messages and newly saved groups appear.
        updateConversationList();
    }

    // The chat library posts from its own thread; rows and views change on the UI thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageReceivedEvent e) {
        LogUtil.d("devtag MessageFragemnt MessageReceivedEvent");
        // Every received message reloads the whole list instead of updating a single row.
        updateConversationList();
    }

    /**
     * Saves the fetched group to preferences so later getChatGroupMap reads keep it, adds it to
     * the map under its id as a decimal string, and redraws the rows; on failure nothing changes
     * and the id stays in mLookedUpGroups.
     */
    @Override
    public void onGetChatGroup(boolean result, ChatGroup group, String msg) {
        if (result) {
            Utils.saveChatGroup(group);
            mChatGroupMap.put("" + group.id, group);
            mConversationsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This tab does not handle group creation; this callback and the ones below do nothing.
     */
    @Override
    public void onCreateChatGroup(boolean result, ChatGroup group, String status, String msg) {
    }

    @Override
    public void onGetCityCarCityList(boolean success,
                                     ArrayList<MerchantDetail> recommendMerchants, String error) {

    }

    @Override
    public void onGetCarCityDetail(boolean success,
                                   MerchantDetail merchantDetail, String error) {

    }

    @Override
    public void onGetCarCityMerchantList(boolean success,
                                        ArrayList<UserMerchant> merchantDetails, String error) {
    }
}
