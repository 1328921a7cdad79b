/*
 * Fills a list with one row per topic of a book list, each showing only the topic name. A row
 * handed back by the list is reused, otherwise a new one is inflated, and the data list is
 * MyBaseAdapter's, so its add and remove refresh these rows.
 */
package com.dalvalix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvalix.R;
import com.dalvalix.adapters.base.MyBaseAdapter;
import com.dalvalix.entity.ThemeBookListDetail;

import java.util.List;

/**
 * Topic rows of one book list.
 */
public class ThemeBookListAdapter extends MyBaseAdapter<ThemeBookListDetail> {

    public ThemeBookListAdapter(Context context, List<ThemeBookListDetail> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent the layout's own root size settings are dropped, and the ListView
            // gives the row its params when it adds it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_theme_book_list, null);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(data.get(position).getTopicName());
        return convertView;
    }
}
