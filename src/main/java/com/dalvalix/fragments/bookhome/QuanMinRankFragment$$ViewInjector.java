/*
 * Binds the views of a QuanMinRankFragment layout to the fragment's fields and connects the clicks
 * of its six row containers to the fragment's onClick. inject finds each id in the given source,
 * casts the view to the field's type and stores it. The fragment calls it through
 * ButterKnife.inject right after inflating, before any of its code reads these fields. reset nulls
 * the same seventeen fields and is reached through ButterKnife.reset in onDestroyView, so the
 * fields must not be read after the fragment's view is destroyed.
 */
package com.dalvalix.fragments.bookhome;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvalix.R;
import com.dalvalix.ui.ScrollLoadingListView;

public class QuanMinRankFragment$$ViewInjector<T extends QuanMinRankFragment> implements ButterKnife.Injector<T> {
    /**
     * target is final so the anonymous listeners below can call back into it. source is the root
     * that the Finder searches, which here is the inflated view the fragment passes in.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted description if the id is absent
        // from source. castView does the same if the view is not of the field's type. A layout
        // change that drops or retypes any of these ids therefore makes the fragment's
        // onCreateView fail.
        view = (View) finder.findRequiredView(source, R.id.ll_rank, "field 'll_rank'");
        target.ll_rank = (LinearLayout) finder.castView(view, R.id.ll_rank, "field 'll_rank'");
        view = (View) finder.findRequiredView(source, R.id.girl_serial, "field 'girl_serial'");
        target.girl_serial = (TextView) finder.castView(view, R.id.girl_serial, "field 'girl_serial'");
        // The description names both the field and onClick because this one view is stored and
        // also given a click listener. The same pattern repeats for the other five row containers.
        view = (View) finder.findRequiredView(source, R.id.rl_girl_wjb, "field 'mRlGirlWjb' and method 'onClick'");
        target.mRlGirlWjb = (RelativeLayout) finder.castView(view, R.id.rl_girl_wjb, "field 'mRlGirlWjb'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a quick double tap runs onClick once rather than twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // Each row forwards the clicked view unchanged, and onClick tells the rows
                        // apart only by view.getId().
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.girl_end, "field 'girl_end'");
        target.girl_end = (TextView) finder.castView(view, R.id.girl_end, "field 'girl_end'");
        view = (View) finder.findRequiredView(source, R.id.rl_girl_lcl, "field 'mRlGirlLcl' and method 'onClick'");
        target.mRlGirlLcl = (RelativeLayout) finder.castView(view, R.id.rl_girl_lcl, "field 'mRlGirlLcl'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.tv_dsfbd, "field 'mTvDsfbd'");
        target.mTvDsfbd = (TextView) finder.castView(view, R.id.tv_dsfbd, "field 'mTvDsfbd'");
        view = (View) finder.findRequiredView(source, R.id.rl_girl_dsf, "field 'mRlGirlDsf' and method 'onClick'");
        target.mRlGirlDsf = (RelativeLayout) finder.castView(view, R.id.rl_girl_dsf, "field 'mRlGirlDsf'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Both list fields are cast to ScrollLoadingListView, so the layout must declare that
        // class at scrollView and scrollView_men.
        view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = (ScrollLoadingListView) finder.castView(view, R.id.scrollView, "field 'mScrollView'");
        view = (View) finder.findRequiredView(source, R.id.boy_serial, "field 'boy_serial'");
        target.boy_serial = (TextView) finder.castView(view, R.id.boy_serial, "field 'boy_serial'");
        view = (View) finder.findRequiredView(source, R.id.rl_men_wjb, "field 'mRlMenWjb' and method 'onClick'");
        target.mRlMenWjb = (RelativeLayout) finder.castView(view, R.id.rl_men_wjb, "field 'mRlMenWjb'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.boy_end, "field 'boy_end'");
        target.boy_end = (TextView) finder.castView(view, R.id.boy_end, "field 'boy_end'");
        view = (View) finder.findRequiredView(source, R.id.rl_men_lcl, "field 'mRlMenLcl' and method 'onClick'");
        target.mRlMenLcl = (RelativeLayout) finder.castView(view, R.id.rl_men_lcl, "field 'mRlMenLcl'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.tv_mendsfbd, "field 'mTvMendsfbd'");
        target.mTvMendsfbd = (TextView) finder.castView(view, R.id.tv_mendsfbd, "field 'mTvMendsfbd'");
        view = (View) finder.findRequiredView(source, R.id.rl_men_dsf, "field 'mRlMenDsf' and method 'onClick'");
        target.mRlMenDsf = (RelativeLayout) finder.castView(view, R.id.rl_men_dsf, "field 'mRlMenDsf'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.scrollView_men, "field 'mScrollViewMen'");
        target.mScrollViewMen = (ScrollLoadingListView) finder.castView(view, R.id.scrollView_men, "field 'mScrollViewMen'");
        // mSlRank is the outer ScrollView that onClick scrolls to the bottom after the men's list
        // is shown.
        view = (View) finder.findRequiredView(source, R.id.sl_rank, "field 'mSlRank'");
        target.mSlRank = (ScrollView) finder.castView(view, R.id.sl_rank, "field 'mSlRank'");
        view = (View) finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'");
        target.pb_loading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'pb_loading'");
    }

    /**
     * Clears all seventeen fields that inject set, so the fragment drops its references to the
     * destroyed view hierarchy. The click listeners stay attached to the views themselves.
     */
    @Override public void reset(T target) {
        target.ll_rank = null;
        target.girl_serial = null;
        target.mRlGirlWjb = null;
        target.girl_end = null;
        target.mRlGirlLcl = null;
        target.mTvDsfbd = null;
        target.mRlGirlDsf = null;
        target.mScrollView = null;
        target.boy_serial = null;
        target.mRlMenWjb = null;
        target.boy_end = null;
        target.mRlMenLcl = null;
        target.mTvMendsfbd = null;
        target.mRlMenDsf = null;
        target.mScrollViewMen = null;
        target.mSlRank = null;
        target.pb_loading = null;
    }
}
