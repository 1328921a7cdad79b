/*
 * Shows a book's chapter list and bookmarks as two swipeable tabs under a toolbar. onCreate reads
 * the book gid, the current chapter nid, a Book and a sort value from the intent. initTitle then
 * builds a chapter fragment and a bookmark fragment from them and wraps both in a pager adapter.
 * The indicator gets the tab titles in the same order as the fragments, so the chapter fragment
 * sits at index 0 and the bookmark fragment at 1.
 */
package com.dalvalix.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvalix.R;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.entity.Book;
import com.dalvalix.fragments.BookMarkFragment;
import com.dalvalix.fragments.ChapterFragment;
import com.dalvalix.ui.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 章节Activity
 */
public class BookDirActivity extends ToolBarActivity {
    @InjectView(R.id.layout_content) LinearLayout mLayoutContent;

    @InjectView(R.id.id_indicator) ViewPagerIndicator mIndicator;
    @InjectView(R.id.id_vp) ViewPager mViewPager;

    // ViewPager 操作对象
    private List<Fragment> mTabContents = new ArrayList<Fragment>();
    private FragmentPagerAdapter mAdapter;

    // ViewPager 的标题
    private List<String> title = Arrays.asList("目录", "书签");

    String gid;// 书籍gid
    String nid;// 当前章节id
    //当前排序 ，点击目录Item的返回的上次点击排序
    private int currentSort;

    private Book mBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ReadApplication.getThemeResources());// 注意使用主题
        setContentView(R.layout.activity_book_dir);
        ButterKnife.inject(this);

        toolbar.setTitle("目录");
        setSupportActionBar(toolbar);

        // 获取上一个Activity的数据
        gid = getIntent().getExtras().getString("gid");
        // The intent must carry a non-null nid, since it is trimmed here.
        nid = getIntent().getStringExtra("nid").trim();
        mBook = (Book) getIntent().getSerializableExtra("book_copy");
        currentSort = getIntent().getIntExtra("currentSort", 0);
        // Must run before setAdapter, because mAdapter is only created inside initTitle.
        initTitle();
        mIndicator.setTabItemTitles(title);
        // With exactly two pages, a limit of 2 keeps both fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Pads the content down by sbar on API 19 and above. Padding is set rather than added, so
        // repeated focus changes don't pile up.
        if (Build.VERSION.SDK_INT >= 19) {
            // 19表示Android4.4.0
            mLayoutContent.setPadding(0, sbar, 0, 0);
        }
    }

    /**
     * 初始化Title
     */
    private void initTitle() {
        // 初始化Adapter
        ChapterFragment chapterfragment = ChapterFragment.newInstance(gid, nid, mBook,currentSort);
        mTabContents.add(chapterfragment);

        BookMarkFragment bookmarkfragment = BookMarkFragment.newInstance(gid, nid, mBook);
        mTabContents.add(bookmarkfragment);

        // The adapter serves fragments straight from mTabContents, so its count and order follow
        // that list.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }

        };

    }

}
