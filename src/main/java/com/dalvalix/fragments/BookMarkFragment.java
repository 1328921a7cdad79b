/*
 * Lists the locally stored bookmarks of one book, reopening the reader at a bookmark's page on tap
 * and deleting a bookmark after a confirm dialog on long press. The book, gid and nid arrive as
 * arguments from newInstance and are copied in onCreate into static fields that every instance
 * shares. onCreateView then binds the views and queries the local store by the book's gid. The
 * adapter and click listeners are rebuilt whenever the list is reloaded.
 */
package com.dalvalix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvalix.R;
import com.dalvalix.activity.ReadActivity;
import com.dalvalix.adapters.QuanMinBookMarkAdapter;
import com.dalvalix.entity.Book;
import com.dalvalix.entity.BookMark;
import com.dalvalix.ui.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class BookMarkFragment extends Fragment{
    /**
     * These fields are static, so the values from the most recent onCreate with arguments are seen
     * by all instances.
     */
    static String gid;
    static String nid;
    private static Book sBook;
    @InjectView(R.id.pull_refresh_list)
    ListView mPullRefreshList;
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;
    @InjectView(R.id.no_book_mark)
    TextView no_book_mark;
    View view;
    QuanMinBookMarkAdapter adapter;
    MaterialDialog mMaterialDialog;
    private List<BookMark> list=new ArrayList<>();

    public static BookMarkFragment newInstance() {
        return new BookMarkFragment();
    }

    public static BookMarkFragment newInstance(String gid, String nid, Book book) {
        BookMarkFragment fragment = new BookMarkFragment();
        Bundle args = new Bundle();
        args.putString("gid", gid);
        args.putString("nid", nid);
        args.putSerializable("book_copy", book);
        fragment.setArguments(args);
        return fragment;
    }

    public BookMarkFragment() {
        super();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments nothing is copied, and the earlier static values stay in place.
        if (getArguments() != null) {
            gid = getArguments().getString("gid");
            nid = getArguments().getString("nid");
            sBook = (Book) getArguments().getSerializable("book_copy");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_quanmin_bookmark, container, false);
        // Views must be injected before getBookMarkByGid, which uses pbLoading and the list.
        ButterKnife.inject(this, view);
        getBookMarkByGid();
        return view;
    }

    /**
     * Loads the bookmarks whose GID column equals the book's gid, so sBook must already be set.
     * The progress bar is hidden either way; a non-empty result gets an adapter, while an empty
     * one shows the no-bookmark text.
     */
    private void getBookMarkByGid() {
        list = BookMark.find(BookMark.class, " GID = ?",sBook.getGid());
        pbLoading.setVisibility(View.GONE);
        assert list != null;
        if (list.size()> 0) {
            setAdapter(list);
        }else {
            no_book_mark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setAdapter(final List<BookMark> groupList) {
        adapter = new QuanMinBookMarkAdapter(getActivity(), groupList);
        mPullRefreshList.setAdapter(adapter);
        mPullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookMark items = (BookMark) mPullRefreshList.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                // The reader takes numeric extras, so the book's chapter count, gid and nid must
                // be strings that Integer.valueOf can parse, or this throws NumberFormatException.
                bundle.putInt("totalCount", Integer.valueOf(sBook.getChapterCount()));
                bundle.putInt("currentSort", items.getSort());
                bundle.putInt("gid", Integer.valueOf(gid));
                bundle.putInt("nid", Integer.valueOf(nid));
                bundle.putInt("readerPage", items.getReaderpage());
                bundle.putSerializable("book_copy", sBook);
                bundle.putInt("type", 0);
                startActivity(new Intent(getActivity(), ReadActivity.class).putExtras(bundle));
                // The host activity is closed so that the reader replaces it.
                getActivity().finish();
            }
        });

        mPullRefreshList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mMaterialDialog = new MaterialDialog(getActivity());
                // The bookmark is captured as final so the dialog's confirm handler can use it.
                final BookMark mark = (BookMark) adapter.getItem(position);
                mMaterialDialog.setTitle("提示")
                        .setMessage("是否删除该书签")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteBookMark(mark);
                                mMaterialDialog.dismiss();
                            }
                        })
                        .setNegativeButton("再想想", new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                            }
                        })
                        .setCanceledOnTouchOutside(true)
                        .show();


                // Returning true consumes the long press, so it does not also fire the item click.
                return true;
            }
        });


    }

    private void deleteBookMark(final BookMark mark) {
        // Deletes by MARKTIME rather than by row, so every stored bookmark with the same mark time
        // is removed together; the book's bookmarks are then reloaded.
        BookMark.deleteAll(BookMark.class, " MARKTIME = ?",String.valueOf(mark.getMark_time()));
        list=BookMark.find(BookMark.class, " GID = ?",sBook.getGid());
        if (list!=null&&list.size()>0){
            setAdapter(list);
        }else {
            // When no bookmarks remain, the list is emptied and the hint shows.
            if (adapter!=null){
                setAdapter(list);
            }
            no_book_mark.setVisibility(View.VISIBLE);
        }
        // Refreshes the adapter in place after any rebuild above.
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields through the injector's reset.
        ButterKnife.reset(this);
    }
}
