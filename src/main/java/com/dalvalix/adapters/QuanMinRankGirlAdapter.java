/*
 * Binds Ranks.GirlBean entries to rank rows: each row shows the entry's title and gets a divider
 * background chosen from the app theme at bind time. Row views are recycled through a holder
 * stored in the view's tag.
 */
package com.dalvalix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvalix.R;
import com.dalvalix.adapters.base.MyBaseAdapter;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.entity.Ranks;
import com.dalvalix.entity.Theme;

import java.util.List;

/**
 * Ranking list for GirlBean entries. Each row shows one title.
 */
public class QuanMinRankGirlAdapter extends MyBaseAdapter<Ranks.GirlBean> {

    /**
     * Shared across calls and reassigned at the top of each getView, so it only refers to the row
     * being bound at that moment.
     */
    ViewHolder viewHolder;

    public QuanMinRankGirlAdapter(Context context, List<Ranks.GirlBean> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row's holder is filled once and tagged on the view; a recycled row reads it
            // back instead of searching its views again.
            viewHolder = new ViewHolder();
            // Uses the same row layout as QuanMinRankMenAdapter.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_gril_men_rank, null);
            viewHolder.tv_single = (TextView) convertView
                    .findViewById(R.id.tv_single);
            viewHolder.rl_girl_lcl = (RelativeLayout) convertView
                    .findViewById(R.id.rl_girl_lcl);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Ranks.GirlBean model = data.get(position);
        // A null entry leaves the recycled title text unchanged. The theme background below is
        // applied either way.
        if (model != null) {

            viewHolder.tv_single.setText(model.getTitle());

        }

        // 根据白天黑夜银勇切换
        if (ReadApplication.getThemeValue() == Theme.DAYTHEME) {
            // The background is set on every bind, so a recycled row picks up a theme switch the
            // next time it is bound.
            viewHolder.rl_girl_lcl
                    .setBackgroundResource(R.drawable.light_list_divider);
        } else {
            viewHolder.rl_girl_lcl
                    .setBackgroundResource(R.drawable.dark_list_divider);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView tv_single;
        public RelativeLayout rl_girl_lcl;
    }
}
