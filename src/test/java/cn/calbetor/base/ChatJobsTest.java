package cn.calbetor.base;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;


import org.junit.Test;

import cn.calbetor.base.activity.ConversationActivity;
import cn.calbetor.base.activity.GroupChatContentActivity;
import cn.calbetor.base.activity.MainTabActivity;
import cn.calbetor.base.activity.MerchantDetailActivity;
import cn.calbetor.base.activity.MyFavoriteActivity;
import io.rong.imlib.RongIMClient;

/** J23-J25, J32: chat with a shop, the conversation list and unread badge, messaging favorites at once. */
public class ChatJobsTest extends AppTestCase {

    /** The other person answers from their own device: a chat session of their own on the relay. */
    private static void answer(String phone, String toPhone, String text) {
        String[] session = server.store().chatConnect(server.store().rongToken(server.store().account(phone)));
        api(phone, "POST", "/rong/send", "session", session[0], "type", "PRIVATE",
                "targetId", String.valueOf(server.store().account(toPhone).id), "content", text);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void chatWithAShopAndSeeTheAnswerInTheMessagesTab() {
        final MainTabActivity main = signIn("13800000006", "123456");
        final String me = String.valueOf(server.store().account("13800000006").id);
        host.waitUntil("chat connected", () -> me.equals(RongIMClient.getInstance().getCurrentUserId()));
        clickRowShowing(R.id.lv_recommend_shop, "杭州大众配件行", R.id.root_container);
        host.waitFor(MerchantDetailActivity.class);
        click(R.id.tv_msg);
        final ConversationActivity chat = host.waitFor(ConversationActivity.class);
        View conversation = chat.findViewById(R.id.conversation);
        host.waitUntil("chat view", () -> find(conversation, EditText.class) != null);
        ((EditText) find(conversation, EditText.class)).setText("请问帕萨特刹车片有货吗?");
        tap("send", () -> find(conversation, Button.class));
        host.waitUntil("sent", () -> ScreenText.of(chat).contains("我: 请问帕萨特刹车片有货吗?"));

        answer("13800000001", "13800000006", "有货, 欢迎来店");
        host.waitUntil("answer shown", () -> ScreenText.of(chat).contains("杭州大众配件行: 有货, 欢迎来店"));
        // not on the main screen: the answer is also a notification that opens the messages tab
        android.app.NotificationManager notifications = (android.app.NotificationManager) chat.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification notification = org.robolectric.Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("杭州大众配件行: 有货, 欢迎来店", org.robolectric.Shadows.shadowOf(notification).getContentText().toString());

        chat.onBackPressed();
        host.waitFor(MerchantDetailActivity.class).onBackPressed();
        host.waitFor(MainTabActivity.class);
        answer("13800000001", "13800000006", "今天下午到货");
        host.waitUntil("unread badge", () -> main.findViewById(R.id.new_message).isShown());
        click(R.id.tab_message);
        host.waitUntil("conversation listed", () -> ScreenText.of(main).contains("杭州大众配件行")
                && ScreenText.of(main).contains("今天下午到货"));
    }

    @Test
    public void messageMyFavoriteShopsAtOnce() {
        api("13800000002", "POST", "/v1/fav", "merchantid", String.valueOf(server.store().account("13800000001").id), "modelids", "[1]");
        api("13800000002", "POST", "/v1/fav", "merchantid", String.valueOf(server.store().account("13800000004").id), "modelids", "[1]");
        signIn("13800000002", "123456");
        final String me = String.valueOf(server.store().account("13800000002").id);
        host.waitUntil("chat connected", () -> me.equals(RongIMClient.getInstance().getCurrentUserId()));
        click(R.id.tab_mine);
        click(R.id.tv_mine_favorite);
        MyFavoriteActivity favorites = host.waitFor(MyFavoriteActivity.class);
        host.waitUntil("grouped by car model", () -> ScreenText.of(favorites).contains("大众"));
        ((android.widget.ExpandableListView) favorites.findViewById(R.id.expandable_list)).expandGroup(0);
        click(R.id.tv_right);
        host.waitUntil("check boxes", () -> ScreenText.of(favorites).contains("[button cb_merchant_select: ]"));
        android.widget.ListView rows = (android.widget.ListView) favorites.findViewById(R.id.lv_orders);
        for (int i = 0; i < rows.getChildCount(); i++) {
            final int row = i;
            tap("a shop's check box", () -> rows.getChildAt(row).findViewById(R.id.cb_merchant_select));
        }
        click(R.id.tv_group_chat);
        GroupChatContentActivity write = host.waitFor(GroupChatContentActivity.class);
        type(write, R.id.et_content, "本周大众配件八折");
        click(R.id.tv_right);

        host.waitUntil("both shops messaged", () -> server.store().chatMessagesTo(server.store().account("13800000001").id).contains("本周大众配件八折")
                && server.store().chatMessagesTo(server.store().account("13800000004").id).contains("本周大众配件八折"));
    }
}
