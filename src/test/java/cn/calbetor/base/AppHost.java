package cn.calbetor.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the part of Android's activity manager for the app under Robolectric: starts the
 * activities the app asks for (explicit or through intent filters), brings results back to the
 * caller when a screen finishes (once that caller is back on top, as Android does), and runs the
 * main looper while the replacement server answers, its clock moving on as the real one does.
 */
public class AppHost {

    private static class Screen {
        ActivityController<? extends Activity> controller;
        Screen caller;
        int requestCode;
        Intent intent;
        boolean started = true;
        boolean resumed = true;
        /** Results of screens that finished while this one was under another: handed over when it is resumed. */
        final List<Runnable> results = new ArrayList<>();

        void pause() {
            if (resumed) {
                controller.pause();
                resumed = false;
            }
        }

        void resume() {
            if (!resumed) {
                // as Android does, the caller gets its results just before it is resumed
                deliverResults();
                controller.resume();
                resumed = true;
            }
        }

        void deliverResults() {
            while (!results.isEmpty()) {
                results.remove(0).run();
            }
        }
    }

    private final List<Screen> mStack = new ArrayList<>();

    /** Intents the app sent to other apps (dialer, share sheet...), which are not run here. */
    public final List<Intent> outside = new ArrayList<>();

    public <T extends Activity> T launch(Class<T> cls) {
        return cls.cast(push(new Intent(RuntimeEnvironment.getApplication(), cls), null, -1).controller.get());
    }

    /** Delivers a broadcast of the system to the receivers the app's manifest declares for it. */
    public void broadcast(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((android.content.BroadcastReceiver) Class.forName(info.activityInfo.name, true, AppHost.class.getClassLoader())
                        .newInstance()).onReceive(app, intent);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen on top, the one the user sees. */
    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).controller.get();
    }

    /** Idles the main looper for the given time, starting and finishing screens as the app asks. */
    public Activity settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
        return top();
    }

    /** Waits up to ten seconds until the top screen is of the class; fails otherwise. */
    public <T extends Activity> T waitFor(Class<T> cls) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            step();
            if (cls.isInstance(top())) {
                return cls.cast(top());
            }
        }
        throw new AssertionError("expected " + cls.getSimpleName() + " on top, found " + top());
    }

    /** Waits up to ten seconds until the condition holds; fails otherwise. */
    public void waitUntil(String what, java.util.concurrent.Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                step();
                if (condition.call()) {
                    return;
                }
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        throw new AssertionError("timed out waiting for: " + what + "\n" + (top() == null ? "" : ScreenText.of(top())) + "outside: " + outside);
    }

    private void step() {
        reportRunningTask();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        drawFrame();
        while (startRequestedScreens()) {
            // a screen may ask for another while it is created: that one is started too
        }
        finishScreens();
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Draws the top screen as a device draws each frame; views that move on while drawn (a
     * drawer sliding open) move on here too.
     */
    private void drawFrame() {
        android.view.View screen = top() == null ? null : top().getWindow().getDecorView();
        if (screen != null && screen.getWidth() > 0 && screen.getHeight() > 0) {
            if (mFrame == null || mFrame.getWidth() != screen.getWidth() || mFrame.getHeight() != screen.getHeight()) {
                mFrame = android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            }
            screen.draw(new android.graphics.Canvas(mFrame));
        }
    }

    private android.graphics.Bitmap mFrame;

    /** The app's task, with the top screen on top, as ActivityManager.getRunningTasks reports it. */
    private void reportRunningTask() {
        if (top() != null) {
            android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
            task.topActivity = top().getComponentName();
            task.baseActivity = mStack.get(0).controller.get().getComponentName();
            task.numActivities = mStack.size();
            android.app.ActivityManager manager = (android.app.ActivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(android.content.Context.ACTIVITY_SERVICE);
            shadowOf(manager).setTasks(Collections.singletonList(task));
        }
    }

    /** Starts the screens the app asked for since the last call; whether it asked for any. */
    private boolean startRequestedScreens() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<>();
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            started.add(intent);
        }
        Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
        for (ShadowActivity.IntentForResult forResult = shadowOf(app).getNextStartedActivityForResult(); forResult != null;
             forResult = shadowOf(app).getNextStartedActivityForResult()) {
            requestCodes.put(forResult.intent, forResult.requestCode);
        }
        Collections.reverse(started);
        for (Intent intent : started) {
            Integer requestCode = requestCodes.get(intent);
            Screen caller = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
            if (caller != null) {
                caller.pause();
            }
            push(intent, caller, requestCode == null ? -1 : requestCode);
        }
        return !started.isEmpty();
    }

    private Screen push(Intent intent, Screen caller, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                // another app's screen is not run here: the caller stays the screen on top
                outside.add(intent);
                if (caller != null) {
                    caller.resume();
                }
                return caller;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName(), true, AppHost.class.getClassLoader()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return caller;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || isSingleTask(component)) {
            for (int i = mStack.size() - 1; i >= 0; i--) {
                if (cls.isInstance(mStack.get(i).controller.get())) {
                    Screen existing = mStack.get(i);
                    for (int j = i + 1; j < mStack.size(); j++) {
                        mStack.get(j).controller.get().finish();
                    }
                    existing.pause();
                    existing.controller.newIntent(intent);
                    existing.resume();
                    return existing;
                }
            }
        }
        Screen screen = new Screen();
        screen.caller = caller;
        screen.requestCode = requestCode;
        screen.intent = intent;
        // as Android does, a screen that finishes while it is created is neither started nor resumed
        screen.controller = Robolectric.buildActivity(cls, intent).create();
        screen.started = !screen.controller.get().isFinishing();
        if (screen.started) {
            screen.controller.start().postCreate(null);
        }
        screen.resumed = !screen.controller.get().isFinishing();
        if (screen.resumed) {
            screen.controller.resume().visible();
        }
        mStack.add(screen);
        return screen;
    }

    /** Whether the manifest gives the screen launchMode="singleTask". */
    private static boolean isSingleTask(ComponentName component) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode
                    == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void finishScreens() {
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int i = mStack.size() - 1; i >= 0; i--) {
                Screen screen = mStack.get(i);
                Activity activity = screen.controller.get();
                if (!activity.isFinishing()) {
                    continue;
                }
                mStack.remove(i);
                ShadowActivity shadow = shadowOf(activity);
                screen.pause();
                if (screen.started) {
                    screen.controller.stop();
                }
                screen.controller.destroy();
                if (screen.caller != null && screen.requestCode >= 0 && mStack.contains(screen.caller)) {
                    Screen caller = screen.caller;
                    int resultCode = shadow.getResultCode();
                    Intent result = shadow.getResultIntent();
                    caller.results.add(() -> shadowOf(caller.controller.get()).receiveResult(screen.intent, resultCode, result));
                    if (caller.resumed) {
                        caller.deliverResults();
                    }
                }
                if (i == mStack.size() && !mStack.isEmpty()) {
                    mStack.get(mStack.size() - 1).resume();
                }
                changed = true;
                break;
            }
        }
    }
}
