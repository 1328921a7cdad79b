/*
 * Lists theme book lists parsed from the JSON that AppUtil.getJson returns for "themebooklist",
 * pairing each entry with an image id taken from R.array.img_id. onCreateView inflates and binds
 * the views. onActivityCreated, which runs after it, calls getData, which takes the booklist of
 * the first parsed object and builds the list in initViews. Tapping an entry opens
 * ThemeBookListActivity with that entry's title and book type.
 */
package com.dalvalix.fragments.bookhome;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvalix.R;
import com.dalvalix.activity.ThemeBookListActivity;
import com.dalvalix.adapters.QuanMinThemeAdapter;
import com.dalvalix.entity.OnlineThemeBookList;
import com.dalvalix.entity.ThemeBookList;
import com.dalvalix.utils.AppUtil;
import com.dalvalix.utils.JsonArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 书单页面
 */
public class QuanMinThemeBookListFragment extends Fragment {

    @InjectView(R.id.list_theme_book)
    ListView mListThemeBook;
    QuanMinThemeAdapter adapter;
    View view;
    @InjectView(R.id.pb_loading)
    ProgressBar pb_loading;
    /**
     * Holds resource ids read from R.array.img_id. Entry i of onlineList is paired with
     * drawable[i], so images and book lists line up by position.
     */
    private Integer[] drawable = new Integer[6];
    private List<OnlineThemeBookList.BooklistBean> onlineList = new ArrayList<>();
    private List<ThemeBookList> data = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because onCreateView has already bound mListThemeBook, which initViews fills.
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_theme_list, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    private void getData() {
        String json = AppUtil.getJson(getActivity(), "themebooklist");
        List<OnlineThemeBookList> lists = JsonArrayUtil.getListFromJSON(json, OnlineThemeBookList.class);
        assert lists != null;
        // Only the first parsed object's booklist is shown. An empty booklist leaves the list view
        // without an adapter.
        onlineList = lists.get(0).getBooklist();
        if (onlineList.size() > 0) {
            initViews();
        }
    }

    public void initViews() {
        // obtainTypedArray yields each item's resource id, which the string array cannot give. The
        // string array is used only for its length.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.img_id);
        String[] titleArr = getResources().getStringArray(R.array.img_id);
        if (titleArr != null) {
            int titleLength = titleArr.length;
            for (int index = 0; index < titleLength; index++) {
                // getResourceId returns the default 0 for an item that is not a resource
                // reference.
                int feedResId = typedArray.getResourceId(index, 0);
                drawable[index] = feedResId;
            }
        }

        // A recreated view fills the list anew.
        data.clear();
        for (int i = 0; i < onlineList.size(); i++) {
            // Each row gets the image at its own position plus the entry's title and id.
            ThemeBookList bookTip = new ThemeBookList(drawable[i], onlineList.get(i).getTitle(), onlineList.get(i).getId());
            data.add(bookTip);
        }
        adapter = new QuanMinThemeAdapter(getActivity(), data);
        mListThemeBook.setAdapter(adapter);
        mListThemeBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ThemeBookList tip = (ThemeBookList) mListThemeBook.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                bundle.putString("theme_title", tip.getTitle());
                bundle.putString("theme_type", tip.getBook_type());
                startActivity(new Intent(getActivity(), ThemeBookListActivity.class).putExtras(bundle));
            }
        });
        // Recycled only after all the ids have been copied into drawable, since a recycled
        // TypedArray must not be read again.
        typedArray.recycle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
