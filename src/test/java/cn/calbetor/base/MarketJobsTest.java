/*
 * Drives the car city and shop category screens against seeded server data. Each test signs in,
 * taps through the lists, and waits for expected names to appear or vanish. The floor plan check
 * parses the server's booth XML with BoothMapHandler to one booth, then waits for
 * HighlightImageView to mark it. A touch at the booth's centre then opens a popup naming its shop.
 * Logistics lists are searched by destination through the search box's IME search action, and one
 * test first adds a logistics shop through the API.
 */
package cn.calbetor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.calbetor.base.activity.CityMerchantActivity;
import cn.calbetor.base.activity.CityMerchantDetailActivity;
import cn.calbetor.base.activity.MerchantListActivity;
import cn.calbetor.base.boothmap.BoothmapDescActivity;
import cn.calbetor.base.boothmap.map.HighlightImageView;

/** J12, J13: car cities, their floor plans and dealers, shops by category. */
public class MarketJobsTest extends AppTestCase {

    @Test
    public void carCityShowsItsDetailAndFloorPlan() throws Exception {
        signIn("13800000001", "123456");
        click(R.id.tv_city_merchant);
        CityMerchantActivity carCities = host.waitFor(CityMerchantActivity.class);
        host.waitUntil("car cities", () -> ScreenText.of(carCities).contains("杭州东站汽配市场"));
        // The Shanghai car city must not be listed for this user.
        assertFalse(ScreenText.of(carCities).contains("上海汽配城"));

        clickRow(R.id.lv_merchant, 0, R.id.root_container);
        CityMerchantDetailActivity detail = host.waitFor(CityMerchantDetailActivity.class);
        String shown = ScreenText.of(detail);
        // The message shows the whole detail text if the address, phone or description is missing.
        assertTrue(shown, shown.contains("杭州市上城区汽配路1号") && shown.contains("0571-86000001") && shown.contains("杭州最大的汽配市场"));

        click(R.id.tv_floor_plan);
        BoothmapDescActivity plan = host.waitFor(BoothmapDescActivity.class);
        host.waitUntil("floor plan", () -> ScreenText.of(plan).contains("杭州汽配城 一楼平面图"));

        // the plan's booths are marked on its picture; a tap on one names its shop
        String booths = new String(market.server.MarketServer.class.getResourceAsStream("files/booths-9001.xml").readAllBytes(), "UTF-8");
        // The server's booth file parses to exactly one booth, so the map should mark one shape.
        assertEquals(1, ((java.util.List<?>) new cn.calbetor.base.boothmap.BoothMapHandler().getParseData(booths)).size());
        final HighlightImageView map = (HighlightImageView) plan.findViewById(R.id.iv_boothmap);
        // Waits for both the shape and the picture before touching.
        host.waitUntil("the booth marked", () -> map.getShapes().size() == 1 && map.getDrawable() != null);
        android.graphics.PointF booth = map.getShapes().get(0).getCenterPoint();
        // The touch lands on the centre point of the only shape.
        AppStart.touch(map, booth.x, booth.y);
        // startsWith lets the popup text hold more after the shop name.
        host.waitUntil("the booth's shop", () -> ScreenText.popup() != null && ((android.widget.TextView) ScreenText.popup()
                .getContentView().findViewById(R.id.popup_tv)).getText().toString().startsWith("杭州大众配件行"));
        // the popup is large enough to show the name whole
        android.widget.TextView name = (android.widget.TextView) ScreenText.popup().getContentView().findViewById(R.id.popup_tv);
        // Settling lets the popup lay out before its size is read.
        host.settle(100);
        // Height is compared with one line height, and width with the text's measured width, both
        // in pixels.
        assertTrue(name.getWidth() + "x" + name.getHeight(), name.getHeight() >= name.getLineHeight()
                && name.getWidth() >= name.getPaint().measureText(name.getText().toString()));
    }

    @Test
    public void dealersOfACarCityForACarModel() {
        signIn("13800000004", "123456");
        click(R.id.tv_city_merchant);
        host.waitFor(CityMerchantActivity.class);
        clickRow(R.id.lv_merchant, 0, R.id.root_container);
        host.waitFor(CityMerchantDetailActivity.class);
        click(R.id.tv_merchant);
        // Choosing a brand and then a model opens the dealer list for that model.
        chooseCarModel("大众", "帕萨特");

        MerchantListActivity dealers = host.waitFor(MerchantListActivity.class);
        host.waitUntil("dealers", () -> ScreenText.of(dealers).contains("杭州大众配件行"));
    }

    @Test
    public void aCarCitysLogisticsAreListedOnOpening() {
        signIn("13800000004", "123456");
        click(R.id.tv_city_merchant);
        host.waitFor(CityMerchantActivity.class);
        // clickRowShowing picks the row by its text rather than by its position.
        clickRowShowing(R.id.lv_merchant, "杭州东站汽配市场", R.id.root_container);
        host.waitFor(CityMerchantDetailActivity.class);
        // The logistics list fills on opening, with no search typed.
        click(R.id.tv_sogistics);

        MerchantListActivity logistics = host.waitFor(MerchantListActivity.class);
        host.waitUntil("the car city's logistics", () -> ScreenText.of(logistics).contains("赵六物流"));
    }

    @Test
    public void logisticsOfEveryCarCityOfTheCityByDestination() {
        // A second logistics shop with apid 9001 and a Beijing scope is added, so the all-cities
        // search must find it together with the seeded one.
        server.store().addAccount("13400000010", "123456");
        api("13400000010", "POST", "/v1/merchant", "type", "6", "fullname", "钱七物流", "telephone", "[\"13400000010\"]",
                "address", "杭州", "scope", "北京专线", "lat", "30.3", "lng", "120.2", "apid", "9001", "kind", "0", "staff", "1");
        signIn("13800000001", "123456");
        click(R.id.tv_city_merchant);
        CityMerchantActivity carCities = host.waitFor(CityMerchantActivity.class);
        host.waitUntil("car cities", () -> ScreenText.of(carCities).contains("杭州东站汽配市场"));
        // Select all leads to the screen covering every car city of the city.
        click(R.id.btn_select_all);
        host.waitFor(cn.calbetor.base.activity.MerchantAndSogisticsActivity.class);
        click(R.id.tv_sogistics);

        MerchantListActivity logistics = host.waitFor(MerchantListActivity.class);
        type(logistics, R.id.search, "北京");
        ((android.widget.EditText) logistics.findViewById(R.id.search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        host.waitUntil("both car cities' logistics", () -> ScreenText.of(logistics).contains("赵六物流")
                && ScreenText.of(logistics).contains("钱七物流"));
    }

    @Test
    public void repairShopsOfACityByClass() {
        signIn("13800000001", "123456");
        click(R.id.tab_shop);
        // Row 1 of the category list leads to repair shops once a city is chosen.
        clickRow(R.id.lv_listview, 1, R.id.tv_shop_name);
        chooseCity("杭州");

        MerchantListActivity shops = host.waitFor(MerchantListActivity.class);
        host.waitUntil("repair shops", () -> ScreenText.of(shops).contains("周九快修"));
        assertFalse(ScreenText.of(shops).contains("李四汽车修理厂"));
        click(R.id.tv_type_two);
        // Class two filters the list, and the repair shop shown under the default class
        // disappears.
        host.waitUntil("class two has none", () -> !ScreenText.of(shops).contains("周九快修"));
    }

    @Test
    public void logisticsOfACarCityByDestination() {
        signIn("13800000001", "123456");
        click(R.id.tab_shop);
        // Row 5 of the categories opens the car city list, and picking one goes straight to its
        // logistics.
        clickRow(R.id.lv_listview, 5, R.id.tv_shop_name);
        host.waitFor(CityMerchantActivity.class);
        clickRowShowing(R.id.lv_merchant, "杭州东站汽配市场", R.id.root_container);

        MerchantListActivity logistics = host.waitFor(MerchantListActivity.class);
        android.widget.EditText destination = (android.widget.EditText) logistics.findViewById(R.id.search);
        // The 北京 search matches the seeded logistics shop; 广州 matches none, so that shop must
        // leave the list.
        destination.setText("北京");
        destination.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        host.waitUntil("logistics to the destination", () -> ScreenText.of(logistics).contains("赵六物流"));
        destination.setText("广州");
        destination.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        host.waitUntil("none to there", () -> !ScreenText.of(logistics).contains("赵六物流"));
    }
}
