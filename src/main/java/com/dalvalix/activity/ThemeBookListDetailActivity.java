/*
 * Shows one topic's book list: the toolbar takes the "topicname" extra, and a
 * BookThemeDetailFragment placed in R.id.layout_content is asked to search by the "topicid" extra.
 */
package com.dalvalix.activity;

import android.os.Bundle;

import com.dalvalix.R;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.fragments.BookThemeDetailFragment;

/**
 * 主题书单详情: the books of one topic, titled by the topic's name.
 */
public class ThemeBookListDetailActivity extends ToolBarActivity {

    private BookThemeDetailFragment fragment;
    private boolean hasInited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ReadApplication.getThemeResources());
        setContentView(R.layout.activity_books);
        toolbar.setTitle(getIntent().getStringExtra("topicname"));
        setSupportActionBar(toolbar);
        fragment = new BookThemeDetailFragment();
        addFragment(R.id.layout_content, fragment);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag limits the search to the first onStart, so returning to this screen does not
        // search again.
        if (!hasInited) {
            hasInited = true;
            fragment.search(getIntent().getStringExtra("topicid"));
        }
    }
}
