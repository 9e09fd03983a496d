package cn.calbetor.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.calbetor.base.activity.MainTabActivity;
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
        }
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks the view with the id on the top screen. */
    protected void click(int id) {
        host.top().findViewById(id).performClick();
    }

    protected void waitForToast(final String text) {
        host.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected SignInActivity signInScreen() {
        host.launch(WelcomeActivity.class);
        return host.waitFor(SignInActivity.class);
    }

    /** Signs in from the app's start and waits for the main screen's tabs. */
    protected MainTabActivity signIn(String phone, String password) {
        SignInActivity signIn = signInScreen();
        type(signIn, R.id.userNameEditText, phone);
        type(signIn, R.id.userPasswordEditText, password);
        signIn.findViewById(R.id.btn_login).performClick();
        final MainTabActivity main = host.waitFor(MainTabActivity.class);
        host.waitUntil("tabs ready", () -> main.findViewById(R.id.mine_logout) != null);
        return main;
    }

    /** Taps the row's view of the list on the top screen, as a person taps a list item. */
    protected void clickRow(int listId, final int position, int viewId) {
        final ListView list = (ListView) host.top().findViewById(listId);
        host.waitUntil("list rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.getAdapter().getView(position, null, list).findViewById(viewId).performClick();
    }

    /** Taps the item at the position of the list dialog on screen (the image picker's, say). */
    protected void chooseInDialog(int position) {
        host.waitUntil("a list dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
