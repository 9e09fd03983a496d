package cn.calbetor.base;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import cn.calbetor.base.activity.WelcomeActivity;

/**
 * The app's start: launches WelcomeActivity as the launcher does, against the replacement
 * server, and prints what each screen shows. The property "steps" plays a person's actions, e.g.
 * "type:userNameEditText=13800000001;type:userPasswordEditText=123456;click:btn_login"; a typed
 * "@sms:PHONE" stands for the code the server last sent to that phone (its "SMS" log line).
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() {
        AppHost host = new AppHost();
        host.launch(WelcomeActivity.class);
        System.out.println("\n" + ScreenText.of(host.settle(2000)));
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            Activity top = host.top();
            String[] action = step.trim().split(":", 2);
            if (action[0].equals("back")) {
                top.onBackPressed();
            } else {
                String[] target = action[1].split("=", 2);
                View view = top.findViewById(top.getResources().getIdentifier(target[0], "id", top.getPackageName()));
                if (action[0].equals("type")) {
                    String text = target[1].startsWith("@sms:")
                            ? server.store().verifyCodeSentTo(target[1].substring(5)) : target[1];
                    ((EditText) view).setText(text);
                } else {
                    view.performClick();
                }
            }
            System.out.println(">>> " + step.trim() + "\n" + ScreenText.of(host.settle(3000)));
        }
    }
}
