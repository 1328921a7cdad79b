package com.dalvalix.contextmenu.interfaces;

import android.view.View;

/**
 * Long-click variant of OnMenuItemClickListener, with the same view and position arguments.
 */
public interface OnMenuItemLongClickListener {
    /**
     * Called when a menu item has been long clicked.
     *
     * @param view Clicked view.
     * @param position Menu item's position.
     */
    void onMenuItemLongClick(View view, int position);
}
