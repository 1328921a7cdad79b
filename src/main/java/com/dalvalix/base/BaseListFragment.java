/*
 * Shows a list that loads page after page, with an optional loading bar and empty view. A subclass
 * inflates through onCreateView, calls initViews and setAdapter, and overrides requestData to send
 * the request for pageindex. When the answer comes it calls requestSuccess with the page and then
 * requestFinished. showState picks which state view shows from the loading flag, the two enable
 * flags and whether data is empty.
 */
package com.dalvalix.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dalvalix.R;
import com.dalvalix.adapters.base.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that loads pages: a full page means more may follow, and scrolling to the list's end
 * asks for the next one.
 */
public class BaseListFragment<T> extends Fragment {

    protected MyBaseAdapter<T> adapter;
    protected List<T> data = new ArrayList<T>();
    protected ListView mListView;
    /** The page the next request asks for, from 1. */
    protected int pageindex = 1;
    private View mEmptyView;
    private ProgressBar mProgressBar;
    private boolean enableProgressBar;
    private boolean enableEmptyView;
    private boolean loading;
    private boolean hasMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        mListView = (ListView) view.findViewById(R.id.lv);
        mEmptyView = view.findViewById(R.id.search_empty_layout);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        return view;
    }

    public void initViews() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end is reached when the last visible row is the last row: first 10, visible
                // 5 and total 15 give 15 >= 15 and a request. onScroll fires many times, so the
                // loading and hasMore checks keep it to one request at a time and none after the
                // last page.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore && !loading) {
                    requestData();
                }
            }
        });
        showState();
    }

    public void setEnableProgressBar() {
        enableProgressBar = true;
    }

    public void setEnableEmptyView() {
        enableEmptyView = true;
    }

    public void setAdapter() {
        mListView.setAdapter(adapter);
    }

    /**
     * Starts loading pageindex; subclasses send the request.
     */
    public void requestData() {
        // loading is set before showState, so the loading bar can show while the list is still
        // empty.
        loading = true;
        showState();
    }

    /**
     * Appends a page. One shorter than pageSize is the last.
     */
    public void requestSuccess(List<T> page, int pageSize) {
        if (page == null) {
            page = new ArrayList<T>();
        }
        data.addAll(page);
        // With pageSize 20, a page of 20 leaves hasMore true and a page of 7 makes it false. A
        // null page counts as empty, which ends paging whenever pageSize is above 0.
        hasMore = page.size() >= pageSize;
        pageindex++;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void requestFinished() {
        // This must also run after a failed request, or loading stays true and scrolling never
        // asks again.
        loading = false;
        showState();
    }

    private void showState() {
        // Calls made before onCreateView find no views and change nothing.
        if (mListView == null) {
            return;
        }
        mProgressBar.setVisibility(enableProgressBar && loading && data.isEmpty() ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(enableEmptyView && !loading && data.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
