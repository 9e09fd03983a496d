/*
 * Launches WelcomeActivity in a new AppHost of its own, waits for SignInActivity, and checks its
 * title and its rendered inputs, button and links.
 */
package cn.calbetor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import cn.calbetor.base.activity.SignInActivity;
import cn.calbetor.base.activity.WelcomeActivity;

public class StartTest extends AppTestCase {

    @Test
    public void startWithoutSavedAccountShowsSignIn() {
        AppHost host = new AppHost();
        host.launch(WelcomeActivity.class);
        Activity screen = host.waitFor(SignInActivity.class);

        String shown = ScreenText.of(screen);
        assertEquals("用户登录", screen.getTitle().toString());
        // Each assertTrue passes the whole rendering as its message, so a failure prints the
        // screen.
        assertTrue(shown, shown.contains("[input userNameEditText: (请输入手机号)]"));
        assertTrue(shown, shown.contains("[input userPasswordEditText: (请输入密码)]"));
        assertTrue(shown, shown.contains("[button btn_login: 登录]"));
        assertTrue(shown, shown.contains("[sign_up: 注册账号]"));
        assertTrue(shown, shown.contains("[forget_pwd: 忘记密码]"));
    }
}
