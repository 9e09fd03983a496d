/*
 * Drives the shop page through the UI helpers of AppTestCase and checks each outcome twice: once
 * on the screen text read by ScreenText, and once in the fake server's store or its API. Every
 * test begins in openShop, which signs in and taps a recommended shop by its name, so all four
 * tests depend on the seeded accounts and shop names. Screens fill in only after their requests
 * answer, so every check goes through host.waitFor or host.waitUntil rather than reading a view at
 * once. Outgoing intents such as the dial are looked up in host.outside.
 */
package cn.calbetor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.calbetor.base.activity.CommentActivity;
import cn.calbetor.base.activity.ConversationActivity;
import cn.calbetor.base.activity.MainTabActivity;
import cn.calbetor.base.activity.MerchantDetailActivity;
import cn.calbetor.base.dialog.FavoriteActivity;

/** J15-J17: a shop's page, favoriting it with its car models, commenting on it, calling and chatting. */
public class MerchantDetailJobsTest extends AppTestCase {

    /**
     * Returns the shop activity only after its screen text holds the shop's name, so callers can
     * read the page right away. The row is found by the text it shows, not by its position in the
     * recommended list.
     */
    private MerchantDetailActivity openShop(String phone, String shopName) {
        MainTabActivity main = signIn(phone, "123456");
        clickRowShowing(R.id.lv_recommend_shop, shopName, R.id.root_container);
        MerchantDetailActivity shop = host.waitFor(MerchantDetailActivity.class);
        host.waitUntil("shop shown", () -> ScreenText.of(shop).contains(shopName));
        return shop;
    }

    @Test
    public void favoriteAShopForItsCarModelsThenUnfavorite() {
        MerchantDetailActivity shop = openShop("13800000004", "杭州大众配件行");
        host.waitUntil("label", () -> ScreenText.of(shop).contains("[tv_favorite: 收藏]"));
        click(R.id.tv_favorite);
        FavoriteActivity choose = host.waitFor(FavoriteActivity.class);
        final android.widget.ListView models = (android.widget.ListView) choose.findViewById(R.id.lv_car_models);
        // The chooser fills its list after a request answers, so the count is polled; exactly one
        // car model is expected for this shop.
        host.waitUntil("the shop's car models", () -> models.getAdapter().getCount() == 1);
        // a tap unticks the row's car model, a second tap ticks it again
        clickRow(R.id.lv_car_models, 0, R.id.root_container);
        // The tick is the visibility of iv_selected on the first child row, which is row 0 because
        // the list holds a single model.
        host.waitUntil("unticked", () -> !models.getChildAt(0).findViewById(R.id.iv_selected).isShown());
        clickRow(R.id.lv_car_models, 0, R.id.root_container);
        host.waitUntil("ticked", () -> models.getChildAt(0).findViewById(R.id.iv_selected).isShown());
        click(R.id.tv_confirm);

        host.waitFor(MerchantDetailActivity.class);
        host.waitUntil("favorited", () -> ScreenText.of(shop).contains("[tv_favorite: 已收藏]"));
        // The shop opened above belongs to account 13800000001, so that account's id is the key
        // the favorite is stored under.
        long me = server.store().account("13800000004").id;
        long dealer = server.store().account("13800000001").id;
        // The store maps the dealer's id to a list of values; a single entry shows that the model
        // ticked back on was saved once.
        assertEquals("[1]", server.store().favoritesOf(me).get(dealer).toString());

        // Once the shop is favorited, the same button removes the favorite without opening the
        // chooser, and the store's map for this account becomes empty.
        click(R.id.tv_favorite);
        host.waitUntil("unfavorited", () -> ScreenText.of(shop).contains("[tv_favorite: 收藏]"));
        assertTrue(server.store().favoritesOf(me).isEmpty());
    }

    @Test
    public void commentOnAShopAnonymously() {
        MerchantDetailActivity shop = openShop("13800000006", "杭州大众配件行");
        click(R.id.tv_comment);
        CommentActivity comment = host.waitFor(CommentActivity.class);
        type(comment, R.id.et_remarks, "配件正品, 发货快");
        // Submitting with text but no rating must be refused with a toast, so the rating check
        // runs before any upload.
        click(R.id.tv_right);
        waitForToast("请评价等级!");
        click(R.id.rb_good_comment);
        click(R.id.iv_picture);
        // Picks the first choice of the picture dialog so that the comment carries one photo.
        chooseInDialog(0);
        click(R.id.tv_right);
        waitForToast("您已成功发表评论");

        host.waitFor(MerchantDetailActivity.class);
        TabLayout tabs = (TabLayout) shop.findViewById(R.id.tab_layout);
        // The second tab of the shop page lists its comments; the anonymous comment shows under
        // the fixed anonymous name, not the commenter's.
        tabs.getTabAt(1).select();
        host.waitUntil("comment listed", () -> ScreenText.of(shop).contains("配件正品, 发货快") && ScreenText.of(shop).contains("匿名用户"));
        JsonObject dealer = server.store().merchantJson(server.store().account("13800000001").id);
        // The average rating is read from the shop's JSON in the store, so it checks what the
        // server computed rather than what the page shows.
        assertEquals(50, dealer.get("avgrate").getAsInt());
        // the photo went with the comment
        for (com.google.gson.JsonElement given : api("13800000006", "GET", "/v1/comment/listing", "merchantid", dealer.get("id").getAsString()).getAsJsonArray("list")) {
            if (given.getAsJsonObject().get("content").getAsString().equals("配件正品, 发货快")) {
                assertEquals(1, given.getAsJsonObject().getAsJsonArray("certurls").size());
            }
        }
    }

    @Test
    public void callAndChatWithAShop() {
        openShop("13800000006", "赵六物流");
        click(R.id.tv_call);
        // The call button opens a PopupWindow, which Robolectric exposes as the application's
        // latest popup; the first number it lists is expected to be the shop's landline.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        android.widget.ListView phones = (android.widget.ListView) popup.getContentView().findViewById(R.id.lv_phones);
        assertEquals("0571-88880004", phones.getAdapter().getItem(0));

        // The supplier returns null while the popup's list has no child rows yet, so the tap can
        // only land once the first row exists.
        tap("the first phone", () -> phones.getChildCount() == 0 ? null : phones.getChildAt(0).findViewById(R.id.tv_mobile));
        // The dial is checked in the intents recorded in host.outside: the first ACTION_CALL
        // carries the tapped number as a tel: URI.
        host.waitUntil("dialling", () -> host.outside.stream().anyMatch(i -> Intent.ACTION_CALL.equals(i.getAction())));
        Intent call = host.outside.stream().filter(i -> Intent.ACTION_CALL.equals(i.getAction())).findFirst().get();
        assertEquals("tel:0571-88880004", call.getData().toString());

        click(R.id.tv_msg);
        ConversationActivity chat = host.waitFor(ConversationActivity.class);
        assertEquals("赵六物流", chat.getTitle().toString());
    }

    @Test
    public void theShopsPhotosOpenFullScreen() {
        openShop("13800000006", "赵六物流");
        // The top-bar image opens the photo browser, which here has a single page for this shop's
        // one photo.
        click(R.id.iv_top_bar);
        cn.calbetor.base.activity.ImageBrowserActivity photos = host.waitFor(cn.calbetor.base.activity.ImageBrowserActivity.class);
        assertEquals("店铺照片", photos.getTitle().toString());
        assertEquals(1, ((android.support.v4.view.ViewPager) photos.findViewById(R.id.vp_photos)).getAdapter().getCount());
    }
}
