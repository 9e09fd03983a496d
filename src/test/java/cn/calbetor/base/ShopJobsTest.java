/*
 * Runs two shop flows through the inherited host, server and input helpers. A new account picks a
 * city and a row, fills the merchant form with two photos and a location, and submits. An existing
 * account reopens its form from the mine tab and adds a second phone. Each flow ends by reading
 * the merchant JSON back from server.store().
 */
package cn.calbetor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonObject;

import org.junit.Test;


import android.pattern.dialog.ConfirmActivity;
import cn.calbetor.base.activity.CaptureActivity;
import cn.calbetor.base.activity.CityListActivity;
import cn.calbetor.base.activity.IdentifySelectActivity;
import cn.calbetor.base.activity.LocationActivity;
import cn.calbetor.base.activity.MainTabActivity;
import cn.calbetor.base.activity.ManageMerchantActivity;

/** J6, J7: register my shop after the first sign-in, and edit it later. */
public class ShopJobsTest extends AppTestCase {

    /**
     * Waits for each screen before clicking on it, and ends with the form back in front.
     */
    private void takePhoto(int containerId) {
        click(containerId);
        host.waitFor(CaptureActivity.class);
        click(R.id.iv_capture_one);
        chooseInDialog(0);
        click(R.id.tv_confirm);
        host.waitFor(ManageMerchantActivity.class);
    }

    @Test
    public void firstSignInWithoutShopRegistersOne() {
        String phone = "13600000001";
        server.store().addAccount(phone, "123456");
        signInScreen();
        submitSignIn(phone, "123456");
        host.waitFor(IdentifySelectActivity.class);

        click(R.id.tv_location);
        host.waitFor(CityListActivity.class);
        clickRow(R.id.list, 0, R.id.root_container);
        IdentifySelectActivity identify = host.waitFor(IdentifySelectActivity.class);
        // Accepts any of three city names, so the check does not depend on which city is listed
        // first.
        assertTrue(ScreenText.of(identify).contains("上海") || ScreenText.of(identify).contains("杭州") || ScreenText.of(identify).contains("北京"));

        // Taps the fourth row (index 3); the stored shop's type is later expected to be 4.
        clickRow(R.id.lv_listview, 3, R.id.tv_shop_name);
        ManageMerchantActivity form = host.waitFor(ManageMerchantActivity.class);
        assertEquals("完善改装店信息", form.getTitle().toString());
        type(form, R.id.et_name, "钱八改装店");
        type(form, R.id.et_telephone_1, "13600000001");
        type(form, R.id.et_address, "杭州市滨江区江南大道9号");
        type(form, R.id.et_summary, "轮毂, 包围改装");
        type(form, R.id.et_qq, "10001");
        takePhoto(R.id.ll_business_licence_container);
        takePhoto(R.id.ll_shop_capture_container);
        click(R.id.ll_location_container);
        host.waitFor(LocationActivity.class);
        click(R.id.tv_current_location);
        // Polls until the rendered screen contains 北纬, the start of the coordinate address that
        // BDLocation builds.
        host.waitUntil("located", () -> ScreenText.of(host.top()).contains("北纬"));
        click(R.id.tv_right);
        host.waitFor(ManageMerchantActivity.class);
        click(R.id.btn_submit);

        ConfirmActivity notice = host.waitFor(ConfirmActivity.class);
        assertTrue(ScreenText.of(notice).contains("您已修改成功, 请耐心等待我们的审核."));
        // the notice stays on top until it is confirmed; then the identity screen below opens the main screen
        host.settle(300);
        // Compares by identity: the same notice instance must still be on top after settling.
        assertTrue(host.top() == notice);
        click(R.id.tv_confirm);
        host.waitFor(MainTabActivity.class);

        JsonObject shop = server.store().merchantJson(server.store().account(phone).id);
        assertEquals("钱八改装店", shop.get("fullname").getAsString());
        assertEquals(4, shop.get("type").getAsInt());
        assertEquals("10001", shop.get("qq").getAsString());
        // Phones are stored as a JSON array inside a string; only the first phone field was typed,
        // so the array holds one number.
        assertEquals("[\"13600000001\"]", shop.get("telephone").getAsString());
        // The two photos show up as one cert url and a cover url under /files/.
        assertEquals(1, shop.getAsJsonArray("certurls").size());
        assertTrue(shop.get("coverurl").getAsString().contains("/files/"));
        assertEquals(1, shop.get("cityid").getAsLong());
    }

    @Test
    public void editMyShopFromTheMineTab() {
        signIn("13800000004", "123456");
        click(R.id.tab_mine);
        click(R.id.tv_mine_shop_manage);
        final ManageMerchantActivity form = host.waitFor(ManageMerchantActivity.class);
        // The form fills after it opens, so the test polls for the stored name instead of reading
        // the field at once.
        host.waitUntil("form filled", () -> "赵六物流".equals(((android.widget.EditText) form.findViewById(R.id.et_name)).getText().toString()));
        host.waitUntil("car city shown", () -> ScreenText.of(form).contains("杭州东站汽配市场"));
        assertEquals("0571-88880004", ((android.widget.EditText) form.findViewById(R.id.et_telephone_1)).getText().toString());

        type(form, R.id.et_telephone_2, "13800000004");
        click(R.id.btn_submit);
        host.waitFor(ConfirmActivity.class);

        JsonObject shop = server.store().merchantJson(server.store().account("13800000004").id);
        // The new second phone comes after the stored first one in the array.
        assertEquals("[\"0571-88880004\",\"13800000004\"]", shop.get("telephone").getAsString());
        assertEquals("赵六物流", shop.get("fullname").getAsString());
        // Fields the edit left alone keep their stored values.
        assertEquals(9002, shop.get("apid").getAsLong());
        assertTrue(shop.get("coverurl").getAsString().endsWith("/files/shop.png"));
    }
}
