/*
 * Binds book search results to rows showing cover, name, author, word-count label and description.
 * Any occurrence of the search keywords in the name or author is passed to UIHelper.setHintText
 * for highlighting. The keywords are fixed when the adapter is built, so a new query needs a new
 * adapter.
 */
package com.dalvalix.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dalvalix.R;
import com.dalvalix.adapters.base.MyBaseAdapter;
import com.dalvalix.entity.Book;
import com.dalvalix.utils.ImageLoaderUtils;
import com.dalvalix.utils.UIHelper;

import java.util.List;

public class SearchBookCopyAdapter extends MyBaseAdapter<Book> {

    /**
     * Built once in the constructor with the nocover placeholder and reused for every cover in
     * this list.
     */
    private DisplayImageOptions mOptions;

    /**
     * Search text matched against name and author. It must be non-null, because String.contains
     * throws on a null argument.
     */
    private String keywords;

    public SearchBookCopyAdapter(Context context, List<Book> data,
                             String keywords) {
        this.data = data;
        this.context = context;
        this.keywords = keywords;
        mOptions = ImageLoaderUtils
                .createOptions(R.drawable.nocover);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views are cached in the tag. A recycled row returns its
        // holder from the tag.
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_search_list, null);
            viewHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.bd_book_name);
            viewHolder.tv_type = (TextView) convertView
                    .findViewById(R.id.tv_type);
            viewHolder.tv_author_type = (TextView) convertView
                    .findViewById(R.id.tv_author_type);
            viewHolder.tv_desc = (TextView) convertView
                    .findViewById(R.id.tv_desc);
            viewHolder.ivCover = (ImageView) convertView
                    .findViewById(R.id.bd_cover);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Book model = data.get(position);
        if (model != null) {

            // 图片
            if (!TextUtils.isEmpty(model.getImgUrl_t())) {
                try {
                    ImageLoaderUtils.display(model.getImgUrl_t(), viewHolder.ivCover, mOptions);
                } catch (UnsupportedOperationException e) {//小说封面错误
                    ImageLoaderUtils.display(model.getImgUrl(), viewHolder.ivCover, mOptions);
                }
            }else {
                ImageLoaderUtils.display(model.getImgUrl(), viewHolder.ivCover, mOptions);
            }

            //name
            if (model.getName() != null && model.getName().contains(keywords)) {
                UIHelper.setText(
                        viewHolder.tv_name,
                        UIHelper.setHintText(model.getName(), keywords.length(),
                                model.getName().indexOf(keywords)));
            } else {
                UIHelper.setText(viewHolder.tv_name, model.getName());
            }
            //作者
            if (model.getAuthor() != null
                    && model.getAuthor().contains(keywords)) {
                UIHelper.setText(
                        viewHolder.tv_author_type,
                        UIHelper.setHintText(model.getAuthor(), keywords.length(),
                                model.getAuthor().indexOf(keywords)));
            } else {
                UIHelper.setText(viewHolder.tv_author_type, model.getAuthor());
            }
            // Shows " | " plus the word value, or the fallback label "其他" (other) when word is
            // null.
            UIHelper.setText(viewHolder.tv_type,
                    " | "
                            + (model.getWord() == null ? "其他" : model
                            .getWord()));
            // 简介
            UIHelper.setText(viewHolder.tv_desc, model.getDesc());
        }
        return convertView;
    }
    /**
     * Holds the five views of one search result row.
     */
    private class ViewHolder {
        public ImageView ivCover;
        public TextView tv_name;
        public TextView tv_type;
        public TextView tv_author_type;
        public TextView tv_desc;
    }
}
