/*
 * Each test signs in through the app's own screens, then reads what the top screen shows through
 * ScreenText and waits with host.waitUntil, because the shops, banners and results arrive from the
 * replacement server after the screen opens. One test first adds data as another account through
 * api, and then searches for it from a different account.
 */
package cn.calbetor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import cn.calbetor.base.activity.CityListActivity;
import cn.calbetor.base.activity.LinkActivity;
import cn.calbetor.base.activity.MainTabActivity;
import cn.calbetor.base.activity.MerchantDetailActivity;
import cn.calbetor.base.activity.SearchActivity;
import cn.calbetor.base.model.City;

/** J8-J11: banners, recommended shops of the city, switching the city, searching shops. */
public class BrowseJobsTest extends AppTestCase {

    @Test
    public void homeShowsTheCitysApprovedShopsAndOpensOne() {
        MainTabActivity main = signIn("13800000001", "123456");
        // Both shops must be listed before the absence check on the next line means anything;
        // checking at once could pass only because the list had not loaded yet.
        host.waitUntil("recommended shops", () -> ScreenText.of(main).contains("杭州大众配件行") && ScreenText.of(main).contains("赵六物流"));
        // The home list must not show this shop's name even though the server knows it.
        assertFalse(ScreenText.of(main).contains("李四汽车修理厂"));

        // The row is found by the text its adapter view shows, not by its position, so a change in
        // the order of the recommended shops does not break the test.
        clickRowShowing(R.id.lv_recommend_shop, "杭州大众配件行", R.id.root_container);
        MerchantDetailActivity detail = host.waitFor(MerchantDetailActivity.class);
        host.waitUntil("shop shown", () -> ScreenText.of(detail).contains("杭州大众配件行"));
    }

    @Test
    public void bannerOpensItsLink() {
        MainTabActivity main = signIn("13800000001", "123456");
        final ViewGroup banner = (ViewGroup) main.findViewById(R.id.banner);
        // The banner's pictures have loaded once the screen shows the text "1/2". The child at
        // index 0 is then the view a person would tap.
        host.waitUntil("banner pictures", () -> ScreenText.of(main).contains("1/2"));
        tap("the banner's picture", () -> banner.getChildAt(0));

        LinkActivity link = host.waitFor(LinkActivity.class);
        // The banner's link goes to LinkActivity as the "link" extra. Only the ending is compared
        // because the start is the server's URL, and that changes with the free port it took.
        assertTrue(link.getIntent().getStringExtra("link").endsWith("/files/banner1.png"));
    }

    @Test
    public void switchingTheCityReloadsTheShops() {
        MainTabActivity main = signIn("13800000001", "123456");
        host.waitUntil("recommended shops", () -> ScreenText.of(main).contains("杭州大众配件行"));
        click(R.id.left_layout);
        host.waitFor(CityListActivity.class);
        final ListView cities = (ListView) host.top().findViewById(R.id.list);
        host.waitUntil("cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
        // This holds the last row whose City name is 上海, and stays -1 if no row has that name.
        int shanghai = -1;
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            if ("上海".equals(((City) cities.getAdapter().getItem(i)).name)) {
                shanghai = i;
            }
        }
        clickRow(R.id.list, shanghai, R.id.root_container);

        host.waitFor(MainTabActivity.class);
        // The chosen city is kept in the static MainTabActivity.sCurrentCity, so it is read there
        // and not from the screen.
        assertEquals("上海", MainTabActivity.sCurrentCity.name);
        // This waits for the old city's shop to go away rather than checking at once, since the
        // list reloads from the server after the switch.
        host.waitUntil("Shanghai has no shops yet", () -> !ScreenText.of(main).contains("杭州大众配件行"));
        assertTrue(ScreenText.of(main).contains("上海"));
    }

    @Test
    public void searchFindsShopsByName() {
        signIn("13800000001", "123456");
        click(R.id.tv_right);
        SearchActivity search = host.waitFor(SearchActivity.class);
        EditText word = (EditText) search.findViewById(R.id.search);
        word.setText("物流");
        // Pressing the keyboard's search action, as the box's action key would, starts the search.
        // Setting the text alone does not search.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        host.waitUntil("result", () -> ScreenText.of(search).contains("赵六物流"));
        assertFalse(ScreenText.of(search).contains("杭州大众配件行"));
    }

    @Test
    public void theProductTabSearchesProductsByOeNumber() {
        // The product is made by account 13800000001 through the server, while the search runs as
        // 13800000004. So the result has to come from the server's product search, not from the
        // searcher's own products.
        api("13800000001", "POST", "/v1/product", "name", "朗逸机油滤清器", "oeno", "04E115561H", "summary", "原厂",
                "price", "4500", "type", "2", "kind", "12");
        signIn("13800000004", "123456");
        click(R.id.tab_product);
        click(R.id.tv_right);
        SearchActivity search = host.waitFor(SearchActivity.class);
        // The same SearchActivity serves both tabs. Its title shows it was opened for products,
        // not shops.
        assertEquals("搜索产品", search.getTitle().toString());
        EditText word = (EditText) search.findViewById(R.id.search);
        word.setText("04E115561H");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        host.waitUntil("result", () -> ScreenText.of(search).contains("朗逸机油滤清器"));
    }
}
