/*
 * Turns what Robolectric holds on screen into text lines that tests match with contains(): the
 * activity's views, then the latest dialog and popup while they are showing, then the latest
 * toast. texts and first walk view trees depth first, parent before children, and skip every view
 * that is not shown along with everything below it. find and shown build on first.
 */
package cn.calbetor.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What a screen shows a person, as text: its name, title, visible texts, dialog, popup and last toast. */
public final class ScreenText {

    private ScreenText() {
    }

    public static String of(Activity activity) {
        StringBuilder out = new StringBuilder();
        out.append("screen: ").append(activity.getClass().getSimpleName()).append('\n');
        out.append("title: ").append(activity.getTitle()).append('\n');
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one Robolectric recorded, so the isShowing
        // test keeps its texts out.
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        PopupWindow popup = popup();
        if (popup != null) {
            out.append("popup:\n");
            texts(popup.getContentView(), out);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is not visible or not attached, so
        // returning here drops the whole subtree.
        if (!view.isShown()) {
            return;
        }
        // EditText and Button both extend TextView, so they are tested first; otherwise they would
        // fall into the generic text branch.
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            // An empty input shows its hint in parentheses: id userNameEditText with hint 请输入手机号
            // gives [input userNameEditText: (请输入手机号)], and a null hint would read (null).
            out.append("  [input ").append(name(view)).append(": ")
                    .append(edit.getText().length() > 0 ? edit.getText() : "(" + edit.getHint() + ")").append("]\n");
        } else if (view instanceof Button) {
            out.append("  [button ").append(name(view)).append(": ").append(((Button) view).getText()).append("]\n");
        } else if (view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null)) {
            TextView text = (TextView) view;
            out.append("  ").append(view.isClickable() ? "[" + name(view) + ": " : "")
                    .append(text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")")
                    .append(view.isClickable() ? "]" : "").append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** The popup window on screen, if any. */
    static PopupWindow popup() {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The shown view that displays the text: in the popup first, then the dialog, then the screen. */
    static View find(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The search order is popup, dialog, activity; an overlay that is not showing is left null
        // and skipped in the loop.
        View[] roots = {popup() == null ? null : popup().getContentView(),
                dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null,
                activity.getWindow().getDecorView()};
        for (View root : roots) {
            View found = root == null ? null : find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View root, String text) {
        // A view matches on its exact text, or on its hint only while its text is empty, so a
        // filled input is never found by its hint.
        return first(root, view -> view instanceof TextView && (((TextView) view).getText().toString().equals(text)
                || ((TextView) view).getText().length() == 0 && ((TextView) view).getHint() != null
                && ((TextView) view).getHint().toString().equals(text)));
    }

    /** The first shown view below the root, the root included, that matches. */
    static View first(View view, java.util.function.Predicate<View> match) {
        if (!view.isShown()) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view with the id that is shown (tabs hide views of the same id), else the first. */
    static View shown(Activity activity, int id) {
        View found = first(activity.getWindow().getDecorView(), view -> view.getId() == id);
        // The fallback findViewById may return a hidden view, or null when no view has the id.
        return found != null ? found : activity.findViewById(id);
    }

    static String name(View view) {
        try {
            // A view without an id gets an empty name, and an id that is not a resource makes
            // getResourceEntryName throw, which is caught and gives the same empty name.
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
