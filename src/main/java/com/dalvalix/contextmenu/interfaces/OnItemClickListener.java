package com.dalvalix.contextmenu.interfaces;

import android.view.View;

/**
 * Receives only the clicked view, unlike OnMenuItemClickListener, which also gets a position.
 */
public interface OnItemClickListener {
    /**
     * Called when a menu item has been clicked.
     */
    void onClick(View view);
}
