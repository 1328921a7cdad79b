package com.dalvalix.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast that each show replaces, so messages do not queue up.
 */
public class MyToast {

    private final Context context;
    private Toast toast;

    public MyToast(Context context) {
        this.context = context;
    }

    public void show(String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, duration);
        toast.show();
    }
}
