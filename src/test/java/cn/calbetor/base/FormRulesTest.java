/*
 * Drives the app's screens as a signed-in seeded user to check refusals that happen before any
 * request is sent: a daily cap on opened shop pages, the order form's VIN, car model and count
 * checks, and the shop form's name and phone checks. Each test taps through screens with the
 * helpers it inherits from AppTestCase. It then waits for the expected toast rather than a server
 * answer, and confirms that the refused form is still the top screen.
 */
package cn.calbetor.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

import cn.calbetor.base.activity.AddAccessoryActivity;
import cn.calbetor.base.activity.MainTabActivity;
import cn.calbetor.base.activity.ManageMerchantActivity;
import cn.calbetor.base.activity.MerchantDetailActivity;
import cn.calbetor.base.activity.SendOrderFirstActivity;

/** The rules the forms and the shop pages keep before anything is sent. */
public class FormRulesTest extends AppTestCase {

    @Test
    public void aDayAllowsFiveShopPagesBeforeRepairShopsAreRefused() {
        // Three extra accounts each create a type 3 shop through the server's API, giving the
        // recommended list enough rows to open five pages in one day.
        for (int i = 1; i <= 3; i++) {
            String phone = "1340000000" + i;
            server.store().addAccount(phone, "123456");
            api(phone, "POST", "/v1/merchant", "type", "3", "fullname", "规则美容店" + i, "telephone", "[\"" + phone + "\"]",
                    "address", "杭州", "scope", "洗车", "lat", "30.3", "lng", "120.2", "apid", "0", "kind", "0", "staff", "1");
        }
        MainTabActivity main = signIn("13800000001", "123456");
        // Five pages: the three new shops plus two seeded ones. Each visit goes back to the main
        // tab before the next row is clicked.
        String[] shops = {"规则美容店1", "规则美容店2", "规则美容店3", "赵六物流", "周九快修"};
        for (String shop : shops) {
            host.waitFor(MainTabActivity.class);
            clickRowShowing(R.id.lv_recommend_shop, shop, R.id.root_container);
            host.waitFor(MerchantDetailActivity.class).onBackPressed();
        }
        host.waitFor(MainTabActivity.class);
        // a sixth shop: a repair shop is refused, other shops still open
        clickRowShowing(R.id.lv_recommend_shop, "杭州大众配件行", R.id.root_container);
        host.waitFor(MerchantDetailActivity.class).onBackPressed();
        host.waitFor(MainTabActivity.class);
        // This repair shop was already opened as the fifth page, yet on this later visit it is
        // refused, so a repeat visit is not let through.
        clickRowShowing(R.id.lv_recommend_shop, "周九快修", R.id.root_container);
        waitForToast("您已达到浏览商家上限");
        // The screen after settling must be the same main tab instance, so the refused tap opened
        // no detail page.
        assertTrue(host.settle(300) == main);
    }

    @Test
    public void anOrderNeedsAFullVinAModelAndAPositiveCount() {
        signIn("13800000006", "123456");
        click(R.id.tv_send_order);
        SendOrderFirstActivity first = host.waitFor(SendOrderFirstActivity.class);
        // This VIN has 16 characters, one short of 17, and is refused before the car model is
        // checked. The next one has 17 and moves on to the model prompt.
        type(first, R.id.et_car_no, "LSVAA4180C212345");
        click(R.id.btn_confirm_publish);
        waitForToast("请输入17位车架号");
        type(first, R.id.et_car_no, "LSVAA4180C2123456");
        click(R.id.btn_confirm_publish);
        waitForToast("请选择车型");

        type(first, R.id.et_output_volume, "2");
        confirmOrderFirstStep("丰田", "卡罗拉");
        // A count of 0 is refused and the part screen stays on top.
        addOrderPart("机滤", "0");
        waitForToast("请输入正确采购数量");
        assertTrue(host.top() instanceof AddAccessoryActivity);
        // a count past an int is refused the same way; a new part has nothing to delete
        type(host.top(), R.id.et_buy_count, "2147483648");
        // The toast shadow is reset so the wait below cannot be met by the earlier identical
        // toast.
        org.robolectric.shadows.ShadowToast.reset();
        click(R.id.btn_confirm);
        waitForToast("请输入正确采购数量");
        assertFalse(tappable(host.top().findViewById(R.id.btn_delete)));
    }

    @Test
    public void myShopNeedsANameAndAPhone() {
        signIn("13800000004", "123456");
        click(R.id.tab_mine);
        click(R.id.tv_mine_shop_manage);
        final ManageMerchantActivity form = host.waitFor(ManageMerchantActivity.class);
        // The form is filled from the server after it opens, so the name is read only once the box
        // is non-empty, then restored before the phone check.
        host.waitUntil("form filled", () -> ((EditText) form.findViewById(R.id.et_name)).getText().length() > 0);
        String name = ((EditText) form.findViewById(R.id.et_name)).getText().toString();
        type(form, R.id.et_name, "");
        click(R.id.btn_submit);
        waitForToast("请输入公司名称");

        type(form, R.id.et_name, name);
        // All four phone boxes are cleared, since any one filled box would satisfy the
        // at-least-one rule.
        for (int id : new int[]{R.id.et_telephone_1, R.id.et_telephone_2, R.id.et_telephone_3, R.id.et_telephone_4}) {
            type(form, id, "");
        }
        click(R.id.btn_submit);
        waitForToast("请输入至少一个联系电话");
        assertTrue(host.top() instanceof ManageMerchantActivity);
    }
}
