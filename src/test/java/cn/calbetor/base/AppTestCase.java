package cn.calbetor.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.calbetor.base.activity.CityListActivity;
import cn.calbetor.base.activity.MainTabActivity;
import cn.calbetor.base.activity.ScopeSelectActivity;
import cn.calbetor.base.model.City;
import cn.calbetor.base.activity.SignInActivity;
import cn.calbetor.base.activity.WelcomeActivity;
import market.server.MarketServer;

/**
 * Runs the app under Robolectric against the replacement server, started once in this JVM on a
 * free port of this machine; the setting "carcity.server" points the app at it before the
 * application class loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static MarketServer server;

    protected final AppHost host = new AppHost();

    @BeforeClass
    public static void startServer() throws Exception {
        synchronized (AppTestCase.class) {
            if (System.getProperty("carcity.server") == null) {
                MarketServer started = new MarketServer().start(0);
                System.setProperty("carcity.server", started.url());
                System.getProperties().put("carcity.server.instance", started);
            }
            server = (MarketServer) System.getProperties().get("carcity.server.instance");
            // loopj's pooled connections are now and then found shut down on this machine's
            // loopback; the host retries such a call as a network would be retried
            com.loopj.android.http.AsyncHttpClient.allowRetryExceptionClass(java.io.InterruptedIOException.class);
            if (System.getProperty("imagepicker.dir") == null) {
                // the gallery the image picker shows: one photo
                java.io.File dir = java.nio.file.Files.createTempDirectory("pictures").toFile();
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, "photo.png"))) {
                    out.write(MarketServer.class.getResourceAsStream("files/shop.png").readAllBytes());
                }
                System.setProperty("imagepicker.dir", dir.getPath());
            }
        }
    }

    /** Lets the calls still under way finish before the next test's application starts. */
    @After
    public void finishCalls() {
        host.settle(500);
    }

    /** Takes the step while the app's server answers every call as an unknown address: a failed call. */
    protected static void withCallsFailing(Runnable step) {
        String server = android.pattern.util.HttpRequest.BASE_URL;
        android.pattern.util.HttpRequest.BASE_URL = server + "/down";
        try {
            step.run();
        } finally {
            android.pattern.util.HttpRequest.BASE_URL = server;
        }
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view with the id on the top screen once a person can: it is shown and has a size. */
    protected void click(final int id) {
        tap(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> shown(id));
    }

    /** Taps the view once a person can; fails when it does not come on screen with a size. */
    protected void tap(String what, final java.util.function.Supplier<android.view.View> view) {
        host.waitUntil("a tappable " + what, () -> tappable(view.get()));
        view.get().performClick();
    }

    /** The view with the id on the top screen that is shown (tabs hide views of the same id), else the first. */
    protected android.view.View shown(int id) {
        return ScreenText.shown(host.top(), id);
    }

    /** Whether a person can tap the view: it is shown on screen and has a width and a height. */
    protected static boolean tappable(android.view.View view) {
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    protected void waitForToast(final String text) {
        host.waitUntil("toast " + text, () -> ShadowToast.showedToast(text));
    }

    protected SignInActivity signInScreen() {
        host.launch(WelcomeActivity.class);
        return host.waitFor(SignInActivity.class);
    }

    /** Types the phone and password into the sign-in screen on top and taps the sign-in button. */
    protected void submitSignIn(String phone, String password) {
        type(host.top(), R.id.userNameEditText, phone);
        type(host.top(), R.id.userPasswordEditText, password);
        click(R.id.btn_login);
    }

    /** Signs in from the app's start and waits for the main screen's tabs. */
    protected MainTabActivity signIn(String phone, String password) {
        signInScreen();
        submitSignIn(phone, password);
        final MainTabActivity main = host.waitFor(MainTabActivity.class);
        host.waitUntil("tabs ready", () -> main.findViewById(R.id.mine_logout) != null);
        return main;
    }

    /** Taps the row's view of the list on the top screen, as a person taps a list item. */
    protected void clickRow(final int listId, final int position, int viewId) {
        host.waitUntil("list rows", () -> {
            ListView list = (ListView) shown(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > position;
        });
        tapRow(listId, position, viewId);
    }

    /** Scrolls the row into view as a person does, then taps its view. */
    private void tapRow(final int listId, final int position, final int viewId) {
        ((ListView) shown(listId)).setSelection(position);
        tap("row " + position, () -> {
            ListView list = (ListView) shown(listId);
            android.view.View row = list == null ? null : list.getChildAt(position - list.getFirstVisiblePosition());
            return row == null ? null : row.findViewById(viewId);
        });
    }

    /**
     * Calls the replacement server as the account would (password 123456), for the data a test
     * needs from another person: "key", "value" pairs, posted as a form or sent as the query.
     */
    protected static com.google.gson.JsonObject api(String phone, String method, String path, String... params) {
        try {
            StringBuilder form = new StringBuilder("token=" + server.store().signIn(phone, "123456"));
            for (int i = 0; i < params.length; i += 2) {
                form.append('&').append(params[i]).append('=').append(java.net.URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            boolean query = method.equals("GET") || method.equals("DELETE");
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                    server.url() + path + (query ? "?" + form : "")).openConnection();
            connection.setRequestMethod(method);
            if (!query) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
            }
            com.google.gson.JsonObject answer = new com.google.gson.JsonParser().parse(
                    new java.io.InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
            if (answer.get("code").getAsInt() != 0) {
                throw new AssertionError(path + ": " + answer);
            }
            return answer;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A published inquiry order of the buyer for two of each part, sent to the dealer; its id. */
    protected static long publishedSheet(String buyer, String dealer, String... partNames) {
        long sheetId = api(buyer, "POST", "/v1/sheet", "vin", "LFV2A21K0C4000001", "modelid", "1", "styleid", "11",
                "year", "2016", "displacemen", "2", "memo", "一汽大众 帕萨特").get("id").getAsLong();
        for (String partName : partNames) {
            api(buyer, "POST", "/v1/sheet/part", "sheetid", String.valueOf(sheetId), "name", partName,
                    "summary", "原厂", "memo", "急用", "num", "2");
        }
        api(buyer, "POST", "/v1/sheet/" + sheetId, "vin", "LFV2A21K0C4000001", "modelid", "1", "styleid", "11",
                "year", "2016", "displacemen", "2", "memo", "", "status", "100",
                "merchangids", "[" + server.store().account(dealer).id + "]");
        return sheetId;
    }

    /** Taps the view of the first row of the list that shows the text. */
    protected void clickRowShowing(final int listId, final String text, int viewId) {
        clickRowWhere(listId, "a row showing " + text,
                (list, i) -> textOf(list.getAdapter().getView(i, null, list)).contains(text), viewId);
    }

    /** Taps the row of the inquiry order with the id in the order list on the top screen. */
    protected void clickOrderRow(final long sheetId) {
        clickRowWhere(R.id.lv_orders, "the row of order " + sheetId,
                (list, i) -> ((cn.calbetor.base.model.BaseSheet) list.getAdapter().getItem(i)).id == sheetId, R.id.root_container);
    }

    /** Taps the view of the first row of the list that matches, once the list has such a row. */
    private void clickRowWhere(final int listId, String what, java.util.function.BiPredicate<ListView, Integer> match, int viewId) {
        final int[] position = {-1};
        host.waitUntil(what, () -> {
            ListView list = (ListView) shown(listId);
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (match.test(list, i)) {
                    position[0] = i;
                    return true;
                }
            }
            return false;
        });
        tapRow(listId, position[0], viewId);
    }

    /** Expands the group of the expandable list on the top screen that shows the name (a car model's, say). */
    protected void expandGroupShowing(final String name) {
        final int[] position = {-1};
        host.waitUntil("a group showing " + name, () -> {
            android.widget.ExpandableListView list = (android.widget.ExpandableListView) shown(R.id.expandable_list);
            android.widget.ExpandableListAdapter groups = list == null ? null : list.getExpandableListAdapter();
            for (int i = 0; groups != null && i < groups.getGroupCount(); i++) {
                if (textOf(groups.getGroupView(i, false, null, list)).contains(name)) {
                    position[0] = i;
                    return true;
                }
            }
            return false;
        });
        ((android.widget.ExpandableListView) shown(R.id.expandable_list)).expandGroup(position[0]);
    }

    private static String textOf(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((android.view.ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return text.toString();
    }

    /** Taps the item at the position of the list dialog on screen (the image picker's, say). */
    protected void chooseInDialog(int position) {
        host.waitUntil("a list dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    protected void chooseCity(String name) {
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

    /** Picks a car model: in the scope picker the category first, then the brand, then the model in the drawer. */
    protected void chooseCarModel(String brand, String model) {
        host.waitUntil("a car model picker", () -> host.top().findViewById(R.id.drawerlayout) != null);
        if (host.top() instanceof ScopeSelectActivity) {
            clickRow(R.id.list_view, 0, R.id.product_item);
        }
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
                final android.view.View row = models.getChildAt(i).findViewById(R.id.root_container);
                tap("model " + model, () -> row);
                return;
            }
        }
        throw new AssertionError("no model " + model);
    }

    /** On the first order screen: picks the car model and the year wheel's year, then confirms. */
    protected cn.calbetor.base.activity.SendOrderSecondActivity confirmOrderFirstStep(String brand, String model) {
        click(R.id.tv_select_car_model);
        host.waitFor(cn.calbetor.base.activity.CarModeSelectActivity.class);
        chooseCarModel(brand, model);
        host.waitFor(cn.calbetor.base.activity.SendOrderFirstActivity.class);
        click(R.id.ll_car_year_container);
        android.widget.PopupWindow wheel = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap("year wheel's confirm", () -> wheel.getContentView().findViewById(R.id.wheel_confirm));
        click(R.id.btn_confirm_publish);
        return host.waitFor(cn.calbetor.base.activity.SendOrderSecondActivity.class);
    }

    /** On the second order screen: fills in a part with a photo and confirms it. */
    protected void addOrderPart(String name, String count) {
        click(R.id.tv_add_peijian);
        android.app.Activity part = host.waitFor(cn.calbetor.base.activity.AddAccessoryActivity.class);
        type(part, R.id.et_accessory_name, name);
        click(R.id.iv_add_picture);
        chooseInDialog(0);
        type(part, R.id.et_accessory_info, "原厂");
        type(part, R.id.et_buy_count, count);
        type(part, R.id.et_remarks, "急用");
        click(R.id.btn_confirm);
    }
}
