/*
 * Covers both sides of quoting an inquiry order. Each test first creates a published sheet from
 * the buyer 13800000004 to the dealer 13800000001 with publishedSheet, and several tests also post
 * the dealer's reply straight to /v1/sheet/reply. A reply maps part ids to arrays of five strings:
 * four prices in cents followed by an OE number. The dealer side catches the order and quotes from
 * its chat through quoteFromTheChatOf; the buyer side opens the quotes received through
 * quotesReceivedFor. Results are checked in the store's replies or in the screen text.
 */
package cn.calbetor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.calbetor.base.activity.CatchOrderActivity;
import cn.calbetor.base.activity.ConversationActivity;
import cn.calbetor.base.activity.MyReportPriceActivity;
import cn.calbetor.base.activity.MyReportPriceDetailActivity;
import cn.calbetor.base.activity.MyReportPriceListActivity;
import cn.calbetor.base.activity.MySendOrderActivity;
import cn.calbetor.base.activity.ReceivedOrderPriceActivity;
import cn.calbetor.base.activity.ReportPriceListActivity;

/** J19-J22: catch an order and quote in its chat, see the quotes I received and the ones I gave. */
public class QuoteJobsTest extends AppTestCase {

    /** Catches the order from the main screen and taps its chat's quote button once the order shows on top. */
    private void quoteFromTheChatOf(long sheetId) {
        // The grab-order screen lists open sheets, and clickOrderRow opens the one with this id in
        // a chat.
        click(R.id.tv_grab_order);
        host.waitFor(CatchOrderActivity.class);
        clickOrderRow(sheetId);
        ConversationActivity chat = host.waitFor(ConversationActivity.class);
        host.waitUntil("the order on top of the chat", () -> chat.findViewById(R.id.ll_top_container).isShown());
        click(R.id.btn_price);
    }

    /** Signs in as the buyer (13800000004) and opens the quotes received for the order from my orders. */
    private ReceivedOrderPriceActivity quotesReceivedFor(long sheetId) {
        signIn("13800000004", "123456");
        click(R.id.tab_mine);
        click(R.id.tv_mine_order);
        host.waitFor(MySendOrderActivity.class);
        // Sheets from publishedSheet are listed under the 大众 group, which must be expanded before
        // the row can be tapped.
        expandGroupShowing("大众");
        clickOrderRow(sheetId);
        return host.waitFor(ReceivedOrderPriceActivity.class);
    }

    @Test
    public void catchAnOrderAndQuoteFromItsChat() {
        // The buyer publishes a one-part order to the dealer, and the dealer then catches and
        // quotes it.
        long sheetId = publishedSheet("13800000004", "13800000001", "水泵");
        signIn("13800000001", "123456");
        quoteFromTheChatOf(sheetId);
        MyReportPriceListActivity parts = host.waitFor(MyReportPriceListActivity.class);
        clickRowShowing(R.id.lv_parts, "水泵", R.id.root_container);
        MyReportPriceDetailActivity prices = host.waitFor(MyReportPriceDetailActivity.class);
        // Prices are typed in yuan in the order brand, factory, chaiche, buxian, then OE; they are
        // stored in cents, so 12.5 becomes 1250 and 8 becomes 800.
        type(prices, R.id.tv_band_price, "12.5");
        type(prices, R.id.tv_factory_price, "13");
        type(prices, R.id.tv_chaiche_price, "8");
        type(prices, R.id.tv_buxian_price, "8");
        type(prices, R.id.tv_oe, "06H121026");
        click(R.id.btn_confirm);
        host.waitFor(MyReportPriceListActivity.class);
        // the part opens again with the prices just given
        clickRowShowing(R.id.lv_parts, "水泵", R.id.root_container);
        MyReportPriceDetailActivity again = host.waitFor(MyReportPriceDetailActivity.class);
        assertEquals("12.5", ((android.widget.TextView) again.findViewById(R.id.tv_band_price)).getText().toString());
        // Leaving the detail with back after reopening it keeps the saved prices; only tv_right on
        // the part list submits the whole quote.
        again.onBackPressed();
        host.waitFor(MyReportPriceListActivity.class);
        click(R.id.tv_right);
        waitForToast("您已成功提交报价");

        JsonObject reply = server.store().replies().stream().filter(r -> r.get("sheetid").getAsLong() == sheetId).findFirst().get();
        // The reply's parts object has one entry, keyed by part id, whose value is the five
        // strings in cents with the OE last.
        assertEquals("[\"1250\",\"1300\",\"800\",\"800\",\"06H121026\"]", reply.getAsJsonObject("parts").entrySet().iterator().next().getValue().toString());
    }

    @Test
    public void myQuoteOfAnOrderTotalsEveryPart() {
        long sheetId = publishedSheet("13800000004", "13800000001", "刹车盘", "刹车片");
        com.google.gson.JsonArray parts = api("13800000004", "GET", "/v1/sheet/" + sheetId).getAsJsonArray("parts");
        // Both parts are quoted straight through the API in cents; the first part's array sums to
        // 400 and the second's to 200.
        api("13800000001", "POST", "/v1/sheet/reply", "sheetid", String.valueOf(sheetId), "parts",
                "{\"" + parts.get(0).getAsJsonObject().get("id").getAsString() + "\":[\"100\",\"250\",\"0\",\"50\",\"\"],\""
                        + parts.get(1).getAsJsonObject().get("id").getAsString() + "\":[\"200\",\"0\",\"0\",\"0\",\"\"]}");
        signIn("13800000001", "123456");
        // MainTabActivity.mReplies is static and is filled after sign-in; the wait ensures it
        // holds this sheet's reply before the order is caught.
        host.waitUntil("my quotes loaded", () -> cn.calbetor.base.activity.MainTabActivity.mReplies.stream()
                .anyMatch(r -> r.reply.sheetid == sheetId));
        quoteFromTheChatOf(sheetId);

        // 1.00 + 2.50 + 0.50 for the first part, 2.00 for the second
        ReportPriceListActivity quote = host.waitFor(ReportPriceListActivity.class);
        // The 600 cents in total show as 6.0, and the label is polled because it fills after
        // loading.
        host.waitUntil("the quote's total", () -> "6.0".equals(((android.widget.TextView) quote.findViewById(R.id.tv_price)).getText().toString()));
    }

    @Test
    public void myOrdersShowTheQuotesReceived() {
        long sheetId = publishedSheet("13800000004", "13800000001", "节温器");
        JsonObject sheet = api("13800000004", "GET", "/v1/sheet/" + sheetId);
        String partId = sheet.getAsJsonArray("parts").get(0).getAsJsonObject().get("id").getAsString();
        api("13800000001", "POST", "/v1/sheet/reply", "sheetid", String.valueOf(sheetId),
                "parts", "{\"" + partId + "\":[\"1500.0\",\"1800.0\",\"900.0\",\"900.0\",\"OE-1\"]}");

        // The buyer signs in and reaches the order's received quotes, where the dealer's shop name
        // shows next to the part.
        ReceivedOrderPriceActivity quotes = quotesReceivedFor(sheetId);
        host.waitUntil("the quote", () -> ScreenText.of(quotes).contains("节温器") && ScreenText.of(quotes).contains("杭州大众配件行"));
        // 2 parts at 15.00 yuan each
        assertTrue(ScreenText.of(quotes), ScreenText.of(quotes).contains("品牌价: 30.0元"));

        // keep the part's quote on the shortlist, then see the order itself
        clickRowShowing(R.id.lv_report_price, "节温器", R.id.cb_select);
        click(R.id.tv_right);
        cn.calbetor.base.activity.ReceivedPriceListActivity shortlist = host.waitFor(cn.calbetor.base.activity.ReceivedPriceListActivity.class);
        host.waitUntil("shortlisted part", () -> ScreenText.of(shortlist).contains("节温器"));
        shortlist.onBackPressed();
        host.waitFor(ReceivedOrderPriceActivity.class);
        // The order header opens the order's detail, which shows the VIN that publishedSheet used
        // and the part.
        click(R.id.sheet_container);
        cn.calbetor.base.activity.OrderDetailActivity order = host.waitFor(cn.calbetor.base.activity.OrderDetailActivity.class);
        host.waitUntil("the order", () -> ScreenText.of(order).contains("LFV2A21K0C4000001") && ScreenText.of(order).contains("节温器"));
    }

    /** Received quotes of an order of many parts, scrolled as a person does: each row keeps its own part's tick and prices. */
    @Test
    public void scrolledQuoteRowsKeepTheirOwnPartsTickAndPrices() {
        final String[] names = {"配件一", "配件二", "配件三", "配件四", "配件五", "配件六", "配件七", "配件八"};
        long sheetId = publishedSheet("13800000004", "13800000001", names);
        com.google.gson.JsonArray parts = api("13800000004", "GET", "/v1/sheet/" + sheetId).getAsJsonArray("parts");
        // the dealer quotes the first four parts only
        StringBuilder quoted = new StringBuilder();
        // Builds the JSON text for the first four part ids: the first entry opens with "{", later
        // entries are prefixed with ",", and the brace is closed when posting.
        for (int i = 0; i < 4; i++) {
            quoted.append(i == 0 ? "{" : ",").append('"').append(parts.get(i).getAsJsonObject().get("id").getAsString())
                    .append("\":[\"1500\",\"1800\",\"900\",\"900\",\"OE\"]");
        }
        api("13800000001", "POST", "/v1/sheet/reply", "sheetid", String.valueOf(sheetId), "parts", quoted.append('}').toString());

        ReceivedOrderPriceActivity quotes = quotesReceivedFor(sheetId);
        // Only the first part is ticked, before any scrolling, so the shortlist check at the end
        // shows the tick survived view recycling.
        clickRowShowing(R.id.lv_report_price, "配件一", R.id.cb_select);

        // scrolled down row by row and back: a part without a quote shows no price
        final android.widget.ListView rows = (android.widget.ListView) quotes.findViewById(R.id.lv_report_price);
        // For 8 names, step runs from 1 to 14 and the selection goes min(step, 14 - step): 1 to 7
        // on the way down, then 6 back to 0.
        for (int step = 1; step < 2 * names.length - 1; step++) {
            rows.setSelection(Math.min(step, 2 * (names.length - 1) - step));
            host.settle(50);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // The child's adapter position is the first visible position plus its index;
                // positions 4 and up have no quote, so a recycled row must not keep a price from
                // an earlier part.
                int part = rows.getFirstVisiblePosition() + i;
                if (part >= 4) {
                    assertEquals(names[part], "", ((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.tv_price)).getText().toString());
                }
            }
        }
        click(R.id.tv_right);
        cn.calbetor.base.activity.ReceivedPriceListActivity shortlist = host.waitFor(cn.calbetor.base.activity.ReceivedPriceListActivity.class);
        host.waitUntil("the ticked part", () -> ScreenText.of(shortlist).contains("配件一"));
    }

    @Test
    public void myQuotesListTheOrdersIQuoted() {
        long sheetId = publishedSheet("13800000004", "13800000001", "雨刮器");
        String partId = api("13800000004", "GET", "/v1/sheet/" + sheetId).getAsJsonArray("parts").get(0).getAsJsonObject().get("id").getAsString();
        // The reply is posted through the API, so the dealer's list of quotes already holds this
        // sheet when it is opened.
        api("13800000001", "POST", "/v1/sheet/reply", "sheetid", String.valueOf(sheetId),
                "parts", "{\"" + partId + "\":[\"100\",\"120\",\"60\",\"60\",\"\"]}");

        signIn("13800000001", "123456");
        click(R.id.tab_mine);
        // The dealer's own quotes are grouped by make like the buyer's orders, and opening one
        // returns to the order's chat.
        click(R.id.tv_mine_report_price);
        host.waitFor(MyReportPriceActivity.class);
        expandGroupShowing("大众");
        clickOrderRow(sheetId);
        host.waitFor(ConversationActivity.class);
    }
}
