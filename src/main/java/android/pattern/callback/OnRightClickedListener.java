/*
 * Listener told which EditText had its right side clicked.
 */
package android.pattern.callback;

import android.widget.EditText;

public interface OnRightClickedListener {
    void onEditTextRightClicked(EditText editText);
}
