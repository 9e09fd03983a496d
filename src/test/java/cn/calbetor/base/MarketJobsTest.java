package cn.calbetor.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Test;

import cn.calbetor.base.activity.CityListActivity;
import cn.calbetor.base.activity.CityMerchantActivity;
import cn.calbetor.base.activity.CityMerchantDetailActivity;
import cn.calbetor.base.activity.MerchantListActivity;
import cn.calbetor.base.activity.ScopeSelectActivity;
import cn.calbetor.base.boothmap.BoothmapDescActivity;
import cn.calbetor.base.model.City;

/** J12, J13: car cities and their dealers, shops by category. */
public class MarketJobsTest extends AppTestCase {

    private void chooseCity(String name) {
        host.waitFor(CityListActivity.class);
        final ListView cities = (ListView) host.top().findViewById(R.id.list);
        host.waitUntil("cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            if (name.equals(((City) cities.getAdapter().getItem(i)).name)) {
                clickRow(R.id.list, i, R.id.root_container);
                return;
            }
        }
    }

    /** Picks a car model in the scope picker: the category, the brand, then the model in the drawer. */
    private void chooseCarModel(String brand, String model) {
        host.waitFor(ScopeSelectActivity.class);
        clickRow(R.id.list_view, 0, R.id.product_item);
        final ListView brands = (ListView) host.top().findViewById(R.id.list);
        host.waitUntil("brands", () -> brands.getAdapter() != null && brands.getAdapter().getCount() > 0);
        for (int i = 0; i < brands.getAdapter().getCount(); i++) {
            if (brand.equals(((cn.calbetor.base.model.CarMode) brands.getAdapter().getItem(i)).name)) {
                clickRow(R.id.list, i, R.id.root_container);
            }
        }
        final RecyclerView models = (RecyclerView) host.top().findViewById(R.id.rv_car_style);
        host.waitUntil("models", () -> models.getAdapter() != null && models.getChildCount() > 1);
        for (int i = 0; i < models.getChildCount(); i++) {
            android.widget.TextView name = (android.widget.TextView) models.getChildAt(i).findViewById(R.id.product_item);
            if (name != null && name.getText().toString().endsWith(" " + model)) {
                models.getChildAt(i).findViewById(R.id.root_container).performClick();
                return;
            }
        }
        throw new AssertionError("no model " + model);
    }

    @Test
    public void carCityShowsItsDetailAndFloorPlan() {
        signIn("13800000001", "123456");
        click(R.id.tv_city_merchant);
        CityMerchantActivity carCities = host.waitFor(CityMerchantActivity.class);
        host.waitUntil("car cities", () -> ScreenText.of(carCities).contains("杭州东站汽配市场"));
        assertFalse(ScreenText.of(carCities).contains("上海汽配城"));

        clickRow(R.id.lv_merchant, 0, R.id.root_container);
        CityMerchantDetailActivity detail = host.waitFor(CityMerchantDetailActivity.class);
        String shown = ScreenText.of(detail);
        assertTrue(shown, shown.contains("杭州市上城区汽配路1号") && shown.contains("0571-86000001") && shown.contains("杭州最大的汽配市场"));

        click(R.id.tv_floor_plan);
        BoothmapDescActivity plan = host.waitFor(BoothmapDescActivity.class);
        host.waitUntil("floor plan", () -> ScreenText.of(plan).contains("杭州汽配城 一楼平面图"));
    }

    @Test
    public void dealersOfACarCityForACarModel() {
        signIn("13800000004", "123456");
        click(R.id.tv_city_merchant);
        host.waitFor(CityMerchantActivity.class);
        clickRow(R.id.lv_merchant, 0, R.id.root_container);
        host.waitFor(CityMerchantDetailActivity.class);
        click(R.id.tv_merchant);
        chooseCarModel("大众", "帕萨特");

        MerchantListActivity dealers = host.waitFor(MerchantListActivity.class);
        host.waitUntil("dealers", () -> ScreenText.of(dealers).contains("杭州大众配件行"));
    }

    @Test
    public void repairShopsOfACityByClass() {
        signIn("13800000001", "123456");
        click(R.id.tab_shop);
        clickRow(R.id.lv_listview, 1, R.id.tv_shop_name);
        chooseCity("杭州");

        MerchantListActivity shops = host.waitFor(MerchantListActivity.class);
        host.waitUntil("repair shops", () -> ScreenText.of(shops).contains("周九快修"));
        assertFalse(ScreenText.of(shops).contains("李四汽车修理厂"));
        click(R.id.tv_type_two);
        host.waitUntil("class two has none", () -> !ScreenText.of(shops).contains("周九快修"));
    }
}
