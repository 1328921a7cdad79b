/*
 * Runs the book search screen: a toolbar text box, hot-keyword suggestions, a random tag cloud,
 * recent search history and a result list. Typing posts a request for matching hot keywords into
 * the prompt list; submitting by the keyboard, the search icon, a history row, a suggestion or a
 * tag all end in forwardSearch. A successful search records the keyword in the HistoryTitleBean
 * table and fills the result list, whose rows open BookDetailActivity. The views share one screen
 * and are swapped by visibility, so the history/tag panel, prompt list, result list and empty
 * layout are each shown or hidden as the text and responses change.
 */
package com.dalvalix.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.dalvalix.R;
import com.dalvalix.adapters.HistoryAdapter;
import com.dalvalix.adapters.SearchBookCopyAdapter;
import com.dalvalix.adapters.SearchHotStringAdapter;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.constant.Constants;
import com.dalvalix.entity.Book;
import com.dalvalix.entity.HistoryTitleBean;
import com.dalvalix.ui.ClearEditText;
import com.dalvalix.ui.MyOnItemClick;
import com.dalvalix.ui.SearchFixListView;
import com.dalvalix.ui.SearchTipsGroupView;
import com.dalvalix.utils.JsonArrayUtil;
import com.dalvalix.utils.http.JHttpClient;
import com.dalvalix.utils.http.StringResponseHandler;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 处理搜索数据
 */
public class SearchActivity extends ToolBarActivity implements View.OnClickListener, MyOnItemClick {

    /**
     * Posts eChanged onto the UI thread's queue so each text change runs its keyword request after
     * the current callback returns.
     */
    Handler myhandler = new Handler();

    @InjectView(R.id.search_input_search)
    ImageView search_input_search;

    @InjectView(R.id.search_empty_add)
    Button searchEmptyAdd;

    @InjectView(R.id.search_empty_layout)
    LinearLayout searchEmptyLayout;

    ListView lv_search;

    @InjectView(R.id.search_list)
    ListView searchListview;

    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading; //动画加载
    @InjectView(R.id.btn_change)
    TextView btnChange;

    @InjectView(R.id.ll_hot_keyword_continer)
    RelativeLayout llHotKeywordContiner;

    @InjectView(R.id.clear_history)
    TextView clearHistory; //清除历史记录

    @InjectView(R.id.search_history_list)
    ListView searchHistoryListview;  //历史记录
    @InjectView(R.id.select_word_layout)
    LinearLayout selectWordLayout;
    @InjectView(R.id.search_tips)
    SearchTipsGroupView search_tips;

    @InjectView(R.id.search_prompt_list)
    SearchFixListView mSearchPromptList;

    /**
     * The tags shown in search_tips, in set iteration order; onClick(int) indexes into it by tag
     * position.
     */
    private List<String> tag = new ArrayList<>();
    SearchBookCopyAdapter bookAdapter;//书籍适配器
    HistoryAdapter historyAdapter;  //历史记录适配器
    SearchHotStringAdapter hotAdapter;  //热搜关键字适配器
    /**
     * Holds the history rows backing historyAdapter; it is reassigned by queryHistoryData and by
     * insertIntoHistory, and is what the clear-history path removes.
     */
    List<HistoryTitleBean> mHistoryTitleBeans; //离线数据
    List<Book> mBeanList;
    /**
     * Latest hot-keyword list; cleared before each request and replaced by the parsed response.
     */
    List<String> hot = new ArrayList<>();
    /**
     * Collects the distinct tags picked by changeTag; a set so random draws that repeat a tag do
     * not add it twice.
     */
    Set<String> set = new HashSet<>();
    Random rand = new Random();
    @InjectView(R.id.layout_content_rl)
    RelativeLayout mLayoutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks up the current theme
        // resources.
        setTheme(ReadApplication.getThemeResources());
        setContentView(R.layout.activity_search);
        // Must follow setContentView, since binding finds the views by id in the inflated layout.
        ButterKnife.inject(this);

        // Status bar translucency and tinting only apply from API 19 on; the tint manager is set
        // up on every version.
        if(Build.VERSION.SDK_INT>=19)
            setTranslucentStatus(true);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.statusbar_bg_Day);

        // 为toolbar设置转向监听
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 从数据库查询搜索数据
        queryHistoryData();

        getAllRandomHotTag(); //请求服务器获取一排随机的热词
    }

    /**
     * @description 修复标题栏遮盖状态栏的部分的问题
     * @param hasFocus 是否获得焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On API 19+ the content is padded by the inherited sbar value so it starts below the
        // translucent status bar.
        super.onWindowFocusChanged(hasFocus);
        // 首先判断版本号是否不低于4.4
        if (Build.VERSION.SDK_INT>=19)
            mLayoutContent.setPadding(0, sbar, 0, 0);
    }

    /**
     * Assigned from the toolbar in onCreateCustomToolBar, not by injection; every search path
     * reads its text.
     */
    ClearEditText search_input_edit;


    /**
     * @description 创建自定义的toolbar
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();//显示菜单项
        getLayoutInflater().inflate(R.layout.toobar_button, toolbar);
        // Both views are looked up in the inflated toolbar layout, so search_input_search here
        // refers to the toolbar's search icon.
        search_input_edit = (ClearEditText) toolbar.findViewById(R.id.search_input_edit); //输入框
        search_input_search = (ImageView) toolbar.findViewById(R.id.search_input_search); //搜索按钮

        // 当点搜索框的时候就会选择输入法
        search_input_edit.setFocusable(true);
        search_input_edit.setFocusableInTouchMode(true);
        search_input_edit.requestFocus();

         /*--------------------当输入框改变的时候获取热词--------------------*/
        setTextListener(search_input_edit);

        // 搜索监听事件
        search_input_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action, or on an Enter key event when one is
                // supplied.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 注意这个地方要加上TextUtils.isEmpty(str)判断 表示：为空则不搜索
                    if (!TextUtils.isEmpty(search_input_edit.getText().toString())) {
                        forwardSearch(search_input_edit.getText().toString());
                    }
                    // Returning true consumes the action even when the box is empty, so an empty
                    // submit does nothing at all.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * @description 从数据库query历史数据，然后在listview上显示操作事件
     */
    private void queryHistoryData() {
        // The query below takes rows whose ID is within 6 of the largest ID, newest first; with
        // IDs 15 to 20 it returns six rows, fewer if some IDs in that range were deleted, and none
        // on an empty table since MAX(ID) is then NULL.
        selectWordLayout.setVisibility(View.VISIBLE);
        // 只是找出六条
        mHistoryTitleBeans = HistoryTitleBean.findWithQuery(HistoryTitleBean.class, "select * from HISTORY_TITLE_BEAN  WHERE ID >(SELECT MAX(ID) from HISTORY_TITLE_BEAN ) - " + 6 + " ORDER BY ID DESC");
        // 收集不重复的历史数据
        List<HistoryTitleBean> temp = new ArrayList<>();
        for (HistoryTitleBean bean : mHistoryTitleBeans) {
            if (!temp.contains(bean))
                temp.add(bean);
        }

        // The adapter is only replaced when there are rows; with none, the list keeps whatever
        // adapter it had.
        if (mHistoryTitleBeans != null && mHistoryTitleBeans.size() > 0) {
            searchHistoryListview.setVisibility(View.VISIBLE);
            historyAdapter = new HistoryAdapter(this, mHistoryTitleBeans);
            searchHistoryListview.setAdapter(historyAdapter);
        }

        // 历史记录项的点击事件操作
        searchHistoryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped history row fills the box, moves the cursor to the end and hides the
                // history/tag panel before searching its title.
                HistoryTitleBean bean = (HistoryTitleBean) searchHistoryListview.getItemAtPosition(position);
                search_input_edit.setText(bean.getTitles());
                search_input_edit.setSelection(bean.getTitles().length());
                selectWordLayout.setVisibility(View.GONE);
                // 注意这个地方要加上TextUtils.isEmpty(str)判断 表示：为空则不搜索
                if (!TextUtils.isEmpty(search_input_edit.getText().toString())) {
                    forwardSearch(search_input_edit.getText().toString());
                }
            }
        });
    }

    /**
     * @description 进行关键词搜索
     */
    private void forwardSearch(final String keywords) {
        // The suggestion list is hidden and the spinner shown before the request; every callback
        // path below hides the spinner again.
        mSearchPromptList.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);

        RequestParams params = new RequestParams();
        params.put("query", keywords);
        JHttpClient.get(this, Constants.API.searchBook, params,
                new StringResponseHandler() {

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        pbLoading.setVisibility(View.GONE);
                        // The keyword is recorded only on a successful response, so failed
                        // searches never reach the history table.
                        insertIntoHistory(keywords);
                        mBeanList = JsonArrayUtil.getListFromJSON(s, Book.class);
                        assert mBeanList != null;

                        // An empty result array shows the empty layout instead of the result list.
                        if (mBeanList.size() > 0) {
                            searchListview.setVisibility(View.VISIBLE);
                            bookAdapter = new SearchBookCopyAdapter(SearchActivity.this, mBeanList, keywords);
                            selectWordLayout.setVisibility(View.GONE);
                            searchListview.setAdapter(bookAdapter);
                            searchListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Book book = (Book) searchListview.getItemAtPosition(position);
                                    // Passes the whole book plus its id, title and a starting
                                    // reader page of 0 to the detail screen.
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("book_copy", book);
                                    bundle.putString("gid", book.getGid());
                                    bundle.putString("book_title", book.getName());
                                    bundle.putInt("readerPage", 0);
                                    startActivity(new Intent(SearchActivity.this, BookDetailActivity.class)
                                            .putExtras(bundle));
                                }
                            });

                        } else {
                            selectWordLayout.setVisibility(View.GONE);
                            searchEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Hides the spinner whichever way the request ends, alongside the same
                        // step in the success and failure paths.
                        pbLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        super.onFailure(statusCode, msg);
                        pbLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        pbLoading.setVisibility(View.GONE);
                    }
                });
        // Reloads the history panel from the database as it stands right after the request is
        // issued.
        queryHistoryData();
    }

    private void setTextListener(ClearEditText search_input_edit) {
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box brings back the history/tag panel and hides the suggestion,
                // result and empty views.
                if (s.length() == 0) {
                    selectWordLayout.setVisibility(View.VISIBLE);
                    mSearchPromptList.setVisibility(View.GONE);
                    searchListview.setVisibility(View.GONE);
                    if (searchEmptyLayout.getVisibility() == View.VISIBLE) {
                        searchEmptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    selectWordLayout.setVisibility(View.GONE);
                    searchListview.setVisibility(View.GONE);
                    mSearchPromptList.setVisibility(View.VISIBLE);
                    // Every non-empty edit posts eChanged, so each keystroke leads to one
                    // hot-keyword request for the current text.
                    myhandler.post(eChanged);
                }
            }
        };
        search_input_edit.addTextChangedListener(tw);// 给editText添加文本改变的事件监听
    }

    //文本改变的时候去获取热搜饿关键字通知下拉列表修改内容显示
    Runnable eChanged = new Runnable() {

        @Override
        public void run() {
            // The old keywords are cleared and removed from the current adapter, so the prompt
            // list does not show stale entries while the new request is pending.
            if (hot.size() > 0) hot.clear();
            if (hotAdapter != null) {
                hotAdapter.remove(hot);
            }
            getHotKeyWords(); //请求热词数据
        }
    };

    /**
     * @description 获取热词
     */
    private void getHotKeyWords() {
        // The text is trimmed before sending, so "  abc " queries as "abc".
        String key = search_input_edit.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.put("query", key);
        JHttpClient.get(Constants.API.HOT_KEY, params, new StringResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The parsed list replaces hot; an empty response leaves the prompt list without a
                // new adapter.
                hot = JsonArrayUtil.getListFromJSON(result, String.class);
                assert hot != null;
                if (hot.size() > 0) {
                    setHotAdapter(hot);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                super.onFailure(statusCode, msg);
                Toast.makeText(SearchActivity.this, "手气太差了!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                Toast.makeText(SearchActivity.this, "手气太差了!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
    实例化adapter设置在下拉列表中显示出更新热词的内容
     */
    private void setHotAdapter(List<String> hot) {
        // A fresh adapter is built for each response rather than updating the old one.
        hotAdapter = new SearchHotStringAdapter(this, hot);
        mSearchPromptList.setAdapter(hotAdapter);

        // 热词的点击监听
        mSearchPromptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A chosen suggestion fills the box with the cursor at its end, hides the list and
                // searches that word.
                String bean = (String) mSearchPromptList.getItemAtPosition(position);
                search_input_edit.setText(bean);
                search_input_edit.setSelection(bean.length());
                mSearchPromptList.setVisibility(View.GONE);
                // 注意这个地方要加上TextUtils.isEmpty(str)判断 表示：为空则不搜索
                if (!TextUtils.isEmpty(search_input_edit.getText().toString())) {
                    forwardSearch(search_input_edit.getText().toString());
                }
            }
        });
    }

    @Override
    @OnClick({R.id.search_empty_add, R.id.search_input_search, R.id.pb_loading, R.id.btn_change,
            R.id.clear_history,R.id.ll_hot_keyword_continer,R.id.tv_label,
            R.id.select_word_layout, R.id.search_empty_layout})
    public void onClick(View view) {
        // Only the search icon, the change-tags button and clear-history act here; the other ids
        // routed to this method fall through the switch.
        switch (view.getId()) {
            case R.id.search_input_search:
                if (!TextUtils.isEmpty(search_input_edit.getText().toString())) {
                    forwardSearch(search_input_edit.getText().toString());
                }
                break;
            case R.id.btn_change: //获取一套热门搜索关键字
                // Old tag views are removed before changeTag rebuilds the group.
                if (search_tips.getChildCount() > 0) {
                    search_tips.removeAllViews();
                }
                changeTag();
                break;

            case R.id.clear_history:
                // Clearing runs only when the last loaded history list has rows.
                if (mHistoryTitleBeans.size() > 0) {
                    deleteHistory();
                }
                break;
        }
    }

    /**
     * @description 使用get方法请求随机的热词
     */
    private void getAllRandomHotTag() {
        RequestParams params = new RequestParams();
        JHttpClient.get(Constants.API.CHANGETAG, params, new StringResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The full tag pool is stored in listTag, and changeTag immediately picks the
                // first random set from it.
                listTag = JsonArrayUtil.getListFromJSON(result, String.class);
                changeTag();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                super.onFailure(statusCode, msg);
                Toast.makeText(SearchActivity.this, "手气太差了!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                Toast.makeText(SearchActivity.this, "手气太差了!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Background shapes handed to search_tips with the tags; its 14 entries also cap how many tags
     * one round shows.
     */
    private int[] mDrawable = new int[]{
            R.drawable.tag_shape1,
            R.drawable.tag_shape2,
            R.drawable.tag_shape3,
            R.drawable.tag_shape2,
            R.drawable.tag_shape4,
            R.drawable.tag_shape2,
            R.drawable.tag_shape3,
            R.drawable.tag_shape1,
            R.drawable.tag_shape2,
            R.drawable.tag_shape7,
            R.drawable.tag_shape5,
            R.drawable.tag_shape6,
            R.drawable.tag_shape1,
            R.drawable.tag_shape7};
    /**
     * The full pool of tags from the server; changeTag draws from it on each refresh.
     */
    private List<String> listTag = new ArrayList<>();

    /**
     *@description 从请求回来的一排热词里面随机取出若干个不重复的热词
     */
    private void changeTag() {
        // The picked set starts empty each round, so earlier picks do not carry over.
        if (set != null) {
            set.clear();
        }
        // count is the smaller of the drawable count and the number of distinct tags: with 20 tags
        // holding 10 distinct words, count is 10 and the loop draws until all 10 are in the set,
        // whereas a 14 limit could never be met and the loop would not end.
        if (listTag.size() > 0) {
            // 不重复的热词不足时以实际数量为准
            int count = Math.min(mDrawable.length, new HashSet<>(listTag).size());
            while (set.size() < count) {
                set.add(listTag.get(rand.nextInt(listTag.size())));
            }
        }
        if (tag != null) {
            tag.clear();
        }
        // The set is copied into the tag list, whose order then decides which tag each position in
        // onClick(int) refers to.
        for (String tagName : set) {
            tag.add(tagName);
        }
        // The tag group is only rebuilt when at least one tag was picked.
        if (tag != null && tag.size() > 0) {
            search_tips.initViews(tag, mDrawable, this);
        }
    }

    /**
     * @description 删除历史按钮处理
     */
    private void deleteHistory() {
        // Deletes every history row in the table, then disables the clear button.
        HistoryTitleBean.deleteAll(HistoryTitleBean.class);
        clearHistory.setEnabled(false);
        // 发送一条消息
        Message msg = new Message();
        // The message's fields are not read by the handler; sending it only queues the list
        // refresh on the handler's thread.
        msg.arg1 = 1;
        msg.arg2 = 2;
        msg.what = 3;
        handler.sendMessage(msg);
    }

    /**
     * 删除历史后刷新历史记录列表
     */

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Removes the loaded history rows from the adapter and redraws; with no adapter set,
            // nothing happens.
            if (historyAdapter != null) {
                historyAdapter.remove(mHistoryTitleBeans);
                historyAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * @param query
     * @description 把搜索数据保存到数据库中
     */
    private void insertIntoHistory(String query) {
        // The list is reloaded with every stored row, not only the six shown.
        mHistoryTitleBeans = HistoryTitleBean.listAll(HistoryTitleBean.class);
        // Looks up rows whose title equals the trimmed keyword; "  abc " matches a stored "abc".
        List<HistoryTitleBean> titleBeanList = HistoryTitleBean.find(HistoryTitleBean.class, "TITLES=?", query.trim());
        HistoryTitleBean temp = null;
        // The loop leaves temp as the last matching row, or null when none matched; a first-time
        // keyword therefore leaves temp null, it is not in the list, and a new row is saved below.
        for (int i = 0; i < titleBeanList.size(); i++) {
            temp = titleBeanList.get(i);
        }

        // 如果搜索的关键字和历史记录不同 就插入到数据库中
        if (!mHistoryTitleBeans.contains(temp)) {
            HistoryTitleBean bean = new HistoryTitleBean(query.trim());
            bean.save();
            // Kept with the saved rows, so that clearing the history sees this entry too.
            mHistoryTitleBeans.add(bean);
        }
    }

    @Override
    public void onClick(int position) {
        selectWordLayout.setVisibility(View.GONE);
        // position indexes the tag list built by changeTag; the chosen tag fills the box and is
        // searched like a typed keyword.
        search_input_edit.setText(tag.get(position));
        search_input_edit.setSelection(tag.get(position).length());
        // 注意这个地方要加上TextUtils.isEmpty(str)判断 表示：为空则不搜索
        if (!TextUtils.isEmpty(search_input_edit.getText().toString())) {
            forwardSearch(search_input_edit.getText().toString());
        }
    }
}
