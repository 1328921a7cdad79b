/*
 * Shows the chapter screen. It takes a book id, a chapter id and a Book from the starting intent,
 * and places a ChapterFragment for them in the content frame. It titles the inherited toolbar with
 * the book name and, on API 19 and later, pads the frame below the status bar. getIntentData must
 * run before the toolbar is titled, since it sets mBook.
 */
package com.dalvalix.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvalix.R;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.entity.Book;
import com.dalvalix.fragments.ChapterFragment;

/**
 * 章节页面,加载ToolBar和章节Fragment。
 */
public class QuanMinChapterActivity extends ToolBarActivity{
    String gid,nid; //当前的书籍的id,章节id
    private Book mBook;
    @InjectView(R.id.layout_content)
    FrameLayout mLayoutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // The theme is applied before setContentView so the layout inflates with it.
         setTheme(ReadApplication.getThemeResources());
        setContentView(R.layout.activity_quanmin_chapter);
        ButterKnife.inject(this);
        getIntentData();
        // mBook comes from the "book_copy" extra; if that extra is missing, mBook is null and this
        // line throws.
        toolbar.setTitle(mBook.getName());
        setSupportActionBar(toolbar);
    }

    /**
     * 获取传递来的数据并加载章节Fragment
     */
    private void getIntentData() {
        // Both the "gid" and "nid" extras are required, since trim on a missing one throws
        // NullPointerException.
        gid = getIntent().getStringExtra("gid").trim();
        nid = getIntent().getStringExtra("nid").trim();
        mBook = (Book) getIntent().getSerializableExtra("book_copy");
        // A recreated activity keeps the fragment that the fragment manager restored.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            addFragment(R.id.layout_content,ChapterFragment.newInstance(gid,nid,mBook,0));
        }
    }

    @Override
    public void addFragment(int resid, Fragment fragment) {
        // A null fragment is ignored, and commit schedules the transaction rather than running it
        // at once.
        if (fragment!= null){
            getSupportFragmentManager().beginTransaction().add(resid,fragment).commit();
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // sbar is inherited from ToolBarActivity, and the padding is reapplied on every focus
            // change.
            mLayoutContent.setPadding(0, sbar, 0, 0);
        }
    }
}
