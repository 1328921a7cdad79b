/*
 * Shows a paged list of books for one category fetched over HTTP, and opens a book's detail screen
 * on tap. search() stores the category and triggers requestData(), which runs the base class's
 * step and then getBooks(). The response is parsed into Book objects and handed to requestSuccess,
 * and requestFinished runs from the finish callback. The list view, adapter, data list and
 * pageindex all come from BaseListFragment.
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
import com.dalvalix.utils.http.JHttpClient;
import com.dalvalix.utils.http.StringResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class BookCategoryFragment extends BaseListFragment<Book> {

    /**
     * Holds the last parsed page, and is replaced on each successful response.
     */
    List<Book> mList = new ArrayList<>();
    private String searchCategory;

    public BookCategoryFragment() {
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
                // The detail screen receives the whole book plus its gid and title, and starts at
                // reader page 0.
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
    public void search(String category) {
        // The category must be stored before requestData(), because getBooks() reads it; if data
        // is requested before any search, searchCategory is still null for that request.
        searchCategory = category;
        requestData();
    }

    private void getBooks() {
        RequestParams params = new RequestParams();
        params.put("major", searchCategory);
        // page_id comes from the base class's page counter, and count asks for 50 books, the same
        // 50 later passed to requestSuccess.
        params.put("page_id", pageindex);
        params.put("count", 50);
        JHttpClient.get(Constants.API.CATE_GORY, params, new StringResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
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
