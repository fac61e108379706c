package com.apps.PropertyManagerRentTracker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;

import com.apps.PropertyManagerRentTracker.databinding.DialogProgressBinding;

/**
 * The progress and message dialogs of the export screens.
 */
public class DialogUtils {

    /**
     * A spinner that cannot be cancelled; the caller shows it and dismisses it when the work ends.
     */
    public static Dialog displayProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(DialogProgressBinding.inflate(LayoutInflater.from(context)).getRoot());
        dialog.setCancelable(false);
        return dialog;
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void showMsgDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
