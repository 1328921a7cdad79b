/*
 * Builds a loading dialog in code, with a spinner beside a message, and shows it at once.
 */
package com.dalvalix.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DialogUtil {

    /**
     * Shows and returns a loading dialog with msg; the caller dismisses it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        // The LinearLayout keeps its default horizontal orientation, so the text sits to the right
        // of the spinner.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        layout.addView(text);
        Dialog dialog = new Dialog(context);
        // The back key can cancel it.
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }
}
