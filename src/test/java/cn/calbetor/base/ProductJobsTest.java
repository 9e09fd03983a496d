/*
 * Covers adding products and used cars through the management screens and then viewing them. The
 * dealer account 13800000001 adds a product, sees it refused once while server calls fail,
 * resubmits, and follows it from the grid to its detail page and back to its shop. The buyer-side
 * account 13800000004 adds a used car from a multi-picture picker. Both tests read the stored
 * product from the fake server by name through product(). The price is typed in yuan and stored as
 * 100 times that value.
 */
package cn.calbetor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import cn.calbetor.base.activity.ManageProductActivity;
import cn.calbetor.base.activity.MerchantDetailActivity;
import cn.calbetor.base.activity.ProductAddActivity;
import cn.calbetor.base.activity.ProductDetailActivity;

/** J28, J14: add a product to my shop, view it and go to its shop. */
public class ProductJobsTest extends AppTestCase {

    /** Taps the grid item that shows the product's name. */
    private void clickGridItem(final String name) {
        // The grid is looked up once on the current top activity; the tap supplier scans only the
        // laid-out children for a TextView equal to the name and returns null until one shows,
        // then yields that cell's root_container.
        final RecyclerView grid = (RecyclerView) host.top().findViewById(R.id.rv_product);
        tap("grid item " + name, () -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (ScreenText.first(grid.getChildAt(i), view -> view instanceof android.widget.TextView
                        && ((android.widget.TextView) view).getText().toString().equals(name)) != null) {
                    return grid.getChildAt(i).findViewById(R.id.root_container);
                }
            }
            return null;
        });
    }

    private static com.google.gson.JsonObject product(String name) {
        // Looks up the stored product JSON by exact name; get() throws if no product has that
        // name.
        return server.store().products().stream().filter(p -> name.equals(p.get("name").getAsString())).findFirst().get();
    }

    @Test
    public void addAProductThenViewItAndEnterItsShop() {
        signIn("13800000001", "123456");
        click(R.id.tab_mine);
        click(R.id.tv_mine_product_manage);
        host.waitFor(ManageProductActivity.class);
        click(R.id.tv_right);
        ProductAddActivity add = host.waitFor(ProductAddActivity.class);
        click(R.id.iv_add_picture);
        chooseInDialog(0);
        type(add, R.id.et_product_name, "帕萨特刹车片");
        type(add, R.id.et_oeno, "3C0698151");
        // The price goes in et_telephone_1; 320 typed here is stored as 32000 and checked at the
        // end.
        type(add, R.id.et_telephone_1, "320");
        type(add, R.id.et_memo, "原厂前刹车片一套");
        click(R.id.ll_car_model_container);
        chooseCarModel("大众", "帕萨特");
        host.waitFor(ProductAddActivity.class);
        // a product the server does not take is not reported as added, and the form stays
        withCallsFailing(() -> click(R.id.btn_submit));
        host.waitUntil("the server's refusal", () -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("没有这个接口"));
        assertTrue(host.settle(1500) == add);
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("您已成功添加产品"));
        // The same filled form is submitted again with calls working, which shows that the refusal
        // kept the entered fields.
        click(R.id.btn_submit);
        waitForToast("您已成功新增产品");

        ManageProductActivity products = host.waitFor(ManageProductActivity.class);
        host.waitUntil("product listed", () -> ScreenText.of(products).contains("帕萨特刹车片"));
        clickGridItem("帕萨特刹车片");
        ProductDetailActivity detail = host.waitFor(ProductDetailActivity.class);
        String shown = ScreenText.of(detail);
        assertTrue(shown, shown.contains("帕萨特刹车片") && shown.contains("3C0698151") && shown.contains("320"));

        // The product detail links back to its shop, and that shop page must list the new product.
        click(R.id.tv_enter_shop);
        MerchantDetailActivity shop = host.waitFor(MerchantDetailActivity.class);
        host.waitUntil("shop and its product", () -> ScreenText.of(shop).contains("杭州大众配件行")
                && ScreenText.of(shop).contains("帕萨特刹车片"));
        assertEquals(32000, product("帕萨特刹车片").get("price").getAsLong());
    }

    @Test
    public void addAUsedCarWithSeveralPictures() {
        signIn("13800000004", "123456");
        click(R.id.tab_mine);
        // The used-car row only shows for this account, so it is awaited before its button is
        // tapped.
        host.waitUntil("used cars row", () -> host.top().findViewById(R.id.ll_second_container).isShown());
        click(R.id.tv_mine_second_manage);
        ManageProductActivity usedCars = host.waitFor(ManageProductActivity.class);
        assertEquals("二手车", usedCars.getTitle().toString());
        click(R.id.tv_right);
        ProductAddActivity add = host.waitFor(ProductAddActivity.class);
        // a used car has no OE number
        assertFalse(add.findViewById(R.id.et_oeno).isShown());
        click(R.id.iv_add_picture);
        host.waitFor(cn.calbetor.base.activity.MultiPictureSelectActivity.class);
        // Each pass waits for i+1 cells, since every added picture grows the grid by one, then
        // taps the last cell, which is the empty one that adds a picture; two passes give two
        // pictures.
        for (int i = 0; i < 2; i++) {
            final RecyclerView pictures = (RecyclerView) host.top().findViewById(R.id.rv_picture);
            final int cells = i + 1;
            host.waitUntil("picture cells", () -> pictures.getChildCount() == cells);
            tap("the last picture cell", () -> pictures.getChildAt(cells - 1).findViewById(R.id.iv_picture));
            chooseInDialog(0);
        }
        click(R.id.tv_right);
        host.waitFor(ProductAddActivity.class);
        type(add, R.id.et_product_name, "2016款帕萨特 1.8T");
        type(add, R.id.et_telephone_1, "98000");
        type(add, R.id.et_memo, "一手车, 无事故");
        click(R.id.ll_car_model_container);
        host.waitFor(cn.calbetor.base.activity.CarModeSelectActivity.class);
        chooseCarModel("大众", "帕萨特");
        host.waitFor(ProductAddActivity.class);
        click(R.id.btn_submit);

        host.waitFor(ManageProductActivity.class);
        host.waitUntil("used car listed", () -> ScreenText.of(usedCars).contains("2016款帕萨特 1.8T"));
        com.google.gson.JsonObject usedCar = product("2016款帕萨特 1.8T");
        // A used car is stored with type 6 and keeps both pictures as sliderurls.
        assertEquals(6, usedCar.get("type").getAsInt());
        assertEquals(2, usedCar.getAsJsonArray("sliderurls").size());
    }
}
