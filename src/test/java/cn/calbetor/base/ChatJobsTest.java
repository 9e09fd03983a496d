/*
 * Each test drives the app as one signed-in account, while other accounts act straight through the
 * replacement server. send opens a chat session for them from the server store's chat token and
 * posts the message to /rong/send. Most tests wait until RongIMClient's current user id is the
 * signed-in account's id before another account sends anything. Checks read the screen's text, the
 * unread badge, shadowed notifications, or the messages the server store recorded for an account.
 */
package cn.calbetor.base;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;


import org.junit.Test;

import cn.calbetor.base.activity.CatchOrderActivity;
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
        // A private message's target id is the receiving account's id as a string.
        send(phone, "PRIVATE", String.valueOf(server.store().account(toPhone).id), text);
    }

    private static void send(String phone, String type, String targetId, String text) {
        // The first element of the pair chatConnect returns is the session that the /rong/send
        // call names.
        String[] session = server.store().chatConnect(server.store().rongToken(server.store().account(phone)));
        api(phone, "POST", "/rong/send", "session", session[0], "type", type, "targetId", targetId, "content", text);
    }

    private void sendInChat(ConversationActivity chat, String text) {
        View conversation = chat.findViewById(R.id.conversation);
        // The conversation view builds its input box later, so this waits for the first EditText
        // inside it. The first Button in the same view is taken as the send button.
        host.waitUntil("chat view", () -> ScreenText.first(conversation, EditText.class::isInstance) != null);
        ((EditText) ScreenText.first(conversation, EditText.class::isInstance)).setText(text);
        tap("send", () -> ScreenText.first(conversation, Button.class::isInstance));
        // A line is only counted as sent once the chat shows it with the "我: " prefix.
        host.waitUntil("sent", () -> ScreenText.of(chat).contains("我: " + text));
    }

    /** Opens the group chat from its row in the messages tab: titled with the group's name, its order on top. */
    private void openGroupFromMessagesTab(String lastText) {
        click(R.id.tab_message);
        clickRowShowing(R.id.list_view, lastText, R.id.root_container);
        ConversationActivity chat = host.waitFor(ConversationActivity.class);
        // The group's title is the memo that publishedSheet first posts for the order.
        assertEquals("一汽大众 帕萨特", chat.getTitle().toString());
        host.waitUntil("the order on top and the text", () -> chat.findViewById(R.id.ll_top_container).isShown()
                && ScreenText.of(chat).contains(lastText));
    }

    /** J23 with a group: the dealer catches an order after the messages tab was made, then finds its group there. */
    @Test
    public void theDealerOpensTheGroupOfACaughtOrderFromTheMessagesTab() {
        // Account 13800000006 publishes an order with one part and sends it to dealer 13800000001.
        final long sheetId = publishedSheet("13800000006", "13800000001", "空滤");
        signIn("13800000001", "123456");
        // Opening the messages tab and then going back home makes the tab's list exist before the
        // order is caught and its group made.
        click(R.id.tab_message);
        click(R.id.tab_home);
        click(R.id.tv_grab_order);
        host.waitFor(CatchOrderActivity.class);
        clickOrderRow(sheetId);
        ConversationActivity chat = host.waitFor(ConversationActivity.class);
        sendInChat(chat, "空滤今天有货");
        // The dealer backs out screen by screen, through the chat and the order list, to the main
        // tabs.
        chat.onBackPressed();
        host.waitFor(CatchOrderActivity.class).onBackPressed();
        host.waitFor(MainTabActivity.class);
        openGroupFromMessagesTab("空滤今天有货");
    }

    /** J23 with a group that another phone made: the buyer gets the dealer's message in it. */
    @Test
    public void theBuyerOpensTheGroupThatTheDealerMadeFromTheMessagesTab() {
        long sheetId = publishedSheet("13800000006", "13800000001", "火花塞");
        // The dealer makes the order's group through the server, with the buyer's account id as
        // uid. The answer's id is the group's target id for send.
        String groupId = api("13800000001", "POST", "/v1/rong/group", "uid", String.valueOf(server.store().account("13800000006").id),
                "sheetid", String.valueOf(sheetId)).get("id").getAsString();
        signIn("13800000006", "123456");
        final String me = String.valueOf(server.store().account("13800000006").id);
        // The dealer's message is only sent after the app's chat client has connected as this
        // buyer.
        host.waitUntil("chat connected", () -> me.equals(RongIMClient.getInstance().getCurrentUserId()));
        send("13800000001", "GROUP", groupId, "火花塞两套有货");
        openGroupFromMessagesTab("火花塞两套有货");
    }

    /** J23 with a group whose lookup failed: its row still opens the group's chat, titled by its id. */
    @Test
    public void aGroupThatCouldNotBeLookedUpStillOpens() {
        long sheetId = publishedSheet("13800000006", "13800000001", "机油滤芯");
        final String groupId = api("13800000001", "POST", "/v1/rong/group", "uid", String.valueOf(server.store().account("13800000006").id),
                "sheetid", String.valueOf(sheetId)).get("id").getAsString();
        signIn("13800000006", "123456");
        final String me = String.valueOf(server.store().account("13800000006").id);
        host.waitUntil("chat connected", () -> me.equals(RongIMClient.getInstance().getCurrentUserId()));
        click(R.id.tab_message);
        // Inside this block the app's own calls go to an unknown address, so the group's lookup
        // fails. The message still arrives because api calls the server's URL directly, not
        // HttpRequest.BASE_URL. The row is awaited inside the block so it is built while calls
        // fail.
        withCallsFailing(() -> {
            send("13800000001", "GROUP", groupId, "机油滤芯有货");
            host.waitUntil("the group's row", () -> ScreenText.of(host.top()).contains("机油滤芯有货"));
        });
        clickRowShowing(R.id.list_view, "机油滤芯有货", R.id.root_container);
        ConversationActivity chat = host.waitFor(ConversationActivity.class);
        // With no lookup result, the chat's title is the group's id itself.
        assertEquals(groupId, chat.getTitle().toString());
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
        sendInChat(chat, "请问帕萨特刹车片有货吗?");

        answer("13800000001", "13800000006", "有货, 欢迎来店");
        // The shop's answer is shown with the shop's name as the speaker.
        host.waitUntil("answer shown", () -> ScreenText.of(chat).contains("杭州大众配件行: 有货, 欢迎来店"));
        // not on the main screen: the answer is also a notification that opens the messages tab
        android.app.NotificationManager notifications = (android.app.NotificationManager) chat.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // While the chat is open, the answer must also appear as a notification. It is matched by
        // its exact content text among all notifications posted.
        host.waitUntil("notified", () -> org.robolectric.Shadows.shadowOf(notifications).getAllNotifications().stream().anyMatch(
                n -> "杭州大众配件行: 有货, 欢迎来店".equals(org.robolectric.Shadows.shadowOf(n).getContentText().toString())));

        chat.onBackPressed();
        host.waitFor(MerchantDetailActivity.class).onBackPressed();
        host.waitFor(MainTabActivity.class);
        answer("13800000001", "13800000006", "今天下午到货");
        // The second answer arrives while the main tabs are on top, and it must light the unread
        // badge.
        host.waitUntil("unread badge", () -> main.findViewById(R.id.new_message).isShown());
        click(R.id.tab_message);
        host.waitUntil("conversation listed", () -> ScreenText.of(main).contains("杭州大众配件行")
                && ScreenText.of(main).contains("今天下午到货"));
    }

    /** J24 with someone who has no shop: the row and the chat go by their id, on a row the shop's chat had before. */
    @Test
    public void aMessageFromSomeoneWithoutAShopIsListedByItsIdAndOpens() {
        final MainTabActivity main = signIn("13800000001", "123456");
        final String me = String.valueOf(server.store().account("13800000001").id);
        host.waitUntil("chat connected", () -> me.equals(RongIMClient.getInstance().getCurrentUserId()));
        // The first message comes from an account that has a shop, so its row shows the shop's
        // name ahead of the text.
        answer("13800000006", "13800000001", "周九快修问刹车片");
        click(R.id.tab_message);
        host.waitUntil("the shop's row", () -> ScreenText.of(main).contains("周九快修: 周九快修问刹车片"));

        answer("13800000005", "13800000001", "请问有轮毂吗");
        final String stranger = String.valueOf(server.store().account("13800000005").id);
        // Only the rows on screen are searched. The row whose last message is the stranger's id
        // and text must carry the same id as its name. The check returns false until such a row
        // exists.
        host.waitUntil("the stranger's row, by id", () -> {
            android.widget.ListView rows = (android.widget.ListView) shown(R.id.list_view);
            for (int i = 0; i < rows.getChildCount(); i++) {
                android.view.View row = rows.getChildAt(i);
                if (((android.widget.TextView) row.findViewById(R.id.tv_last_message)).getText().toString().equals(stranger + ": 请问有轮毂吗")) {
                    return stranger.equals(((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString());
                }
            }
            return false;
        });
        clickRowShowing(R.id.list_view, "请问有轮毂吗", R.id.root_container);
        ConversationActivity chat = host.waitFor(ConversationActivity.class);
        host.waitUntil("the message", () -> ScreenText.of(chat).contains(stranger + ": 请问有轮毂吗"));
    }

    @Test
    public void messageMyFavoriteShopsAtOnce() {
        // Account 13800000002 saves two shops as favorites under model id 1 before signing in.
        api("13800000002", "POST", "/v1/fav", "merchantid", String.valueOf(server.store().account("13800000001").id), "modelids", "[1]");
        api("13800000002", "POST", "/v1/fav", "merchantid", String.valueOf(server.store().account("13800000004").id), "modelids", "[1]");
        signIn("13800000002", "123456");
        final String me = String.valueOf(server.store().account("13800000002").id);
        host.waitUntil("chat connected", () -> me.equals(RongIMClient.getInstance().getCurrentUserId()));
        click(R.id.tab_mine);
        click(R.id.tv_mine_favorite);
        MyFavoriteActivity favorites = host.waitFor(MyFavoriteActivity.class);
        expandGroupShowing("大众");
        // The right-hand title button switches the favorites list into choosing mode, where each
        // row shows a check box. The wait looks for the text ScreenText gives for an empty
        // check-box button.
        click(R.id.tv_right);
        host.waitUntil("check boxes", () -> ScreenText.of(favorites).contains("[button cb_merchant_select: ]"));
        android.widget.ListView rows = (android.widget.ListView) favorites.findViewById(R.id.lv_orders);
        // Each visible row's check box is tapped once, so every favorite shown is chosen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            final int row = i;
            tap("a shop's check box", () -> rows.getChildAt(row).findViewById(R.id.cb_merchant_select));
        }
        click(R.id.tv_group_chat);
        GroupChatContentActivity write = host.waitFor(GroupChatContentActivity.class);
        type(write, R.id.et_content, "本周大众配件八折");
        click(R.id.tv_right);

        // The result is read from the messages the server store recorded for each shop's account,
        // not from any screen, so both shops must have received the text.
        host.waitUntil("both shops messaged", () -> server.store().chatMessagesTo(server.store().account("13800000001").id).contains("本周大众配件八折")
                && server.store().chatMessagesTo(server.store().account("13800000004").id).contains("本周大众配件八折"));
    }
}
