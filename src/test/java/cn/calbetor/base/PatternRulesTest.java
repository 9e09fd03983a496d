/*
 * Tests the shared helpers in android.pattern and SignInActivity directly, without signing in or
 * driving screens: the saved account, named preference files, answer-code handling and the
 * no-network alert. Where a Context is needed, a bare ConfirmActivity is built with Robolectric to
 * serve as one. Network state is arranged through the Robolectric shadow of ConnectivityManager
 * before each HttpResponseHandler is built, so the order of those steps decides whether an alert
 * appears.
 */
package cn.calbetor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.NetworkConfig;
import android.pattern.util.Preferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import cn.calbetor.base.activity.SignInActivity;
import network.user.util.NetworkUtils;

/** The android.pattern rules the jobs rest on: the saved account, preferences, answer codes. */
public class PatternRulesTest extends AppTestCase {

    @Test
    public void savedAccountIsStoredEncryptedAndReadBack() {
        // The password is saved encrypted: the stored preference differs from the plain text and
        // is not empty, yet getAccountInfo returns the original pair, and NetworkUtils reads back
        // the same list.
        SignInActivity.saveAccountInfo("13800000001", "secret1");

        String stored = Preferences.getInstance().getString(NetworkConfig.KEY_LOGIN_PASSWORD);
        assertNotEquals("secret1", stored);
        assertFalse(stored.isEmpty());
        assertEquals(Arrays.asList("13800000001", "secret1"), SignInActivity.getAccountInfo());
        assertEquals(SignInActivity.getAccountInfo(), NetworkUtils.getAccountInfo());
        assertTrue(SignInActivity.hasValidAccount());

        // An empty password makes the saved account invalid even though the phone number is kept.
        SignInActivity.saveAccountInfo("13800000001", "");
        assertFalse(SignInActivity.hasValidAccount());
        // Stored text that cannot be decrypted reads back as an empty password rather than
        // throwing.
        Preferences.getInstance().putString(NetworkConfig.KEY_LOGIN_PASSWORD, "not-a-cipher-text");
        assertEquals("", SignInActivity.getAccountInfo().get(1));
    }

    @Test
    public void namedPreferenceFilesAreKeptApart() {
        // Each name selects its own preference file: a key written in one file reads as 0 in
        // another, and the default file returns "" for a missing string.
        Preferences.getInstance("view_count_a").putInt("7", 3);
        Preferences.getInstance("view_count_b").putInt("8", 1);
        Preferences.getInstance("view_count_b").putInt("9", 1);

        assertEquals(3, Preferences.getInstance("view_count_a").getInt("7"));
        assertEquals(0, Preferences.getInstance("view_count_b").getInt("7"));
        assertEquals(2, Preferences.getInstance("view_count_b").getAll().size());
        assertEquals("", Preferences.getInstance().getString("7"));
    }

    @Test
    public void onlyCodeZeroIsSuccessAndErrorTextsComeFromTheAnswer() throws Exception {
        ConfirmActivity activity = Robolectric.buildActivity(ConfirmActivity.class).setup().get();

        // Only code 0 counts as success; 401 with a message, 901, and an answer with no code all
        // fail.
        assertTrue(NetworkConfig.isHttpResultSuccess(activity, new JSONObject("{\"code\":0}")));
        assertFalse(NetworkConfig.isHttpResultSuccess(activity, new JSONObject("{\"code\":401,\"msg\":\"x\"}")));
        assertFalse(NetworkConfig.isHttpResultSuccess(activity, new JSONObject("{\"code\":901}")));
        assertFalse(NetworkConfig.isHttpResultSuccess(activity, new JSONObject("{\"msg\":\"no code\"}")));
        // getMessage returns the answer's msg and returns "" for null; getToastMessage turns a
        // code with no msg into the app's fixed text for that code.
        assertEquals("帐号已存在", NetworkConfig.getMessage(new JSONObject("{\"code\":6,\"msg\":\"帐号已存在\"}")));
        assertEquals("", NetworkConfig.getMessage(null));
        assertEquals("该手机号已经注册，请直接登录！", NetworkConfig.getToastMessage(new JSONObject("{\"code\":57346}")));
    }

    @Test
    public void noNetworkAlertOnlyWithoutNetwork() {
        ConfirmActivity activity = Robolectric.buildActivity(ConfirmActivity.class).setup().get();
        // With network present and the flag false, building the handler must show no dialog.
        new HttpRequest.HttpResponseHandler(activity, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(dialog);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // a phone without Wi-Fi is online through its mobile network
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertTrue(android.pattern.util.NetWorkUtils.hasNetwork());
        // Once the mobile network is also disconnected, a handler built with true must show the
        // no-network dialog.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        new HttpRequest.HttpResponseHandler(activity, true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
