/*
 * Callbacks for a check box in a list row: one for a click and one for a checked-state change.
 */
package com.dalvalix.listeners;

import android.view.View;

/**
 * @Desc: RecyclerView中的CheckBox选择改变Listener
 */
public interface CheckOnCheckedChangeListener<T> {
    void OnCheckedClickListener(int position, View v, T itemTitle);
    void OnItemCheckedChangeListener(int position, View v,boolean isChecked, T itemTitle);
}
