package com.dalvalix.contextmenu.interfaces;

import android.view.View;

/**
 * Like OnItemClickListener, but also passes the item's position in the menu.
 */
public interface OnMenuItemClickListener {
    /**
     * Called when a menu item has been clicked.
     *
     * @param view Clicked view.
     * @param position Menu item's position.
     */
    void onMenuItemClick(View view, int position);
}
