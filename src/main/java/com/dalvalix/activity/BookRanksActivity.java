/*
 * Hosts a BookRanksFragment for one ranking list and starts its search from the launching intent.
 * onCreate adds the fragment to layout_content. On the first onStart only, getIntentExtras reads
 * sex, title and ranking, sets the title and hands sex and ranking to the fragment's search.
 */
package com.dalvalix.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvalix.R;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.fragments.BookRanksFragment;

public class BookRanksActivity extends ToolBarActivity {
    @InjectView(R.id.layout_content)
    LinearLayout mLayoutContent;

    // 智能搜索选中值
    String sex;
    String title;
    String ranking;

    private BookRanksFragment fragment;
    /**
     * Guards onStart so the extras are applied once, not each time the activity comes back to the
     * foreground.
     */
    private boolean hasInited = false;

    // Intent 数据标记
    public static final String RANKS = "ranks";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ReadApplication.getThemeResources());// 注意使用主题
        setContentView(R.layout.activity_books);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);

        fragment = new BookRanksFragment();
        // 添加BookRanksFragment到Activity
        addFragment(R.id.layout_content, fragment);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT >= 19) {
            // 19表示Android4.4.0
            mLayoutContent.setPadding(0, sbar, 0, 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!hasInited) {
            hasInited = true;
            getIntentExtras();
        }
    }

    /**
     * 获取Intent所传数据
     */
    private void getIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The RANKS key only gates the read. The values themselves come from the sex,
            // ranktitle and ranking keys, and any missing one is null.
            if (extras.containsKey(RANKS)) {
                // 获得当前选中的值
                this.sex = extras.getString("sex");
                this.title = extras.getString("ranktitle");
                this.ranking = extras.getString("ranking");
                setTitle(title);
                fragment.search(sex, ranking);
            }
        }
    }
}
