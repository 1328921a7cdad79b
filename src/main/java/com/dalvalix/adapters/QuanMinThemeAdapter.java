/*
 * Binds theme book lists to rows showing a title, a local drawable icon and a book-type label. The
 * row divider is switched between light and dark drawables from the app's theme value. Rows are
 * recycled through a ViewHolder stored in the view tag.
 */
package com.dalvalix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvalix.R;
import com.dalvalix.adapters.base.MyBaseAdapter;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.entity.Theme;
import com.dalvalix.entity.ThemeBookList;

import java.util.List;

public class QuanMinThemeAdapter extends MyBaseAdapter<ThemeBookList> {

    /**
     * Overwritten per getView call to point at the holder of the row being bound.
     */
    ViewHolder viewHolder;

    public QuanMinThemeAdapter(Context context, List<ThemeBookList> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_theme, null);
            viewHolder.tvTitle = (TextView) convertView
                    .findViewById(R.id.title);
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.icon);
            viewHolder.tvtype = (TextView) convertView
                    .findViewById(R.id.tvtype);
            viewHolder.rv_grid = (RelativeLayout) convertView
                    .findViewById(R.id.rv_grid);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ThemeBookList model = data.get(position);
        if (model != null) {

            viewHolder.tvTitle.setText(model.getTitle());
            // imgId is used as a drawable resource id, so it must name an existing drawable or
            // setImageResource fails.
            viewHolder.icon.setImageResource(model.getImgId());
            viewHolder.tvtype.setText(model.getBook_type());

        }

        // 根据白天黑夜银勇切换
        if (ReadApplication.getThemeValue() == Theme.DAYTHEME) {
            viewHolder.rv_grid
                    .setBackgroundResource(R.drawable.light_list_divider);
        } else {
            viewHolder.rv_grid
                    .setBackgroundResource(R.drawable.dark_list_divider);
        }

        return convertView;
    }

    /**
     * Caches title, icon, type label and the row container that carries the divider background.
     */
    public class ViewHolder {
        public TextView tvTitle;
        public ImageView icon;
        public TextView tvtype;
        public RelativeLayout rv_grid;
    }
}
