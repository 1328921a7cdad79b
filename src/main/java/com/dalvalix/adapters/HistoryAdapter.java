/*
 * Binds search-history entries to rows, each showing its titles text; a row is inflated only when
 * no recycled view is offered.
 */
package com.dalvalix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvalix.R;
import com.dalvalix.adapters.base.MyBaseAdapter;
import com.dalvalix.entity.HistoryTitleBean;

import java.util.List;

/**
 * Search history rows.
 */
public class HistoryAdapter extends MyBaseAdapter<HistoryTitleBean> {

    public HistoryAdapter(Context context, List<HistoryTitleBean> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_his_item, null);
        }
        ((TextView) convertView.findViewById(R.id.search_history_tv)).setText(data.get(position).getTitles());
        return convertView;
    }
}
