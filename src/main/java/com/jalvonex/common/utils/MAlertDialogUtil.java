/*
 * Shows a titled message box with the system OK and Cancel labels on the given activity. OK is
 * routed to onSureClick and Cancel to onCancelClick. It builds and shows the dialog at once, so
 * call it on the main thread while the activity is alive. Dismissing with back calls neither
 * method.
 */
package com.jalvonex.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 确定/取消提示框
 */
public class MAlertDialogUtil {

    public static void openDialog(Activity activity, String title, String message,
                                  final IOnAlertButtonClickedListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSureClick();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancelClick();
                    }
                }).show();
    }
}
