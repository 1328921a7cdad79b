/*
 * Binds each book on the bookshelf list to a recycled row, showing name, relative last-update
 * time, latest chapter, cover, download state, pinned and update flags, and an optional checkbox.
 * The row's checkbox state lives in a static map from list position to Boolean. The constructor
 * resets that map and fills one false entry per position. The visflag field decides whether
 * checkboxes show. Download state comes from the application-wide downLoadNotifiMap, and the row
 * divider follows the app's day or night theme value.
 */
package com.dalvalix.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvalix.R;
import com.dalvalix.adapters.base.MyBaseAdapter;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.entity.Book;
import com.dalvalix.entity.Theme;
import com.dalvalix.utils.ImageLoaderUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class BookShelfAdapter extends MyBaseAdapter<Book> {
    /**
     * Shared by every getView call to turn a millisecond timestamp into a relative phrase such as
     * "3 hours ago".
     */
    PrettyTime prettyTime = new PrettyTime();
    private DisplayImageOptions mOptions;
    /**
     * Position-to-checked map held statically, so every BookShelfAdapter instance and any caller
     * of getIsSelected or setIsSelected see the same map. Constructing a new adapter replaces it.
     */
    private static HashMap<Integer, Boolean> isSelected;
    /**
     * When true, getView shows each row's checkbox. When false, the checkbox is hidden, but its
     * checked state is still set from the map.
     */
    private boolean visflag = false;

    public BookShelfAdapter(Context context, List<Book> data) {
        this.data = data;
        this.context = context;
        mOptions = ImageLoaderUtils.createOptions(R.drawable.nocover);
        isSelected = new HashMap<Integer, Boolean>();
        // Must run after data is assigned, because initDate sizes the map from data.size().
        initDate();
    }

    /**
     * Puts false for indexes 0 to size-1. For a list of 3 books the map becomes {0=false, 1=false,
     * 2=false}. getView unboxes map.get(position), so every position it binds needs an entry here
     * or one added later.
     */
    private void initDate(){
        for(int i=0; i < data.size() ; i++) {
            getIsSelected().put(i,false);
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the map for all instances at once. The new map must hold an entry for every
     * position that getView will bind.
     */
    public static void   setIsSelected(HashMap<Integer, Boolean> isSelected) {
        BookShelfAdapter.isSelected = isSelected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolders viewHolder;
        // A null convertView means no recycled row is available, so the row is inflated and its
        // child views are looked up once and cached in the tag. Recycled rows reuse that cached
        // holder.
        if (convertView == null) {
            viewHolder = new ViewHolders();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_books_shelf, null);
            viewHolder.item_book_shelf_name = (TextView) convertView.findViewById(R.id.item_book_shelf_name);
            viewHolder.item_book_shelf_chapter_time = (TextView) convertView.findViewById(R.id.item_book_shelf_chapter_time);
            viewHolder.item_book_shelf_chapter = (TextView) convertView.findViewById(R.id.item_book_shelf_chapter);
            viewHolder.checked = (CheckBox) convertView.findViewById(R.id.checked);
            viewHolder.item_book_shelf_book_icon = (ImageView) convertView.findViewById(R.id.item_book_shelf_book_icon);
            viewHolder.item_book_shelf_downloading = (ImageView) convertView.findViewById(R.id.item_book_shelf_downloading);
            viewHolder.book_shelf_top_icon = (ImageView) convertView.findViewById(R.id.book_shelf_top_icon);
            viewHolder.item_book_shelf_downloaded = (TextView) convertView.findViewById(R.id.item_book_shelf_downloaded);
            viewHolder.item_book_shelf_update = (ImageView) convertView.findViewById(R.id.item_book_shelf_update);
            viewHolder.ivCover = (ImageView) convertView.findViewById(R.id.item_iv_cover);
            viewHolder.item_book_shelf_layout = (RelativeLayout) convertView.findViewById(R.id.item_book_shelf_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolders) convertView.getTag();
        }

        Book model = data.get(position);
        if (model != null) {
            viewHolder.item_book_shelf_name.setText(model.getName());
            // lastTime holds epoch milliseconds as a decimal string. Long.parseLong throws
            // NumberFormatException on non-digits. replace removes every space from the formatted
            // phrase, so "3 hours ago" becomes "3hoursago".
            if (!TextUtils.isEmpty(model.getLastTime()))
                viewHolder.item_book_shelf_chapter_time
                        .setText(prettyTime
                                .format(new Date(Long.parseLong(model
                                        .getLastTime())))
                                .replace(" ", ""));
            else {
                // Placeholder shown when lastTime is null or empty, meaning there is no update
                // time yet.
                viewHolder.item_book_shelf_chapter_time.setText("暂无更新时间");
            }
            // The chapter name is prefixed with a full-width space for indentation. A null name
            // shows as "null".
            viewHolder.item_book_shelf_chapter
                    .setText("　" + model.getLastChapterName());

            // Covers load only after the image loader has been initialised. Otherwise the icon
            // keeps whatever image the recycled row last had.
            if (ImageLoader.getInstance().isInited()) {
                DisplayImageOptions options = ImageLoaderUtils.createOptions(R.drawable.nocover);
                // The imgUrl_t cover is preferred. If displaying it throws
                // UnsupportedOperationException, or it is empty, imgUrl is used instead.
                if (!TextUtils.isEmpty(model.getImgUrl_t())){
                    try {
                        ImageLoaderUtils.display(model.getImgUrl_t(), viewHolder.item_book_shelf_book_icon, options);
                    } catch (UnsupportedOperationException e) {//小说封面错误
                        ImageLoaderUtils.display(model.getImgUrl(), viewHolder.item_book_shelf_book_icon, options);
                    }
                }else{
                    ImageLoaderUtils.display(model.getImgUrl(), viewHolder.item_book_shelf_book_icon, options);
                }
            }

            // 下载中的标志
            if (ReadApplication.getInstance().downLoadNotifiMap
                    .containsKey(model.getGid())) {
                viewHolder.item_book_shelf_downloading
                        .setVisibility(View.VISIBLE);
                // 显示中就不显示已经缓存到最新了
                viewHolder.item_book_shelf_downloaded.setVisibility(View.GONE);
                // 下载中动画显示
                AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.item_book_shelf_downloading
                        .getBackground();
                animationDrawable.start();
            } else {
                // 缓存到最新
                viewHolder.item_book_shelf_downloading.setVisibility(View.GONE);
                // The "cached to latest" label shows only when hasOffline is exactly 1.
                viewHolder.item_book_shelf_downloaded
                        .setVisibility(model.getHasOffline() == 1 ? View.VISIBLE : View.GONE);
                viewHolder.item_book_shelf_downloaded.setText("已缓存至最新");

                // 下载中动画隐藏
                AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.item_book_shelf_downloading
                        .getBackground();
                // A recycled row may still be running the animation from a book that was
                // downloading, so it is stopped here.
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
            // Pinned and update badges each show only when their flag is exactly 1; any other
            // value hides them.
            viewHolder.book_shelf_top_icon
                    .setVisibility(model.getIsTop() == 1 ? View.VISIBLE
                            : View.GONE);
            // 有无更新标志
            viewHolder.item_book_shelf_update
                    .setVisibility(model.getHasUpdate() == 1 ? View.VISIBLE
                            : View.GONE);

            if(visflag){
                viewHolder.checked.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checked.setVisibility(View.GONE);
            }
            // Unboxing the map value throws NullPointerException if the position has no entry.
            viewHolder.checked.setChecked(getIsSelected().get(position));

            // 根据白天黑夜银勇切换
            if (ReadApplication.getThemeValue() == Theme.DAYTHEME) {
                // DAYTHEME selects the light divider. Any other value selects the dark one.
                viewHolder.item_book_shelf_layout.setBackgroundResource(R.drawable.light_list_divider);
            } else {
                viewHolder.item_book_shelf_layout.setBackgroundResource(R.drawable.dark_list_divider);
            }

        }
        return convertView;
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById. It is stored as the
     * row view's tag.
     */
    public final class ViewHolders {
        public ImageView ivCover;
        public TextView item_book_shelf_name;
        public TextView item_book_shelf_chapter_time;
        public ImageView item_book_shelf_book_icon;
        public ImageView item_book_shelf_downloading;
        public ImageView book_shelf_top_icon;
        public TextView item_book_shelf_chapter;
        public TextView item_book_shelf_downloaded;
        public ImageView item_book_shelf_update;
        public RelativeLayout item_book_shelf_layout;
        public CheckBox checked;
    }

    public boolean isVisflag() {
        return visflag;
    }

    /**
     * Only stores the flag. Rows pick it up the next time getView runs for them.
     */
    public void setVisflag(boolean visflag) {
        this.visflag = visflag;
    }

}
