/*
 * Shows a paged ranking list of books for a given sex and ranking, fetched over HTTP, and opens a
 * book's detail screen on tap. search() stores both filters and triggers requestData(), which runs
 * the base class's step and then getBooks(). The parsed Book list goes to requestSuccess, and
 * requestFinished runs from the finish callback. The list view, adapter, data list and pageindex
 * belong to BaseListFragment.
 */
package com.dalvalix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.dalvalix.activity.BookDetailActivity;
import com.dalvalix.adapters.BookCopyAdapter;
import com.dalvalix.base.BaseListFragment;
import com.dalvalix.constant.Constants;
import com.dalvalix.entity.Book;
import com.dalvalix.utils.JsonArrayUtil;
import com.dalvalix.utils.LogUtils;
import com.dalvalix.utils.http.JHttpClient;
import com.dalvalix.utils.http.StringResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class BookRanksFragment extends BaseListFragment<Book> {
    List<Book> mList = new ArrayList<>();
    private String sex;
    private String ranking;

    public BookRanksFragment() {
        super();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The adapter wraps the base class's data list and is assigned before setAdapter() runs.
        adapter = new BookCopyAdapter(getActivity(), data);
        setEnableProgressBar();
        setEnableEmptyView();
        setAdapter();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Book book = (Book) mListView.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                // The detail screen gets the book, its gid and title, and starts at reader page 0.
                bundle.putSerializable("book_copy", book);
                bundle.putString("gid", book.getGid());
                bundle.putString("book_title", book.getName());
                bundle.putInt("readerPage", 0);
                startActivity(new Intent(getActivity(), BookDetailActivity.class).putExtras(bundle));

            }
        });

    }

    @Override
    public void requestData() {
        super.requestData();
        getBooks();
    }

    //设置查询字段
    public void search(String sex,String ranking) {
        // Both filters must be set before requestData(), since getBooks() reads them; calling
        // requestData() first leaves both null for that request.
        this.sex=sex;
        this.ranking = ranking;
        requestData();
    }

    private void getBooks() {
        RequestParams params = new RequestParams();
        params.put("ranking", ranking);
        params.put("sex",sex);
        params.put("page_id", pageindex);
        params.put("count", 50);
        // Logs the outgoing query; for example, sex 1, ranking 2 and page 0 give 1===2===0====50.
        LogUtils.e(sex+"==="+ranking+"==="+pageindex+"====50");
        JHttpClient.get(Constants.API.RANKS_DETAIL, params, new StringResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Each success replaces mList with the parsed page, and the page plus the
                // requested count of 50 go to the base class.
                mList = JsonArrayUtil.getListFromJSON(result, Book.class);
                assert mList != null;
                requestSuccess(mList, 50);

            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                requestFinished();

            }

            @Override
            public void onFailure(int statusCode, String msg) {
                super.onFailure(statusCode, msg);
            }


            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);


            }
        });

    }


}
