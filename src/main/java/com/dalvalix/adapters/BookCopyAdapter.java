/*
 * Binds Book rows for a list, reusing row views through a holder stored in each view's tag, so a
 * recycled row skips the view lookups and only rebinds cover, name, author and description.
 */
package com.dalvalix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvalix.R;
import com.dalvalix.adapters.base.MyBaseAdapter;
import com.dalvalix.entity.Book;
import com.dalvalix.utils.ImageLoaderUtils;
import com.dalvalix.utils.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Book rows of the category, rank and topic lists: cover, name, author and description.
 */
public class BookCopyAdapter extends MyBaseAdapter<Book> {

    private DisplayImageOptions mOptions;

    public BookCopyAdapter(Context context, List<Book> data) {
        this.data = data;
        this.context = context;
        // One set of display options, built with the nocover drawable, is shared by every row's
        // cover load.
        mOptions = ImageLoaderUtils.createOptions(R.drawable.nocover);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its four views are found once; the holder is stored as the
        // view's tag and read back when the row is recycled.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_copy, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.bd_book_name);
            viewHolder.tv_author = (TextView) convertView.findViewById(R.id.tv_author_type);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.ivCover = (ImageView) convertView.findViewById(R.id.bd_cover);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each bind sets all four views from the book at this position.
        Book model = data.get(position);
        ImageLoaderUtils.display(model.getImgUrl(), viewHolder.ivCover, mOptions);
        UIHelper.setText(viewHolder.tv_name, model.getName());
        UIHelper.setText(viewHolder.tv_author, model.getAuthor());
        UIHelper.setText(viewHolder.tv_desc, model.getDesc());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_name;
        TextView tv_author;
        TextView tv_desc;
        ImageView ivCover;
    }
}
