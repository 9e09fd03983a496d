package cn.calbetor.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import cn.calbetor.base.activity.WelcomeActivity;

/**
 * The app's start: launches WelcomeActivity as the launcher does, against the replacement
 * server, and prints what each screen shows. The property "steps" plays a person's actions, e.g.
 * "type:userNameEditText=13800000001;type:userPasswordEditText=123456;click:btn_login"; "tap:TEXT"
 * taps what shows that text (a list row, a popup's button), "touch:ID=X,Y" touches the view at a
 * point of it (a booth on a floor plan), "enter:ID=" presses the keyboard's action key of a box;
 * a typed
 * "@sms:PHONE" stands for the code the server last sent to that phone (its "SMS" log line).
 * Each screen is also drawn to target/screen-N.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    private int mShots;

    private void show(String heading, Activity screen) throws IOException {
        if (screen == null) {
            System.out.println(heading + "(the app is closed)");
            return;
        }
        System.out.println(heading + ScreenText.of(screen));
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // a dialog in the middle of the screen over a dimmed screen, a popup where it was shown
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (window != null && window.getWidth() > 0) {
            canvas.drawColor(0x66000000);
            drawAt(canvas, window, (root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
        }
        window = ScreenText.popup() == null ? null : ScreenText.popup().getContentView().getRootView();
        if (window != null && window.getWidth() > 0) {
            android.view.WindowManager.LayoutParams at = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
            boolean centered = (at.gravity & android.view.Gravity.HORIZONTAL_GRAVITY_MASK) == android.view.Gravity.CENTER_HORIZONTAL;
            boolean bottom = (at.gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK) == android.view.Gravity.BOTTOM;
            drawAt(canvas, window, centered ? (root.getWidth() - window.getWidth()) / 2f : at.x,
                    bottom ? root.getHeight() - window.getHeight() - at.y : at.y);
        }
        String file = "target/screen-" + (++mShots) + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(drawn to " + file + ")\n");
    }

    private static void drawAt(Canvas canvas, View window, float x, float y) {
        canvas.save();
        canvas.translate(x, y);
        window.draw(canvas);
        canvas.restore();
    }

    /** Touches the view at the point (x, y) of the view, as a finger does: down, then up. */
    static void touch(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Taps the view as a person does: only when it is shown with a size. A text inside a list row
     * taps the row; otherwise the nearest clickable view around the text takes the tap.
     */
    static void tap(View view, String what) {
        if (!tappable(view)) {
            System.out.println("(cannot tap " + what + ": " + (view == null ? "not on screen" : view.isShown() ? "no size" : "not shown") + ")");
            return;
        }
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof android.widget.AdapterView && !v.isClickable()) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
        view.performClick();
    }

    @Test
    public void start() throws IOException {
        AppHost host = new AppHost();
        host.launch(WelcomeActivity.class);
        show("\n", host.settle(2000));
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            Activity top = host.top();
            if (top == null) {
                return;
            }
            String[] action = step.trim().split(":", 2);
            if (action[0].equals("back")) {
                // as on a device, the back key first closes a popup or a dialog on screen
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                if (ScreenText.popup() != null) {
                    ScreenText.popup().dismiss();
                } else if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                } else {
                    top.onBackPressed();
                }
            } else if (action[0].equals("tap")) {
                tap(ScreenText.find(top, action[1]), action[1]);
            } else {
                String[] target = action[1].split("=", 2);
                int id = top.getResources().getIdentifier(target[0], "id", top.getPackageName());
                // a view without an id of the app's is found by the text or hint it shows
                View view = id != 0 ? ScreenText.shown(top, id) : ScreenText.find(top, target[0]);
                if (action[0].equals("type") && !tappable(view)) {
                    System.out.println("(cannot type into " + target[0] + ")");
                } else if (action[0].equals("type")) {
                    String text = target[1].startsWith("@sms:")
                            ? server.store().verifyCodeSentTo(target[1].substring(5)) : target[1];
                    ((EditText) view).setText(text);
                } else if (action[0].equals("enter") && tappable(view)) {
                    // the keyboard's action key of the box (搜索 for a search box)
                    ((EditText) view).onEditorAction(((EditText) view).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                } else if (action[0].equals("touch") && tappable(view)) {
                    String[] point = target[1].split(",");
                    touch(view, Float.parseFloat(point[0]), Float.parseFloat(point[1]));
                } else {
                    tap(view, target[0]);
                }
            }
            show(">>> " + step.trim() + "\n", host.settle(3000));
        }
    }
}
