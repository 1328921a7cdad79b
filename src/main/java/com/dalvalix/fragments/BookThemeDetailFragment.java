/*
 * Shows the books of one topic fetched over HTTP, and opens a book's detail screen on tap.
 * search() stores the topic id and triggers requestData(), which runs the base class's step and
 * then getBooks(). The parsed Book list goes to requestSuccess, and requestFinished runs from the
 * finish callback. The list view, adapter and data list belong to BaseListFragment.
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
import com.dalvalix.entity.Book;
import com.dalvalix.utils.JsonArrayUtil;
import com.dalvalix.utils.http.JHttpClient;
import com.dalvalix.utils.http.StringResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class BookThemeDetailFragment extends BaseListFragment<Book> {
    List<Book> mList = new ArrayList<>();
    private String topicid;

    public BookThemeDetailFragment() {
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
    public void search(String topicid) {
        // The topic id must be stored before requestData(), because getBooks() reads it.
        this.topicid = topicid;
        requestData();
    }

    private void getBooks() {
        RequestParams params = new RequestParams();
        // Only TopicID is sent, to a fixed endpoint with no page or count parameters, unlike the
        // category and ranking lists.
        params.put("TopicID", topicid);
        JHttpClient.get("http://www.books.example/bookList/booklistDetail.php?", params, new StringResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mList = JsonArrayUtil.getListFromJSON(result, Book.class);
                assert mList != null;
                // The parsed list goes to the base class with 50, the same figure the paged
                // fragments use.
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
