/*
 * Drives account flows end to end through the app's screens under Robolectric, against a server
 * whose store the tests both seed and read. Each test acts through helpers inherited from
 * AppTestCase and through the AppHost in host. It then checks the top screen, toasts, the account
 * saved by SignInActivity and the server's state. The tests rely on accounts already in the store,
 * such as 13800000001 with password 123456. Fresh numbers come from newPhone, so sign-ups never
 * reuse a registered phone within a run.
 */
package cn.calbetor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Preferences;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.calbetor.base.activity.IdentifySelectActivity;
import cn.calbetor.base.activity.MainTabActivity;
import cn.calbetor.base.activity.SignInActivity;
import cn.calbetor.base.activity.SignUpActivity;
import cn.calbetor.base.activity.WelcomeActivity;
import io.rong.imlib.RongIMClient;
import market.server.ApiException;
import cn.calbetor.base.controller.MerchantController;
import network.user.controller.ProfileController;

/** J1-J5: start with a saved account, sign in, sign up, reset a password, log out. */
public class AccountJobsTest extends AppTestCase {

    /**
     * An offset taken from the clock, so each run starts its phone numbers at a different point.
     */
    private static final int PHONE_BASE = (int) (System.nanoTime() % 5000);
    private static int sPhoneCounter;

    private static String newPhone() {
        // The counter is incremented before use, and %04d pads to four digits: with base 1234, the
        // first call gives 13700001235.
        return String.format("1370000%04d", PHONE_BASE + ++sPhoneCounter);
    }

    @Test
    public void signInOpensMainTabAndKeepsTheAccount() {
        MainTabActivity main = signIn("13800000001", "123456");

        // A successful sign-in keeps both the phone and the password as the saved account.
        assertEquals(Arrays.asList("13800000001", "123456"), SignInActivity.getAccountInfo());
        // The profile and the city list arrive asynchronously, so both are polled with waitUntil
        // rather than asserted at once.
        host.waitUntil("profile loaded", () -> MainTabActivity.mProfile != null && "张三".equals(MainTabActivity.mProfile.realname));
        host.waitUntil("city list shown", () -> ScreenText.of(main).contains("杭州"));
    }

    @Test
    public void signInWithWrongPasswordShowsTheServerMessage() {
        signInScreen();
        submitSignIn("13800000001", "wrong-password");

        waitForToast("密码错误");
        assertTrue(host.top() instanceof SignInActivity);
        // After a rejected password, the saved account keeps an empty password slot.
        assertEquals("", SignInActivity.getAccountInfo().get(1));
    }

    @Test
    public void shopUnderReviewStopsAtSignInExceptRepairShops() {
        signInScreen();
        // This account's shop is under review: sign-in is refused with the review toast, and only
        // the phone is kept.
        submitSignIn("13800000003", "123456");
        waitForToast("资料正在审核中, 请耐心等待!");
        assertTrue(host.top() instanceof SignInActivity);
        assertEquals(Arrays.asList("13800000003", ""), SignInActivity.getAccountInfo());

        // a repair shop (type 2) passes while under review
        submitSignIn("13800000002", "123456");
        host.waitFor(MainTabActivity.class);
    }

    @Test
    public void startWithSavedAccountSignsInAgain() {
        // Saving the account before WelcomeActivity starts makes the app sign in with no input.
        // The test then checks that the app's token is one the server store knows.
        SignInActivity.saveAccountInfo("13800000004", "123456");
        host.launch(WelcomeActivity.class);
        host.waitFor(MainTabActivity.class);
        host.waitUntil("signed in", () -> server.store().accountOfToken(CarCityApplication.getInstance().getAuthToken()) != null);
    }

    /**
     * An extraType of 0 opens sign-up, and any other value opens password reset. Both paths enter
     * the phone, request a code, type the code the server recorded as sent, and return once the
     * password step shows.
     */
    private SignUpActivity verifiedSignUp(int extraType, String phone) {
        signInScreen();
        click(extraType == 0 ? R.id.sign_up : R.id.forget_pwd);
        SignUpActivity signUp = host.waitFor(SignUpActivity.class);
        type(signUp, R.id.userPhoneEditText, phone);
        click(R.id.send_verify_code);
        waitForToast("验证码已发送");
        type(signUp, R.id.verifyCodeEditText, server.store().verifyCodeSentTo(phone));
        click(R.id.btn_next);
        host.waitUntil("second step", () -> signUp.findViewById(R.id.second_step_container).isShown());
        return signUp;
    }

    /**
     * Types the password into both fields and submits. Callers wait for the outcome themselves.
     */
    private void completePassword(SignUpActivity signUp, String password) {
        type(signUp, R.id.userPasswordEditText, password);
        type(signUp, R.id.userPasswordEditText_again, password);
        click(R.id.btn_complete);
    }

    @Test
    public void signUpCreatesTheAccountAndOpensMainTab() {
        String phone = newPhone();
        SignUpActivity signUp = verifiedSignUp(0, phone);
        assertEquals("注册账号", signUp.getTitle().toString());
        completePassword(signUp, "secret1");

        // signed in on the main screen, which sends an account without a shop on to register one
        host.waitFor(IdentifySelectActivity.class);
        // Both the saved account and the server now hold the chosen password.
        assertEquals(Arrays.asList(phone, "secret1"), SignInActivity.getAccountInfo());
        assertNotNull(server.store().signIn(phone, "secret1"));
    }

    @Test
    public void signUpWithARegisteredPhoneGoesBackToSignIn() {
        // The phone is already registered, so the app returns to sign-in with the phone prefilled.
        SignUpActivity signUp = verifiedSignUp(0, "13800000005");
        completePassword(signUp, "another1");

        SignInActivity signIn = host.waitFor(SignInActivity.class);
        assertEquals("您已注册过该号码, 请直接登录", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000005", ((EditText) signIn.findViewById(R.id.userNameEditText)).getText().toString());
        // The old password 123456 still works, so the attempt did not overwrite the account.
        assertNotNull(server.store().signIn("13800000005", "123456"));
    }

    @Test
    public void verifyCodeAndPhoneAreCheckedBeforeTheSecondStep() {
        signInScreen();
        click(R.id.sign_up);
        SignUpActivity signUp = host.waitFor(SignUpActivity.class);

        // A five-digit number is refused before any code is sent.
        type(signUp, R.id.userPhoneEditText, "12345");
        click(R.id.send_verify_code);
        waitForToast("请输入正确的手机号");

        String phone = newPhone();
        type(signUp, R.id.userPhoneEditText, phone);
        click(R.id.send_verify_code);
        waitForToast("验证码已发送");
        String code = server.store().verifyCodeSentTo(phone);
        // The wrong code always differs from the real one: it is 000000, unless the real code is
        // 000000, in which case it is 111111.
        type(signUp, R.id.verifyCodeEditText, code.equals("000000") ? "111111" : "000000");
        click(R.id.btn_next);
        waitForToast("验证码错误");
        // After a wrong code, the password step stays hidden.
        assertEquals(View.GONE, signUp.findViewById(R.id.second_step_container).getVisibility());

        // a password shorter than 6 characters is refused before anything is sent
        type(signUp, R.id.verifyCodeEditText, code);
        click(R.id.btn_next);
        host.waitUntil("second step", () -> signUp.findViewById(R.id.second_step_container).isShown());
        completePassword(signUp, "12345");
        waitForToast("密码须为6-16位");
        // The store holds no account for the phone, so the short password never reached the
        // server.
        assertNull(server.store().account(phone));
    }

    @Test
    public void resetPasswordThenSignInWithTheNewOne() {
        String phone = newPhone();
        // Seeds an account with a known old password, so the test can check afterwards that the
        // reset replaced it.
        server.store().addAccount(phone, "oldpass1");
        SignUpActivity reset = verifiedSignUp(1, phone);
        assertEquals("找回密码", reset.getTitle().toString());
        completePassword(reset, "newpass1");

        SignInActivity signIn = host.waitFor(SignInActivity.class);
        // After the reset, the sign-in screen is prefilled with the new password, and signing in
        // with it yields a token the server knows.
        assertEquals("newpass1", ((EditText) signIn.findViewById(R.id.userPasswordEditText)).getText().toString());
        click(R.id.btn_login);
        host.waitUntil("signed in", () -> server.store().accountOfToken(CarCityApplication.getInstance().getAuthToken()) != null);
        try {
            // The store must reject the old password. Reaching the next line means it was
            // accepted, and the test fails.
            server.store().signIn(phone, "oldpass1");
            throw new AssertionError("old password still accepted");
        } catch (ApiException expected) {
            assertEquals("密码错误", expected.getMessage());
        }
    }

    @Test
    public void logoutFromMineTabReturnsToSignInWithoutPassword() {
        MainTabActivity main = signIn("13800000001", "123456");
        click(R.id.tab_mine);
        click(R.id.mine_logout);
        ConfirmActivity confirm = host.waitFor(ConfirmActivity.class);
        assertTrue(ScreenText.of(confirm).contains("您确定要退出帐号吗?"));
        click(R.id.tv_confirm);

        SignInActivity signIn = host.waitFor(SignInActivity.class);
        // Logging out keeps the phone but clears the password in the saved account, in the field
        // and under key_login_password.
        assertEquals(Arrays.asList("13800000001", ""), SignInActivity.getAccountInfo());
        assertEquals("", ((EditText) signIn.findViewById(R.id.userPasswordEditText)).getText().toString());
        assertEquals("", Preferences.getInstance().getString("key_login_password"));
    }

    @Test
    public void signingInOnAnotherDeviceLogsThisOneOut() {
        signIn("13800000001", "123456");
        final String userId = String.valueOf(server.store().account("13800000001").id);
        // Waits until the chat client is connected as this account's user id, so the later
        // connection counts as a second login.
        host.waitUntil("chat connected", () -> userId.equals(RongIMClient.getInstance().getCurrentUserId()));

        // A second chat connection with this account's token logs this device out: the app returns
        // to sign-in and keeps only the phone.
        server.store().chatConnect(server.store().rongToken(server.store().account("13800000001")));

        host.waitFor(SignInActivity.class);
        assertEquals(Arrays.asList("13800000001", ""), SignInActivity.getAccountInfo());
    }

    @Test
    public void aFailedLookupOfMyShopKeepsTheMainScreen() {
        MainTabActivity main = signIn("13800000001", "123456");
        // settle idles for 1.5 seconds and returns the top screen, which must still be the main
        // screen after the failed lookup.
        withCallsFailing(() -> new MerchantController(main, main).getUserMerchant());
        assertTrue(host.settle(1500) == main);
    }

    @Test
    public void aCallAnsweredWith401SignsInAgainSilently() {
        MainTabActivity main = signIn("13800000004", "123456");
        final String oldToken = CarCityApplication.getInstance().getAuthToken();
        // Clearing the account's tokens makes its next authenticated call fail with 401.
        server.store().clearTokens("13800000004");

        new ProfileController(main, null).getProfile(false);

        // The app signs in again without showing any screen: the token changes, the server
        // recognizes the new one, and the main screen stays on top.
        host.waitUntil("new token", () -> !oldToken.equals(CarCityApplication.getInstance().getAuthToken()));
        assertNotEquals(null, server.store().accountOfToken(CarCityApplication.getInstance().getAuthToken()));
        assertTrue(host.top() instanceof MainTabActivity);
    }
}
