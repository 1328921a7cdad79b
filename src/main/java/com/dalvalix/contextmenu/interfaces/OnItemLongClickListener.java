package com.dalvalix.contextmenu.interfaces;

import android.view.View;

/**
 * Long-click counterpart of OnItemClickListener: it gets the view but no position.
 */
public interface OnItemLongClickListener {
    /**
     * Called when a menu item has been long clicked.
     */
    void onLongClick(View view);
}
