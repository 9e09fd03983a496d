/*
 * Shows a Rong chat for a target taken from the launching URI, with a header for the order sheet
 * tied to that chat and buttons to see price replies or call the merchant. If MessageFragment's
 * group map has the target, the sheet detail is fetched. A successful fetch fills the header and
 * then fetches the merchant, whose success supplies the numbers btn_call offers. The user's own
 * replies to that sheet, picked from MainTabActivity.mReplies, decide what btn_price opens. Each
 * received-message event rebuilds the chat fragment, and onDestroy undoes the event-bus
 * registration made in initEvents.
 */
package cn.calbetor.base.activity;

import android.net.Uri;
import android.os.Bundle;
import android.pattern.util.LogUtil;
import android.pattern.widget.MultiPhonesCallPopupWindow;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.base.BaseSheetActivity;
import cn.calbetor.base.adapter.SheetAdapter;
import cn.calbetor.base.callback.IMerchantCallback;
import cn.calbetor.base.controller.MerchantController;
import cn.calbetor.base.controller.SheetController;
import cn.calbetor.base.event.MessageReceivedEvent;
import cn.calbetor.base.fragment.MessageFragment;
import cn.calbetor.base.model.CarModeItem;
import cn.calbetor.base.model.CatchSheet;
import cn.calbetor.base.model.ChatGroup;
import cn.calbetor.base.model.Merchant;
import cn.calbetor.base.model.ReplyParent;
import cn.calbetor.base.model.UserMerchant;
import cn.calbetor.base.util.Utils;

import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationActivity extends BaseSheetActivity implements IMerchantCallback
{

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.root_container)
    LinearLayout rootContainer;
    @Bind(R.id.btn_price)
    Button btnPrice;
    @Bind(R.id.btn_call)
    Button btnCall;
    @Bind(R.id.conversation)
    FrameLayout conversation;
    @Bind(R.id.ll_top_container)
    LinearLayout llTopContainer;
    @Bind(R.id.tv_no_reply)
    TextView tvNoReply;
    @Bind(R.id.tv_send_order_date)
    TextView tvSendOrderDate;
    @Bind(R.id.iv_divider)
    ImageView ivDivider;

    /**
     * Sheet results come back through onGetSheetDetail.
     */
    private SheetController mSheetController = new SheetController(this, this);
    private Conversation.ConversationType mConversationType = Conversation.ConversationType.PRIVATE;
    private CatchSheet mSheet;
    private ConversationFragment mFragment;
    private Uri mUri;
    private String mTargetId;
    private String mTargetIds;
    private CarModeItem mCarModeItem;
    /**
     * Own replies to the linked sheet. When this list is empty, btn_price opens the sheet's price
     * list instead and the divider is hidden.
     */
    private ArrayList<ReplyParent> mMyReplys = new ArrayList<>();
    /**
     * Set only by a successful merchant fetch; while it is null, btn_call offers no numbers.
     */
    private Merchant mMerchant;

    private MerchantController mMerchantController = new MerchantController(this, this);

    /**
     * Supplies names and pictures for chat user ids from MessageFragment.mFriendMap, and is
     * registered with RongIM in initEvents.
     */
    protected RongIM.UserInfoProvider mUserInfoProvider = new RongIM.UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String userId)
        {
            Log.d("devuser", "usrid: " + userId);
            UserMerchant user = MessageFragment.mFriendMap.get(userId);
            // A user not in the map is unknown here; the chat then goes by the id. A shop without
            // a cover has no picture.
            return user == null ? null : new UserInfo(userId, user.fullname,
                    user.coverurl == null ? null : Uri.parse(user.coverurl));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.conversation);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        // The title and target id come from query parameters of the intent's data URI, which must
        // be set.
        setTitle(getIntent().getData().getQueryParameter("title"));

        mTargetId = getIntent().getData().getQueryParameter("targetId");

        HashMap<String, ChatGroup> chatGroupMap = MessageFragment.getChatGroupMap();
        // A target without a group entry skips the sheet fetch and the reply filtering, so the
        // header is never filled and mMyReplys stays empty.
        ChatGroup chatGroup = chatGroupMap.get(mTargetId);

        if (chatGroup != null)
        {
            LogUtil.d("devuser chatGroup != null");
            mSheetController.getSheetDetail(chatGroup.sheetid);
            LogUtil.d("group sheetid:" + chatGroup.sheetid);
            if (MainTabActivity.mReplies != null)
            {
                LogUtil.d("mReplies != null");
                for (ReplyParent parent : MainTabActivity.mReplies)
                {
                    LogUtil.d("reply.reply.sheetid:" + parent.reply.sheetid + " chatGroup.sheetid:" + chatGroup.sheetid);
                    // Keeps only replies whose sheet id equals the group's sheet id.
                    if (parent.reply.sheetid == chatGroup.sheetid)
                    {
                        mMyReplys.add(parent);
                    }
                }

                if (mMyReplys.size() > 0)
                {
                    btnPrice.setText("我的报价");
                }
            }
        }

        if (mMyReplys == null || mMyReplys.size() == 0)
        {
            ivDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetSheetDetail(boolean success, CatchSheet sheet, String description)
    {
        if (success)
        {
            mSheet = sheet;
            LogUtil.d("onGetSheetDetail sheetid:" + mSheet.id);
            // The header container is shown only after a successful fetch; a failure leaves both
            // it and mSheet unchanged.
            llTopContainer.setVisibility(View.VISIBLE);
            // Fills the header views from the sheet and returns the car-mode item that onClick
            // later sends to the order detail screen.
            mCarModeItem = SheetAdapter.updateAdapterItemUI(this, ivAvatar, tvName, tvDesc, tvNoReply, tvSendOrderDate, sheet);

            // The merchant fetch is chained here because the merchant id is known only from the
            // sheet.
            mMerchantController.getMerchantDetail(mSheet.merchantid);
        }
    }

    @Override
    protected void initEvents()
    {
        super.initEvents();

        enterFragment();

        // This registration is paired with the unregister in onDestroy, so the destroyed activity
        // receives no further events.
        EventBus.getDefault().register(this);
        RongIM.setUserInfoProvider(mUserInfoProvider, true);
    }

    // The chat library posts from its own thread; rows and views change on the UI thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageReceivedEvent event)
    {
        LogUtil.d("devuser MessageReceivedEvent");
        // Each received message replaces the chat fragment with a fresh one bound to the same URI.
        enterFragment();
    }

    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void enterFragment()
    {
        mFragment = new ConversationFragment();
        // commitAllowingStateLoss lets the replace go ahead even after the activity's state is
        // saved, for example when an event arrives while the screen is in the background.
        getSupportFragmentManager().beginTransaction().replace(R.id.conversation, mFragment).commitAllowingStateLoss();

        // The transaction runs later on the main thread, so the URI set right after the commit is
        // in place before the fragment starts.
        mFragment.setUri(getIntent().getData());
    }


    @Override
    public void onClick(View view)
    {
        Bundle args = new Bundle();

        switch (view.getId())
        {
            case R.id.root_container:
            case R.id.sheet_container:
                // Both the header and sheet_container open the order detail, passing the sheet and
                // the car-mode item as JSON.
                args.putString("sheet", new Gson().toJson(mSheet));
                args.putString("car_mode_item", new Gson().toJson(mCarModeItem));
                startActivity(OrderDetailActivity.class, args);
                break;
            case R.id.btn_price:
                // With own replies, they go as JSON to their list screen; otherwise the sheet
                // itself is passed as a Serializable.
                if (mMyReplys.size() > 0)
                {
                    args.putString("replys", new Gson().toJson(mMyReplys));
                    startActivity(ReportPriceListActivity.class, args);
                }
                else
                {
                    args.putSerializable("sheet", mSheet);
                    startActivity(MyReportPriceListActivity.class, args);
                }
                break;
            case R.id.btn_call:
                // The daily call limit is checked before any number is offered, and hitting it
                // ends the handler with a toast.
                if (Utils.upToMaxNumCount(Utils.CALL_COUNTS))
                {
                    showCustomToast("你今日拨打次数已经到上限");
                    return;
                }

                if (mMerchant != null)
                {
                    // The numbers come from the merchant's telephone field through Utils.getPhones
                    // and are offered in a bottom popup anchored at rootContainer.
                    ArrayList<String> phones = Utils.getPhones(mMerchant.telephone);
                    new MultiPhonesCallPopupWindow(ConversationActivity.this, "呼叫商家", phones).popUpFromBottom(rootContainer, new MultiPhonesCallPopupWindow.OnCallListener() {
                        @Override
                        public void onCall(String phone) {
                            // count today's calls to this merchant
                            int count = Utils.getNumCounts(Utils.CALL_COUNTS, mMerchant.id);
                            // The stored count rises by one only when a number is chosen; for
                            // example, a stored 2 becomes 3 for this merchant id.
                            ++count;
                            Utils.setNumCounts(Utils.CALL_COUNTS, mMerchant.id, count);
                        }
                    }, false);
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onSetMerchant(boolean success, Merchant merchant, String description) {

    }

    @Override
    public void onGetMerchantDetail(boolean success, Merchant merchant, String description) {
        if (success)
        {
            mMerchant = merchant;
        }
        else
        {
            // A failed fetch shows its description and leaves mMerchant as it was.
            showCustomToast(description);
        }
    }

    @Override
    public void onGetUserMerchant(boolean success, UserMerchant merchant, String description) {

    }
}
