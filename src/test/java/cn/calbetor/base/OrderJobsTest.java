/*
 * Exercises the inquiry-order flow from the buyer account 13800000004. The first test fills both
 * steps of the send-order screens, edits a part, switches the car model on step two, picks the
 * city's dealers and publishes, then checks every field of the stored sheet. The other two tests
 * create sheets straight through the API and check how "my orders" lists them. That list groups
 * orders by car make, so a group must be expanded before its rows can be tapped.
 */
package cn.calbetor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.calbetor.base.activity.AddAccessoryActivity;
import cn.calbetor.base.activity.MainTabActivity;
import cn.calbetor.base.activity.PublishRangeActivity;
import cn.calbetor.base.activity.SendOrderFirstActivity;
import cn.calbetor.base.activity.SendOrderSecondActivity;

/** J18: send an inquiry order for parts to chosen dealers. */
public class OrderJobsTest extends AppTestCase {

    @Test
    public void sendAnInquiryOrderToTheCitysDealers() {
        signIn("13800000004", "123456");
        click(R.id.tv_send_order);
        SendOrderFirstActivity first = host.waitFor(SendOrderFirstActivity.class);
        // The VIN and a displacement of 2 are typed on step one; confirmOrderFirstStep picks 大众
        // 帕萨特 there and returns step two, which must echo the VIN.
        type(first, R.id.et_car_no, "LSVAA4180C2654321");
        type(first, R.id.et_output_volume, "2");
        SendOrderSecondActivity second = confirmOrderFirstStep("大众", "帕萨特");
        assertTrue(ScreenText.of(second).contains("LSVAA4180C2654321"));
        // Adds one part with a count of 2 through the part screen, which returns to step two.
        addOrderPart("前刹车片", "2");
        host.waitFor(SendOrderSecondActivity.class);
        host.waitUntil("part listed", () -> ScreenText.of(second).contains("前刹车片"));

        // the part reopens with its count; a new count is kept with the photo it has
        clickRowShowing(R.id.lv_accessory, "前刹车片", R.id.root_container);
        AddAccessoryActivity edit = host.waitFor(AddAccessoryActivity.class);
        assertEquals("2", ((EditText) edit.findViewById(R.id.et_buy_count)).getText().toString());
        type(edit, R.id.et_buy_count, "3");
        click(R.id.btn_confirm);
        host.waitFor(SendOrderSecondActivity.class);
        // Requiring 3 to be shown and 2 to be gone proves the edit replaced the existing row
        // instead of appending a second one.
        host.waitUntil("the new count listed once", () -> ScreenText.of(second).contains("采购数量: 3")
                && !ScreenText.of(second).contains("采购数量: 2"));

        // another car model chosen on this step is the order's model
        click(R.id.tv_select_car_model);
        host.waitFor(cn.calbetor.base.activity.CarModeSelectActivity.class);
        // Picking 丰田 卡罗拉 here overrides the 帕萨特 chosen on step one, so the stored memo must name
        // the Toyota.
        chooseCarModel("丰田", "卡罗拉");
        host.waitFor(SendOrderSecondActivity.class);

        click(R.id.tv_publish_range);
        PublishRangeActivity range = host.waitFor(PublishRangeActivity.class);
        host.waitUntil("dealers of the city", () -> ScreenText.of(range).contains("杭州大众配件行"));
        // Select-all ticks every dealer the city screen lists, and the stored merchantids later
        // show that this is only the shop of account 13800000001.
        click(R.id.tv_select_all);
        click(R.id.tv_right);
        host.waitFor(SendOrderSecondActivity.class);
        click(R.id.btn_confirm_publish);
        waitForToast("恭喜, 发布成功!");
        host.waitFor(MainTabActivity.class);

        // The published sheet is found by its VIN; get() throws if publishing stored no sheet with
        // it.
        JsonObject sheet = server.store().sheets().stream()
                .filter(s -> "LSVAA4180C2654321".equals(s.get("vin").getAsString())).findFirst().get();
        assertEquals(100, sheet.get("status").getAsInt());
        // The store's key is spelled displacemen, and it carries the 2 typed on step one.
        assertEquals(2, sheet.get("displacemen").getAsInt());
        // The year was never typed, so whatever step one's tv_year displayed is what must be sent;
        // it is read from the step-one activity after leaving it.
        String year = ((android.widget.TextView) first.findViewById(R.id.tv_year)).getText().toString();
        assertEquals(year, sheet.get("year").getAsString());
        assertEquals("一汽丰田 卡罗拉", sheet.get("memo").getAsString());
        // merchantids is a JSON array of ids as strings, so it holds the single dealer id in
        // quotes.
        assertEquals("[\"" + server.store().account("13800000001").id + "\"]", sheet.get("merchantids").toString());
        assertEquals(1, sheet.getAsJsonArray("parts").size());
        // Only one part is stored, with num 3, which shows that the edited count replaced the
        // original 2.
        assertEquals(3, sheet.getAsJsonArray("parts").get(0).getAsJsonObject().get("num").getAsInt());
    }

    @Test
    public void aDraftOrderReopensOnItsSecondStep() {
        // The sheet is posted through the API rather than published through the form; opened from
        // my orders, it must land on step two showing its VIN.
        long draftId = api("13800000006", "POST", "/v1/sheet", "vin", "LVGBE40K8DG000123", "modelid", "2", "styleid", "21",
                "year", "2013", "displacemen", "2", "memo", "一汽丰田 卡罗拉").get("id").getAsLong();
        signIn("13800000006", "123456");
        click(R.id.tab_mine);
        click(R.id.tv_mine_order);
        host.waitFor(cn.calbetor.base.activity.MySendOrderActivity.class);
        // modelid 2 is listed under the 丰田 group, which must be expanded before clickOrderRow can
        // find the row.
        expandGroupShowing("丰田");
        clickOrderRow(draftId);

        SendOrderSecondActivity second = host.waitFor(SendOrderSecondActivity.class);
        assertTrue(ScreenText.of(second).contains("LVGBE40K8DG000123"));
    }

    @Test
    public void anOpenGroupOfMyOrdersShowsItsOwnOrders() {
        api("13800000006", "POST", "/v1/sheet", "vin", "LFV2A21K0C4000777", "modelid", "1", "styleid", "11",
                "year", "2016", "displacemen", "2", "memo", "一汽大众 帕萨特");
        api("13800000006", "POST", "/v1/sheet", "vin", "LVGBE40K8DG000777", "modelid", "2", "styleid", "21",
                "year", "2013", "displacemen", "2", "memo", "一汽丰田 卡罗拉");
        signIn("13800000006", "123456");
        click(R.id.tab_mine);
        click(R.id.tv_mine_order);
        host.waitFor(cn.calbetor.base.activity.MySendOrderActivity.class);
        expandGroupShowing("大众");
        expandGroupShowing("丰田");
        // Both groups are expanded, then the UI is settled so that the nested order lists are laid
        // out before their children are read.
        host.settle(200);

        // the orders listed below a group's name are that group's car model's
        android.widget.ExpandableListView groups = (android.widget.ExpandableListView) shown(R.id.expandable_list);
        // Children of the expandable list alternate between headers and order lists: a child
        // without lv_orders is a header whose text1 becomes the current group, and each order
        // under it must carry modelid 1 for 大众 and 2 otherwise.
        String group = null;
        for (int i = 0; i < groups.getChildCount(); i++) {
            android.widget.ListView orders = (android.widget.ListView) groups.getChildAt(i).findViewById(R.id.lv_orders);
            if (orders == null) {
                group = ((android.widget.TextView) groups.getChildAt(i).findViewById(android.R.id.text1)).getText().toString();
                continue;
            }
            for (int j = 0; j < orders.getAdapter().getCount(); j++) {
                long modelId = ((cn.calbetor.base.model.BaseSheet) orders.getAdapter().getItem(j)).modelid;
                assertEquals(group, group.equals("大众") ? 1 : 2, modelId);
            }
        }
    }
}
