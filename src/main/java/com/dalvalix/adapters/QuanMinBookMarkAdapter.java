/*
 * Binds bookmark entries to rows showing chapter name, a relative time the bookmark was made, and
 * the marked text, reusing recycled rows through a ViewHolder kept in each row's tag.
 */
package com.dalvalix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvalix.R;
import com.dalvalix.adapters.base.MyBaseAdapter;
import com.dalvalix.entity.BookMark;

import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class QuanMinBookMarkAdapter extends MyBaseAdapter<BookMark> {

    PrettyTime prettyTime = new PrettyTime();
    /**
     * Held as a field and overwritten on every getView call, so it refers only to the row
     * currently being bound.
     */
    ViewHolder viewHolder;

    public QuanMinBookMarkAdapter(Context context, List<BookMark> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and caches child views only for a new row. A recycled row supplies its holder
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_book_mark, null);

            viewHolder.tvBookMarkChapter = (TextView) convertView
                    .findViewById(R.id.item_chapter_list_mark_chapter);
            viewHolder.tvBookMarkTime = (TextView) convertView
                    .findViewById(R.id.item_chapter_list_mark_time);
            viewHolder.tvBookMarkContent = (TextView) convertView
                    .findViewById(R.id.item_chapter_list_mark_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BookMark model = data.get(position);
        if (model != null) {

            viewHolder.tvBookMarkChapter.setText(model.getChapter_name());
            // mark_time is taken as epoch milliseconds. PrettyTime turns it into a relative
            // phrase, and every space is removed from the result.
            viewHolder.tvBookMarkTime.setText(prettyTime.format(
                    new Date(model.getMark_time())).replace(" ", ""));
            viewHolder.tvBookMarkContent.setText(model.getMark_content());
        }

        return convertView;
    }

    /**
     * Holds the three text views of one bookmark row.
     */
    public class ViewHolder {
        TextView tvBookMarkChapter;
        TextView tvBookMarkTime;
        TextView tvBookMarkContent;
    }
}
