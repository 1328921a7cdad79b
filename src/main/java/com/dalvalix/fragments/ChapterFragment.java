/*
 * Shows a book's chapter table of contents in a list and opens the reader at a tapped chapter.
 * onCreate copies the arguments from newInstance into gid, nid, sBook and currentSort.
 * onCreateView then builds the chapter URL, tries the JSON cached under that URL, and sends an
 * HTTP request only on a cache miss. Both paths end in setAdapter with the items of the first
 * parsed group. setAdapter highlights and scrolls to the current chapter and sends taps to
 * ReadActivity, while onClick jumps to the top or bottom of the list.
 */
package com.dalvalix.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalvalix.R;
import com.dalvalix.activity.ReadActivity;
import com.dalvalix.adapters.QuanMinChapterAdapter;
import com.dalvalix.constant.Constants;
import com.dalvalix.entity.Book;
import com.dalvalix.entity.QuanMinChapter;
import com.dalvalix.utils.ACache;
import com.dalvalix.utils.JsonArrayUtil;
import com.dalvalix.utils.http.JHttpClient;
import com.dalvalix.utils.http.StringResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class ChapterFragment extends Fragment {

    @InjectView(R.id.chapter_list_top_btn)
    Button mChapterListTopBtn;
    @InjectView(R.id.chapter_list_buttom_btn)
    Button mChapterListButtomBtn;
    @InjectView(R.id.chapter_list_buttom)
    RelativeLayout mChapterListButtom;
    @InjectView(R.id.pull_refresh_list)
    ListView mPullRefreshList;
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * Position of the current chapter counted from 1; setAdapter subtracts one to get the list
     * index and skips highlighting when it is 0.
     */
    private int currentSort;
    private ViewTreeObserver viewTreeObserver;
    /**
     * These are static, so every instance shares them and the latest onCreate with arguments
     * overwrites them; onItemClick parses them with Integer.valueOf, so they must hold decimal
     * integers.
     */
    static String gid, nid;
    private static Book sBook;

    private List<QuanMinChapter> list = new ArrayList<>();

    QuanMinChapterAdapter adapter;
    String result;
    ACache mACache;
    /**
     * Index highlighted by the previous selectedReadNumber call, or -1 before any, so its clearing
     * step is skipped the first time.
     */
    private int lastNumber = -1;
    /**
     * List index highlighted in setAdapter; when currentSort is 0 it keeps its previous value (0
     * at start), and setSelection still scrolls to it.
     */
    int number;
    View view;

    public static ChapterFragment newInstance() {
        return new ChapterFragment();
    }

    /**
     * Puts the ids, the Serializable book and currentSort into the arguments Bundle; onCreate
     * reads them back under the same keys.
     */
    public static ChapterFragment newInstance(String gid, String nid, Book book, int currentSort) {

        ChapterFragment hotCommentFragment = new ChapterFragment();
        Bundle bundle = new Bundle();

        bundle.putString("gid", gid);
        bundle.putString("nid", nid);
        bundle.putSerializable("book_copy", book);
        bundle.putInt("currentSort", currentSort);
        hotCommentFragment.setArguments(bundle);

        return hotCommentFragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            gid = getArguments().getString("gid");
            nid = getArguments().getString("nid");
            sBook = (Book) getArguments().getSerializable("book_copy");
            currentSort = getArguments().getInt("currentSort");

        }
        mACache = ACache.get(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_quanmin_chapter, container, false);
        ButterKnife.inject(this, view);

        // 先读缓存，没有缓存再请求网络
        String url = String.format(Constants.API.QUANMINCHAPTER, gid, nid);
        // The cache key is the full request URL, so each gid and nid pair has its own entry.
        result = mACache.getAsString(url);
        if (!TextUtils.isEmpty(result)) {
            pbLoading.setVisibility(View.GONE);
            list = JsonArrayUtil.getListFromJSON(result, QuanMinChapter.class);
            // A cache hit is written back under the URL with 3600 passed again, the same call the
            // network path makes after a fresh download.
            mACache.put(url, result, 3600);
            assert list != null;
            // Only the first group's items are shown; a null or empty parse result leaves the list
            // without an adapter.
            if (list != null && list.size() > 0) {
                setAdapter(list.get(0).getItem());
            }

        } else {
            getBookChapterByGid(url);
        }

        return view;
    }


    /**
     * 从网络获取章节目录并缓存
     */
    private void getBookChapterByGid(final String url) {
        // On success the raw JSON is cached under the same URL before the list is built, so later
        // views of this chapter list read it from the cache. The progress bar is hidden on
        // success, in onFinish and in both failure callbacks, so a failed request does not leave
        // it showing.
        JHttpClient.get(url, null, new StringResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                pbLoading.setVisibility(View.GONE);
                list = JsonArrayUtil.getListFromJSON(result, QuanMinChapter.class);

                mACache.put(url, result, 3600);
                assert list != null;
                if (list != null && list.size() > 0) {
                    setAdapter(list.get(0).getItem());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                pbLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                super.onFailure(statusCode, msg);
                pbLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                pbLoading.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 设置adapter
     */
    private void setAdapter(final List<QuanMinChapter.ItemBean> groupList) {
        adapter = new QuanMinChapterAdapter(getActivity(), groupList);
        mPullRefreshList.setAdapter(adapter);

        // Example: currentSort 5 gives index 4; if the adapter has more than 4 rows, row 4 is
        // flagged selected and redrawn, then setSelection scrolls the list to it.
        if (currentSort != 0) {
            number = currentSort - 1;
            if (number < adapter.getCount() && adapter.getItem(number) != null) {
                ((QuanMinChapter.ItemBean) adapter.getItem(number)).setIsSelected(true);
                adapter.notifyDataSetChanged();

            }
        }

        mPullRefreshList.setSelection(number);

        mPullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 目录
                QuanMinChapter.ItemBean items = (QuanMinChapter.ItemBean) mPullRefreshList.getItemAtPosition(position);

                // 目录跳转
                Bundle bundle = new Bundle();
                // totalCount is the size of the first group, the same list the adapter shows, and
                // currentSort is the tapped item's own sort value, not its row position.
                bundle.putInt("totalCount", list.get(0).getItem().size());
                bundle.putInt("currentSort", items.getSort());
                bundle.putInt("gid", Integer.valueOf(gid));
                bundle.putInt("nid", Integer.valueOf(nid));
                bundle.putSerializable("book_copy", sBook);
                bundle.putInt("readerPage", 0);
                //Jump
                final Intent intent = new Intent(getActivity(), ReadActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // The host activity is finished after the reader starts, so going back from
                // ReadActivity does not return to this table of contents.
                getActivity().finish();


            }
        });
    }

    /**
     * 更新被选中的章节数
     */
    private void selectedReadNumber() {
        // Moves the highlight from lastNumber to currentSort - 1, then after the next layout
        // scrolls so that row sits near the middle of the visible rows.
        int number = currentSort - 1;
        if (number >= 0 && number <= adapter.getCount()) {

            if (lastNumber >= 0 && lastNumber < adapter.getCount() && adapter.getItem(lastNumber) != null) {
                ((QuanMinChapter.ItemBean) adapter.getItem(lastNumber)).setIsSelected(false);
            }

            lastNumber = number;

            if (number <= adapter.getCount() && adapter.getItem(number) != null) {
                ((QuanMinChapter.ItemBean) adapter.getItem(number)).setIsSelected(true);
                adapter.notifyDataSetChanged();

            }
            // The listener removes itself on its first call, so the centring runs once per call of
            // this method. The pre-Jelly Bean branch uses the older method name because
            // removeOnGlobalLayoutListener exists only from API 16.
            viewTreeObserver = mPullRefreshList.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {

                        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                            try {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    viewTreeObserver.removeGlobalOnLayoutListener(this);
                                } else {
                                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Here number is this method's local copy, not the field. Example: number
                        // 20 with rows 5 through 15 visible gives offset 10, so the list scrolls
                        // to 20 - 5 = 15 and row 20 lands near the centre; negative results are
                        // clamped to 0.
                        int offset = Math.abs(mPullRefreshList.getLastVisiblePosition() - mPullRefreshList.getFirstVisiblePosition());
                        int selectedPosition = number - offset / 2;
                        if (selectedPosition < 0) {
                            selectedPosition = 0;
                        }
                        mPullRefreshList.setSelection(selectedPosition);
                    }
                });
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.chapter_list_top_btn, R.id.chapter_list_buttom_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chapter_list_top_btn:
                // list holds the parsed groups; while it is empty no adapter has been set, so
                // scrolling is skipped.
                if (list.size() > 0) {
                    mPullRefreshList.setSelection(0);
                }
                break;

            case R.id.chapter_list_buttom_btn:
                if (list.size() > 0) {
                    mPullRefreshList.setSelection(mPullRefreshList.getCount() - 1);
                }
                break;
        }
    }
}
