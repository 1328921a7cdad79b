/*
 * Binds chapter items to rows and marks the one whose isSelected() is true as the current chapter.
 * The current row gets a visible index marker, red text and a "now" left icon. Every other row
 * hides the marker, uses a "not now" icon, and takes its divider and text colour from the app's
 * day or night theme value.
 */
package com.dalvalix.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvalix.R;
import com.dalvalix.adapters.base.MyBaseAdapter;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.entity.QuanMinChapter;
import com.dalvalix.entity.Theme;
import com.dalvalix.utils.UIHelper;

import java.util.List;

public class QuanMinChapterAdapter extends MyBaseAdapter<QuanMinChapter.ItemBean> {

    /**
     * Overwritten on each getView call. It is valid only for the row being bound at that moment.
     */
    ViewHolder viewHolder;

    public QuanMinChapterAdapter(Context context, List<QuanMinChapter.ItemBean> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views are cached in the tag. A recycled row reuses them.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_chapter_quanmin, null);
            viewHolder.tvBookChapterNum = (TextView) convertView
                    .findViewById(R.id.item_chapter_list_num);
            viewHolder.ivBookChapterIndex = (ImageView) convertView
                    .findViewById(R.id.item_chapter_list_index);
            viewHolder.rv_grid = (RelativeLayout) convertView
                    .findViewById(R.id.rv_grid);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        QuanMinChapter.ItemBean model = data.get(position);
        if (model != null) {
            // Assigned in both branches below, so it is non-null by the time setBounds is called.
            Drawable drawable = null;
            // 是否当前
            if (model.isSelected()) {
                viewHolder.ivBookChapterIndex.setVisibility(View.VISIBLE);
                drawable = context.getResources().getDrawable(
                        R.drawable.icon_book_chapter_now);
                viewHolder.tvBookChapterNum.setTextColor(context.getResources().getColor(R.color.font_red));
            } else {
                viewHolder.ivBookChapterIndex.setVisibility(View.GONE);
                drawable = context.getResources().getDrawable(
                        R.drawable.icon_book_chapter_not_now);

                // 根据白天黑夜银勇切换
                if (ReadApplication.getThemeValue() == Theme.DAYTHEME) {
                    viewHolder.rv_grid
                            .setBackgroundResource(R.drawable.light_list_divider);
                    viewHolder.tvBookChapterNum.setTextColor(context
                            .getResources().getColor(R.color.light_text_color));
                } else {
                    viewHolder.rv_grid
                            .setBackgroundResource(R.drawable.dark_list_divider);
                    viewHolder.tvBookChapterNum.setTextColor(context
                            .getResources().getColor(R.color.dark_text_color));
                }

            }
            // Label is the sort number, " . ", then the name. For example, sort 12 and name
            // "Prologue" gives "12 . Prologue".
            UIHelper.setText(viewHolder.tvBookChapterNum, model.getSort() + " . " + model.getChapter_name());
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic minimum size first. Without bounds the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            viewHolder.tvBookChapterNum.setCompoundDrawables(drawable, null,
                    null, null);
            // Gap of 20 pixels between the icon and the chapter text.
            viewHolder.tvBookChapterNum.setCompoundDrawablePadding(20);

        }
        return convertView;
    }

    /**
     * Caches the chapter label, the current-chapter marker and the row container whose background
     * carries the divider.
     */
    public class ViewHolder {
        public TextView tvBookChapterNum;
        public ImageView ivBookChapterIndex;
        public RelativeLayout rv_grid;
    }
}
