/*
 * Builds the menu in code: a vertical column with one TextView row per MenuObject, showing its
 * title and an optional left icon, each row as tall as getActionBarSize. mMenuParams is set only
 * by newInstance and kept in a plain field, not in the arguments, so onCreate and onCreateView
 * need a fragment made through newInstance. A tap or long press on a row closes the menu and then
 * passes the row's index to the matching listener, if one is set.
 */
package com.dalvalix.contextmenu;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvalix.contextmenu.interfaces.OnMenuItemClickListener;
import com.dalvalix.contextmenu.interfaces.OnMenuItemLongClickListener;

/**
 * A full-screen menu of MenuObjects, one row each with its icon and title. A tap closes the menu
 * and reports the row's position.
 */
public class ContextMenuDialogFragment extends DialogFragment {

    public static final String TAG = ContextMenuDialogFragment.class.getSimpleName();
    private MenuParams mMenuParams;
    private OnMenuItemClickListener mItemClickListener;
    private OnMenuItemLongClickListener mItemLongClickListener;

    public static ContextMenuDialogFragment newInstance(MenuParams menuParams) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        fragment.mMenuParams = menuParams;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
        // When closableOutside is false, neither the back key nor a tap outside closes the menu,
        // so only a row can close it.
        setCancelable(mMenuParams.isClosableOutside());
    }

    public void setItemClickListener(OnMenuItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemLongClickListener(OnMenuItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout menu = new LinearLayout(getActivity());
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xEE333333);
        for (int i = 0; i < mMenuParams.getMenuObjects().size(); i++) {
            MenuObject item = mMenuParams.getMenuObjects().get(i);
            TextView row = new TextView(getActivity());
            row.setText(item.getTitle());
            row.setTextColor(0xFFFFFFFF);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablePadding(24);
            row.setPadding(24, 0, 24, 0);
            // A drawable wins over a resource id, and a resource of 0 means no icon: an item with
            // only setResource(r) shows r, and an item with neither gets a plain text row.
            if (item.getDrawable() != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.getDrawable(), null, null, null);
            } else if (item.getResource() != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.getResource(), 0, 0, 0);
            }
            // The height is in pixels, and a MenuParams left at its default of 0 gives rows with
            // no height.
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mMenuParams.getActionBarSize()));
            // The index is copied into a final local so both listeners report the position this
            // row had in getMenuObjects.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is dismissed before the listener runs, so the listener can open
                    // another screen or menu without this one still showing.
                    dismiss();
                    if (mItemClickListener != null) {
                        mItemClickListener.onMenuItemClick(v, position);
                    }
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dismiss();
                    if (mItemLongClickListener != null) {
                        mItemLongClickListener.onMenuItemLongClick(v, position);
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
            menu.addView(row);
        }
        return menu;
    }
}
