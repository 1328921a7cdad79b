/*
 * Lists the book lists for one theme, fetched from the server by the theme type passed in the
 * intent. onCreate reads the theme_title and theme_type extras, binds the views and sends a
 * request only when the type is non-empty. A non-empty parsed reply goes to setListAdapter, which
 * wires item clicks and pull-to-refresh. Pulling starts a thread that waits one second and sends
 * message 1 to MyHandler, which on the main thread stops the spinner and redraws the existing rows
 * without fetching again.
 */
package com.dalvalix.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beldania.framework.utils.NetworkUtils;
import com.dalvalix.R;
import com.dalvalix.adapters.ThemeBookListAdapter;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.constant.Constants;
import com.dalvalix.entity.ThemeBookListDetail;
import com.dalvalix.utils.JsonArrayUtil;
import com.dalvalix.utils.StyleUtils;
import com.dalvalix.utils.http.JHttpClient;
import com.dalvalix.utils.http.StringResponseHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 主题书单列表
 */

public class ThemeBookListActivity extends ToolBarActivity {
    /**
     * Filled by ButterKnife.inject in onCreate; null before that.
     */
    @InjectView(R.id.lv_theme)
    ListView lvTheme;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @InjectView(R.id.layout_content)
    RelativeLayout mLayoutContent;
    @InjectView(R.id.pb_loading)
    ProgressBar mPbLoading;
    /**
     * Replaced by the parsed reply in onSuccess rather than filled in place; setListAdapter passes
     * that new list to the adapter.
     */
    List<ThemeBookListDetail> list = new ArrayList<>();
    ThemeBookListAdapter adapter;
    String title;
    private String type;
    MyHandler mMyHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the inflated layout uses the theme from ReadApplication.
        setTheme(ReadApplication.getThemeResources());
        setContentView(R.layout.activity_theme_book_list);
        // Must follow setContentView, since the views are looked up in the inflated layout and any
        // missing id fails.
        ButterKnife.inject(this);
        title = getIntent().getStringExtra("theme_title");
        type = getIntent().getStringExtra("theme_type");
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        if (!TextUtils.isEmpty(type)) {
            getListFromServer();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // safe area
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Runs on every focus change and sets the same top padding each time; older versions
            // keep the layout's padding.
            mLayoutContent.setPadding(0, sbar, 0, 0);
        }
    }

    /**
     * Without a network, nothing is requested and no message is shown. The type fills the
     * placeholder in THEME_BOOK_TIPS.
     */
    private void getListFromServer() {
        if (NetworkUtils.isAvailable(this)) {
            String url = String.format(Constants.API.THEME_BOOK_TIPS, type);
            JHttpClient.get(url, null, new StringResponseHandler() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // A null or empty result skips setListAdapter, so the list stays empty and
                    // neither the click listener nor the refresh listener is attached.
                    list = JsonArrayUtil.getListFromJSON(result, ThemeBookListDetail.class);
                    if (list != null && list.size() > 0) {
                        setListAdapter();
                    }
                    mPbLoading.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    mPbLoading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mPbLoading.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(int statusCode, String msg) {
                    super.onFailure(statusCode, msg);
                    mPbLoading.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                }
            });
        }
    }

    private void setListAdapter() {
        adapter = new ThemeBookListAdapter(this, list);
        lvTheme.setAdapter(adapter);
        lvTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row supplies the topic id, as a string, and the topic name for
                // ThemeBookListDetailActivity under topicid and topicname.
                ThemeBookListDetail detail = (ThemeBookListDetail) lvTheme.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                bundle.putString("topicid", String.valueOf(detail.getTopicID()));
                bundle.putString("topicname", detail.getTopicName());
                startActivity(new Intent(ThemeBookListActivity.this, ThemeBookListDetailActivity.class).putExtras(bundle));
            }
        });
        // Refresh is wired here, so pull-to-refresh only gets a listener once a non-empty list has
        // loaded.
        StyleUtils.setColorSchemeResources(mSwipeContainer);
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The wait runs off the main thread. The result goes through mMyHandler, which was
                // created on the main thread, because views may only be changed there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mMyHandler.sendEmptyMessage(1);
                    }
                }).start();
            }
        });
    }

    /**
     * Static and holding only a weak reference, so queued messages don't keep the activity
     * reachable.
     */
    static class MyHandler extends Handler {
        WeakReference<ThemeBookListActivity> mBookListActivityWeakReference;

        MyHandler(ThemeBookListActivity activity) {
            mBookListActivityWeakReference = new WeakReference<ThemeBookListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ThemeBookListActivity theActivity = mBookListActivityWeakReference.get();
            switch (msg.what) {
                case 1:
                    // No new request is made: the spinner stops and the adapter redraws the rows
                    // it already has.
                    theActivity.mSwipeContainer.setRefreshing(false);
                    theActivity.adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
