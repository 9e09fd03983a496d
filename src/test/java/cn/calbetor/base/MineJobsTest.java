/*
 * Checks the account screens under the "mine" tab. Each test signs in as a seeded account whose
 * role decides which rows that tab offers: 13800000001 manages staff and products, 13800000002
 * edits a profile, and 13800000004 reads its shop's reviews. Outcomes are read back from the fake
 * server's store, such as profile fields or a staff member's merchantId, as well as from the
 * screen text. The last test needs no sign-in; it sends the dialer's secret-code broadcast and
 * checks that the debug switch persists its flag.
 */
package cn.calbetor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.pattern.activities.DebugActivity;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Preferences;
import antistatic.spinnerwheel.AbstractWheel;
import cn.calbetor.base.activity.ManageProductActivity;
import cn.calbetor.base.activity.ManageStaffActivity;
import cn.calbetor.base.activity.MerchantCommentActivity;
import cn.calbetor.base.activity.ModifyInfoActivity;
import cn.calbetor.base.activity.ProfileActivity;
import cn.calbetor.base.activity.StaffAddActivity;
import cn.calbetor.base.activity.MainTabActivity;

/** J26, J27, J29-J31, J33: my shop's reviews, my profile, product categories, staff, telling a friend, developer mode. */
public class MineJobsTest extends AppTestCase {

    @Test
    public void reviewsOfMyShop() {
        // The review is posted straight to the API by another account before 13800000004 signs in,
        // so the shop's review list already holds it on first load; isanon 0 makes the reviewer's
        // name show next to the text.
        api("13800000005", "POST", "/v1/comment", "merchantid", String.valueOf(server.store().account("13800000004").id),
                "rate", "3", "isanon", "0", "content", "送货准时");
        signIn("13800000004", "123456");
        click(R.id.tab_mine);
        click(R.id.tv_mine_comment);
        MerchantCommentActivity reviews = host.waitFor(MerchantCommentActivity.class);
        host.waitUntil("the review", () -> ScreenText.of(reviews).contains("送货准时") && ScreenText.of(reviews).contains("孙七"));
    }

    @Test
    public void editMyNameGenderAndAvatar() {
        MainTabActivity main = signIn("13800000002", "123456");
        click(R.id.tab_mine);
        // The mine tab loads the profile asynchronously, so the account's name is awaited before
        // the profile row is tapped.
        host.waitUntil("my profile", () -> ScreenText.of(main).contains("李四"));
        click(R.id.my_profile);
        ProfileActivity profile = host.waitFor(ProfileActivity.class);
        assertTrue(ScreenText.of(profile).contains("13800000002"));

        click(R.id.real_name_container);
        ModifyInfoActivity name = host.waitFor(ModifyInfoActivity.class);
        type(name, R.id.etName, "李小四");
        click(R.id.save);
        host.waitFor(ProfileActivity.class);
        // The saved name is checked in the store's profile JSON, because the profile screen may
        // still show the old value while the request runs.
        host.waitUntil("name saved", () -> "李小四".equals(server.store().account("13800000002").profile.get("realname").getAsString()));

        click(R.id.gender_container);
        // The gender picker is a PopupWindow holding a wheel; setting the item to 2 directly
        // avoids simulating a fling, and 2 is then saved as the gender and shown as 女.
        PopupWindow wheel = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((AbstractWheel) wheel.getContentView().findViewById(R.id.wheel)).setCurrentItem(2);
        tap("the wheel's confirm", () -> wheel.getContentView().findViewById(R.id.wheel_confirm));
        host.waitUntil("gender saved", () -> server.store().account("13800000002").profile.get("gender").getAsInt() == 2);
        assertTrue(ScreenText.of(profile).contains("女"));

        click(R.id.avatar_container);
        chooseInDialog(0);
        // Choosing the first dialog option supplies a picture; the upload is done only once the
        // profile gains an avatarurl key.
        host.waitUntil("avatar uploaded", () -> server.store().account("13800000002").profile.has("avatarurl"));
    }

    @Test
    public void addAndRemoveAStaffMember() {
        // Only the dealer account's mine tab offers staff management, so this test signs in as
        // 13800000001.
        signIn("13800000001", "123456");
        click(R.id.tab_mine);
        click(R.id.tv_mine_stuff_manage);
        ManageStaffActivity staff = host.waitFor(ManageStaffActivity.class);
        click(R.id.tv_right);
        StaffAddActivity add = host.waitFor(StaffAddActivity.class);
        click(R.id.iv_avatar);
        chooseInDialog(0);
        type(add, R.id.et_cellphone, "13500000001");
        type(add, R.id.et_real_name, "吴十");
        type(add, R.id.et_title_name, "销售");
        type(add, R.id.et_password, "staff01");
        click(R.id.btn_sign_up);

        host.waitFor(ManageStaffActivity.class);
        host.waitUntil("staff listed", () -> ScreenText.of(staff).contains("吴十"));
        // The new staff account is bound to the shop by having the dealer's account id as its
        // merchantId.
        assertEquals(server.store().account("13800000001").id, server.store().account("13500000001").merchantId);
        // The delete button inside the staff member's row opens a ConfirmActivity, and the removal
        // only happens after its confirm is tapped.
        clickRowShowing(R.id.lv_staff, "吴十", R.id.btn_delete);
        host.waitFor(ConfirmActivity.class);
        click(R.id.tv_confirm);
        host.waitFor(ManageStaffActivity.class);
        host.waitUntil("staff removed", () -> !ScreenText.of(staff).contains("吴十"));
        // Removing a staff member resets its merchantId to 0 and keeps the account, which is why
        // the store can still look it up.
        assertEquals(0, server.store().account("13500000001").merchantId);
    }

    @Test
    public void productCategoriesAndMyProductsOfACarModel() {
        MainTabActivity main = signIn("13800000001", "123456");
        click(R.id.tab_product);
        // Rows of the product tab are tapped by position: row 2 expands into part categories, row
        // 3 into brands, and row 0 asks for a car model before opening product management.
        clickRow(R.id.list_view, 2, R.id.product_item);
        host.waitUntil("transverse parts", () -> ScreenText.of(main).contains("轮胎") && ScreenText.of(main).contains("蓄电池"));
        clickRow(R.id.list_view, 3, R.id.product_item);
        host.waitUntil("brands", () -> ScreenText.of(main).contains("博世"));
        clickRow(R.id.list_view, 0, R.id.product_item);
        chooseCarModel("大众", "朗逸");
        ManageProductActivity products = host.waitFor(ManageProductActivity.class);
        // The list opens management with a type extra of 2; the -1 default makes a missing extra
        // fail the check.
        assertEquals(2, products.getIntent().getIntExtra("type", -1));
    }

    @Test
    public void tellAFriendThroughTheShareSheet() {
        signIn("13800000001", "123456");
        click(R.id.tab_mine);
        click(R.id.tv_tell_friend);
        // Telling a friend sends an ACTION_CHOOSER intent; the actual share intent is nested in
        // its EXTRA_INTENT, and its text carries the app's slogan.
        host.waitUntil("share sheet", () -> host.outside.stream().anyMatch(i -> Intent.ACTION_CHOOSER.equals(i.getAction())));
        Intent chooser = host.outside.stream().filter(i -> Intent.ACTION_CHOOSER.equals(i.getAction())).findFirst().get();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("可以在网上交易的汽配城"));
    }

    @Test
    public void secretCodeOpensTheDeveloperSwitch() {
        // Only the sign-in screen is needed, because the secret code reaches the app as a
        // broadcast rather than through a screen.
        signInScreen();
        // what the dialer broadcasts for *#*#2277#*#*
        Intent secretCode = new Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://2277"));
        host.broadcast(secretCode);
        DebugActivity debug = host.waitFor(DebugActivity.class);
        assertNotNull(debug);
        ((android.widget.Switch) debug.findViewById(R.id.develop_switcher)).setChecked(true);
        assertTrue(Preferences.getInstance().getBoolean("key_is_develop_mode"));
        assertTrue(ScreenText.of(debug).contains("当前模式: 开发者模式"));
    }
}
