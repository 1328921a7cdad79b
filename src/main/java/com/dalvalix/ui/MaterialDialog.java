/*
 * Wraps an AlertDialog around the inflated dialog_material layout. Every setter writes straight
 * into that layout or the dialog and returns this, so callers chain setters and then call show.
 * Button clicks go to plain View listeners, so a click does not close the dialog by itself; the
 * listener calls dismiss when it should.
 */
package com.dalvalix.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvalix.R;

/**
 * A dialog with a title, a message or a view of the caller's, and up to two buttons; setters chain.
 */
public class MaterialDialog {

    private final AlertDialog dialog;
    private final View layout;

    public MaterialDialog(Context context) {
        // Inflated without a parent because setView attaches it to the dialog.
        layout = LayoutInflater.from(context).inflate(R.layout.dialog_material, null);
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(layout);
    }

    public MaterialDialog setTitle(CharSequence title) {
        ((TextView) layout.findViewById(R.id.title)).setText(title);
        return this;
    }

    public MaterialDialog setMessage(CharSequence message) {
        ((TextView) layout.findViewById(R.id.message)).setText(message);
        return this;
    }

    public MaterialDialog setView(View view) {
        ((FrameLayout) layout.findViewById(R.id.layout_content)).addView(view);
        return this;
    }

    public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        return button(R.id.positiveButton, text, listener);
    }

    public MaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        return button(R.id.negativeButton, text, listener);
    }

    private MaterialDialog button(int id, CharSequence text, View.OnClickListener listener) {
        Button button = (Button) layout.findViewById(id);
        button.setText(text);
        button.setOnClickListener(listener);
        // The button is made visible only here, so a button that is never set keeps the visibility
        // the layout gives it.
        button.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Fires on cancel as well as dismiss, for example after a tap outside when
        // setCanceledOnTouchOutside(true).
        dialog.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
