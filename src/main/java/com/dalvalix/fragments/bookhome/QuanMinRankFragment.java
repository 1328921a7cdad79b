/*
 * Shows two ranking groups, girl and boy, parsed into Ranks from the JSON that AppUtil.getJson
 * returns for "rankbooklist". onCreateView inflates the layout, binds the views through the
 * injector, fills them in getDatas and then sets the row backgrounds in setBack; both steps read
 * bound fields, so they must come after ButterKnife.inject. In each group the first two entries
 * become fixed rows, and the rest fill a ScrollLoadingListView that a third row shows or hides.
 * Tapping a fixed row or a list item opens BookRanksActivity with the group, a title and a ranking
 * value in its extras.
 */
package com.dalvalix.fragments.bookhome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalvalix.R;
import com.dalvalix.activity.BookRanksActivity;
import com.dalvalix.adapters.QuanMinRankGirlAdapter;
import com.dalvalix.adapters.QuanMinRankMenAdapter;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.entity.Ranks;
import com.dalvalix.entity.Theme;
import com.dalvalix.ui.ScrollLoadingListView;
import com.dalvalix.utils.AppUtil;
import com.dalvalix.utils.JsonArrayUtil;
import com.dalvalix.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页面
 */
public class QuanMinRankFragment extends Fragment {

    /**
     * Both adapters are built only while filling. Each stays null when its group has two or fewer
     * entries, because then nothing is left for its list.
     */
    QuanMinRankGirlAdapter girlAdapter;
    QuanMinRankMenAdapter menAdapter;
    @InjectView(R.id.girl_serial)
    TextView girl_serial;
    @InjectView(R.id.rl_girl_wjb)
    RelativeLayout mRlGirlWjb;
    @InjectView(R.id.girl_end)
    TextView girl_end;
    @InjectView(R.id.rl_girl_lcl)
    RelativeLayout mRlGirlLcl;
    @InjectView(R.id.tv_dsfbd)
    TextView mTvDsfbd;
    @InjectView(R.id.rl_girl_dsf)
    RelativeLayout mRlGirlDsf;
    @InjectView(R.id.scrollView)
    ScrollLoadingListView mScrollView;
    @InjectView(R.id.boy_serial)
    TextView boy_serial;
    @InjectView(R.id.rl_men_wjb)
    RelativeLayout mRlMenWjb;
    @InjectView(R.id.boy_end)
    TextView boy_end;
    @InjectView(R.id.rl_men_lcl)
    RelativeLayout mRlMenLcl;
    @InjectView(R.id.tv_mendsfbd)
    TextView mTvMendsfbd;
    @InjectView(R.id.rl_men_dsf)
    RelativeLayout mRlMenDsf;
    @InjectView(R.id.scrollView_men)
    ScrollLoadingListView mScrollViewMen;
    @InjectView(R.id.sl_rank)
    ScrollView mSlRank;
    View view;
    @InjectView(R.id.pb_loading)
    ProgressBar pb_loading;
    @InjectView(R.id.ll_rank)
    LinearLayout ll_rank;
    /**
     * Built with no looper argument, so posted tasks run on the thread that constructed the
     * fragment. onClick uses it to defer a scroll.
     */
    Handler mHandler = new Handler();
    /**
     * mGirlBeans and mBoyBeans hold every parsed entry of a group. The two List fields hold only
     * the entries from index 2 on and are handed to the adapters.
     */
    private List<Ranks.GirlBean> mGirlBeans = new ArrayList<>();
    private List<Ranks.GirlBean> mGirlBeanList = new ArrayList<>();
    private List<Ranks.BoyBean> mBoyBeans = new ArrayList<>();
    private List<Ranks.BoyBean> mBoyBeanList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.layout_rank_fragment, container, false);
        ButterKnife.inject(this, view);
        // These calls and getDatas and setBack below use injected fields, so they must stay after
        // the inject call.
        mScrollView.setVerticalScrollBarEnabled(true);
        mScrollViewMen.setVerticalScrollBarEnabled(true);
        getDatas();
        setBack();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void getDatas() {
        // When the parse result is null, nothing is filled and the fixed rows keep their layout
        // text. The failure is only logged.
        String json = AppUtil.getJson(getActivity(), "rankbooklist");
        Ranks ranks = JsonArrayUtil.GsonToBean(json, Ranks.class);
        if (ranks != null) {
            initViewData(ranks);
        } else {
            LogUtils.e("为空");
        }
    }

    private void initViewData(Ranks rank) {
        // A recreated view fills the lists anew.
        mGirlBeans.clear();
        mGirlBeanList.clear();
        mBoyBeans.clear();
        mBoyBeanList.clear();
        // A null or empty group list simply leaves that group empty. Entries are copied into the
        // fragment's own lists, so the clears at the top never touch the lists held by rank.
        if (rank.getGirl() != null && rank.getGirl().size() > 0) {
            for (int i = 0; i < rank.getGirl().size(); i++) {
                mGirlBeans.add(rank.getGirl().get(i));
            }
        }
        if (rank.getBoy() != null && rank.getBoy().size() > 0) {
            for (int i = 0; i < rank.getBoy().size(); i++) {
                mBoyBeans.add(rank.getBoy().get(i));
            }
        }
        //前两个显示为固定榜单,其余放入列表
        if (mGirlBeans.size() > 0) {
            // Example: with five girl entries, index 0 titles girl_serial, index 1 titles
            // girl_end, and indices 2 to 4 go to mGirlBeanList, so the list shows three rows. With
            // a single entry, girl_end keeps its layout text and the list gets nothing.
            girl_serial.setText(mGirlBeans.get(0).getTitle());
            if (mGirlBeans.size() > 1) {
                girl_end.setText(mGirlBeans.get(1).getTitle());
            }
            for (int i = 2; i < mGirlBeans.size(); i++) {
                mGirlBeanList.add(mGirlBeans.get(i));
            }
        }
        // The adapter and its click listener are set only when at least one entry lies beyond the
        // two fixed rows.
        if (mGirlBeanList.size() > 0) {
            setGirlAdapter(mGirlBeanList);
        }

        //前两个显示为固定榜单,其余放入列表
        if (mBoyBeans.size() > 0) {
            boy_serial.setText(mBoyBeans.get(0).getTitle());
            if (mBoyBeans.size() > 1) {
                boy_end.setText(mBoyBeans.get(1).getTitle());
            }
            for (int i = 2; i < mBoyBeans.size(); i++) {
                mBoyBeanList.add(mBoyBeans.get(i));
            }
        }
        if (mBoyBeanList.size() > 0) {
            setMenAdapter(mBoyBeanList);
        }
    }

    /**
     * List items send their own get_id() as the ranking. The fixed rows in onClick send a fixed
     * label such as "boy_serial" instead, so BookRanksActivity gets both kinds of value in the
     * "ranking" extra.
     */
    private void setMenAdapter(List<Ranks.BoyBean> boyCopy) {
        menAdapter = new QuanMinRankMenAdapter(getActivity(), boyCopy);
        mScrollViewMen.setAdapter(menAdapter);
        mScrollViewMen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Ranks.BoyBean boy = (Ranks.BoyBean) mScrollViewMen.getItemAtPosition(position);
                startRankBoyGirlActivity("boy", boy.getTitle(), boy.get_id());
            }
        });
    }

    /**
     * Overloads the framework's startActivity with a class and extras. The call on its last line
     * takes an Intent, so it goes to the framework method and not back into this one.
     */
    public void startActivity(Class<?> cls, Bundle extra) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(extra);
        startActivity(intent);
    }

    private void setGirlAdapter(List<Ranks.GirlBean> girlCopy) {
        girlAdapter = new QuanMinRankGirlAdapter(getActivity(), girlCopy);
        mScrollView.setAdapter(girlAdapter);
        mScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the men's list, tagged "girl" so the opened activity knows which
                // group the item came from.
                Ranks.GirlBean boy = (Ranks.GirlBean) mScrollView.getItemAtPosition(position);
                startRankBoyGirlActivity("girl", boy.getTitle(), boy.get_id());
            }
        });
    }

    /**
     * Every launch of BookRanksActivity from this fragment passes through here. The extras are the
     * fixed marker "ranks", sex as "girl" or "boy", the title, and the ranking value.
     */
    private void startRankBoyGirlActivity(String sex, String title, String ranking) {
        Bundle bundle = new Bundle();
        bundle.putString("ranks", "ranks");
        bundle.putString("sex", sex);
        bundle.putString("ranktitle", title);
        bundle.putString("ranking", ranking);
        startActivity(new Intent(getActivity(), BookRanksActivity.class).putExtras(bundle));
    }

    /**
     * The four fixed rows send the title now shown in their TextView, trimmed, together with that
     * view's name as the ranking. The two dsf rows toggle their list between GONE and VISIBLE
     * instead of launching anything. A list that is INVISIBLE matches neither branch and stays as
     * it is.
     */
    @OnClick({R.id.rl_girl_lcl, R.id.rl_girl_wjb, R.id.rl_girl_dsf, R.id.rl_men_wjb, R.id.rl_men_lcl, R.id.rl_men_dsf})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_girl_lcl:
                startRankBoyGirlActivity("girl", girl_end.getText().toString().trim(), "girl_end");
                break;
            case R.id.rl_girl_wjb:
                startRankBoyGirlActivity("girl", girl_serial.getText().toString().trim(), "girl_serial");
                break;
            case R.id.rl_girl_dsf:
                if (mScrollView.getVisibility() == View.GONE) {
                    mScrollView.setVisibility(View.VISIBLE);
                } else if (mScrollView.getVisibility() == View.VISIBLE) {
                    mScrollView.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_men_wjb:
                startRankBoyGirlActivity("boy", boy_serial.getText().toString().trim(), "boy_serial");
                break;
            case R.id.rl_men_lcl:
                startRankBoyGirlActivity("boy", boy_end.getText().toString().trim(), "boy_end");
                break;
            case R.id.rl_men_dsf:
                if (mScrollViewMen.getVisibility() == View.GONE) {
                    mScrollViewMen.setVisibility(View.VISIBLE);
                    // Posted rather than called directly, so the scroll runs after the list that
                    // just became visible has been laid out. Scrolling at once would use the outer
                    // ScrollView's old content height.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mSlRank.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                } else if (mScrollViewMen.getVisibility() == View.VISIBLE) {
                    mScrollViewMen.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void setBack() {
        // DAYTHEME selects the light dividers, and any other value selects the dark ones.
        if (ReadApplication.getThemeValue() == Theme.DAYTHEME) {
            // Only the six clickable rows are restyled. The theme is read only when onCreateView
            // runs, so a later theme change shows only once the view is created again.
            mRlGirlWjb.setBackgroundResource(R.drawable.light_list_divider);
            mRlGirlLcl.setBackgroundResource(R.drawable.light_list_divider);
            mRlGirlDsf.setBackgroundResource(R.drawable.light_list_divider);
            mRlMenWjb.setBackgroundResource(R.drawable.light_list_divider);
            mRlMenLcl.setBackgroundResource(R.drawable.light_list_divider);
            mRlMenDsf.setBackgroundResource(R.drawable.light_list_divider);
        } else {
            mRlGirlWjb.setBackgroundResource(R.drawable.dark_list_divider);
            mRlGirlLcl.setBackgroundResource(R.drawable.dark_list_divider);
            mRlGirlDsf.setBackgroundResource(R.drawable.dark_list_divider);
            mRlMenWjb.setBackgroundResource(R.drawable.dark_list_divider);
            mRlMenLcl.setBackgroundResource(R.drawable.dark_list_divider);
            mRlMenDsf.setBackgroundResource(R.drawable.dark_list_divider);
        }
    }
}
