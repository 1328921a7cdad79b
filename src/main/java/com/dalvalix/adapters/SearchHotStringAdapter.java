/*
 * Binds hot search strings to rows as plain text with a search-prompt icon on the left. The row's
 * image view is always hidden. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.dalvalix.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvalix.R;
import com.dalvalix.adapters.base.MyBaseAdapter;

import java.util.List;

public class SearchHotStringAdapter extends MyBaseAdapter<String> {

    public SearchHotStringAdapter(Context context, List<String> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Only new rows are inflated and looked up. Recycled rows reuse the cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_his_item, null);
            viewHolder.tv_name = (TextView) convertView .findViewById(R.id.search_history_tv);
            viewHolder.ivCover = (ImageView) convertView .findViewById(R.id.search_history_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String model = data.get(position);
        if (model != null) {

            // The layout's image slot is not used for hot strings, so it is hidden on every bind,
            // including recycled rows.
            viewHolder.ivCover.setVisibility(View.GONE);
            viewHolder.tv_name.setText(model);
            Drawable drawable = context.getResources().getDrawable(
                    R.drawable.search_prompt);
            // Bounds must be set before setCompoundDrawables or the icon has no size and is not
            // drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            viewHolder.tv_name.setCompoundDrawables(drawable, null, null, null);
            // Gap of 25 pixels between the prompt icon and the text.
            viewHolder.tv_name.setCompoundDrawablePadding(25);
        }

        return convertView;
    }




    /**
     * Caches the unused image view and the text view of one hot-search row.
     */
    private class ViewHolder {
        public ImageView ivCover;
        public TextView tv_name;
    }
}
