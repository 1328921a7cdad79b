/*
 * Shows the detail page for one book, identified by the gid extra. From it the user can put the
 * book on the current bookshelf or take it off, open the reader, the catalog or the latest
 * chapter, or ask for a full download. onCreate sets the theme and layout, binds the views,
 * registers on the EventBus and calls initViews, which starts the detail request. The success
 * callback fills the views and sets result, the on-shelf flag read by the add button and
 * changeBtnBg. Shelf changes go to the server first, touch the local Book table only on success,
 * and then post a GenderEvent of type 2, which this activity also receives and answers by fetching
 * the details again.
 */
package com.dalvalix.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvalix.R;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.constant.Constants;
import com.dalvalix.entity.Book;
import com.dalvalix.entity.BookShelf;
import com.dalvalix.entity.Theme;
import com.dalvalix.event.GenderEvent;
import com.dalvalix.ui.ExpandableTextView;
import com.dalvalix.ui.MaterialDialog;
import com.dalvalix.utils.BookShelfUtils;
import com.dalvalix.utils.ImageLoaderUtils;
import com.dalvalix.utils.LogUtils;
import com.dalvalix.utils.SkipUtils;
import com.dalvalix.utils.UIHelper;
import com.dalvalix.utils.book.BookManager;
import com.dalvalix.utils.http.JHttpClient;
import com.dalvalix.utils.http.JsonResponseHandler;
import com.dalvalix.utils.http.StringResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * 小说详情
 */
public class BookDetailActivity extends ToolBarActivity {

    @InjectView(R.id.book_info_reward)
    ImageView bookInfoReward;
    @InjectView(R.id.book_detail_info_title)
    TextView bookDetailInfoTitle;
    @InjectView(R.id.author)
    TextView author;
    @InjectView(R.id.type)
    TextView type;
    @InjectView(R.id.word_count)
    TextView wordCount;
    @InjectView(R.id.author_and_type)
    LinearLayout authorAndType;
    @InjectView(R.id.update_time)
    TextView updateTime;
    @InjectView(R.id.book_detail_info_add_iv)
    ImageView bookDetailInfoAddIv;
    @InjectView(R.id.book_detail_info_add_text)
    TextView bookDetailInfoAddText;
    @InjectView(R.id.book_detail_info_add)
    RelativeLayout bookDetailInfoAdd;
    @InjectView(R.id.dis_post_detail_talk2)
    ImageView disPostDetailTalk2;
    @InjectView(R.id.book_detail_info_search_text)
    TextView bookDetailInfoSearchText;
    @InjectView(R.id.book_detail_info_search)
    RelativeLayout bookDetailInfoSearch;
    @InjectView(R.id.bd_updatetime)
    TextView bdUpdatetime;
    @InjectView(R.id.tv_last_new1)
    TextView tvLastNew1;
    @InjectView(R.id.info_goto_catalog_tv)
    TextView infoGotoCatalogTv;
    @InjectView(R.id.info_intro_tv)
    TextView infoIntroTv;
    @InjectView(R.id.expandable_text)
    TextView infoContentBrief;
    @InjectView(R.id.bd_container)
    ScrollView bdContainer;
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;
    @InjectView(R.id.load_error_hint_btn)
    ImageView loadErrorHintBtn;
    @InjectView(R.id.tv_last_new1_time)
    TextView tvLastNew1Time;
    @InjectView(R.id.lv_last_new)
    LinearLayout lv_last_new;

    @InjectView(R.id.expand_text_view)
    ExpandableTextView expandTextView;
    @InjectView(R.id.layout_content)
    RelativeLayout mLayoutContent;


    private List<Book> dataNetList = new ArrayList<Book>();
    String gid;
    String title;

    /**
     * Refilled from the local Book table, pinned books first and then newest; setBg is the method
     * that reads it.
     */
    List<Book> dataBaseList = new ArrayList<Book>();
    /**
     * Holds 1 when the book's gid is in the local Book table and 0 otherwise. onClick uses it to
     * choose between removing and adding, and changeBtnBg uses it to pick the icon, text and
     * background.
     */
    int result = 0;
    /**
     * Every successful detail response is appended, so index 0 always holds the first one;
     * addShelf stores that element in the local shelf table.
     */
    List<Book> mCopyList = new ArrayList<Book>();
    /**
     * The last BookShelf row, read once in initViews. Its name is sent as bookshelf_id in the add
     * and remove requests.
     */
    private BookShelf shelf;
    Book record;
    private PrettyTime prettyTime = new PrettyTime();
    private MaterialDialog mMaterialDialog;
    /**
     * Taken from the detail response. The catalog screen receives it as a string, while
     * LastChapter parses it as an int.
     */
    private String nid;
    /**
     * Null until the detail request succeeds. The reader, catalog, latest-chapter and
     * full-download actions all pass it on.
     */
    Book mBook;
    /**
     * Read from the readerPage extra. 0 labels the read button with book_info_search; any other
     * value labels it with book_info_goon.
     */
    int readerpage = 0;// 阅读跳转标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the theme is applied before setContentView so the inflated views use
        // it, and views are injected before initViews touches them.
        super.onCreate(savedInstanceState);
        setTheme(ReadApplication.getThemeResources());
        setContentView(R.layout.activity_book_info);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the bus stops delivering GenderEvents to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("NewApi")
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, so the top padding by sbar is reapplied each time; below API
        // 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 19) {
            /**留出空间，给状态栏*/
            mLayoutContent.setPadding(0, sbar, 0, 0);
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        dataBaseList = Book.find(Book.class, " 1=1 ORDER BY IS_TOP DESC,LAST_TIME DESC ");
        toolbar.setTitle(getString(R.string.book_detail));
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(onMenuItemClick);
        // initViews expects the intent to carry extras. getInt returns 0 when readerPage is
        // absent, which selects the start-reading label.
        Bundle bundle = getIntent().getExtras();
        gid = bundle.getString("gid");
        title = bundle.getString("book_title");
        readerpage = bundle.getInt("readerPage");

        shelf = BookShelf.last(BookShelf.class);

        // With an empty gid no request is sent, so the fill-in done by the success callback never
        // happens.
        if (!TextUtils.isEmpty(gid))
            getBookCopyDetailByGid(gid);

        // DAYTHEME selects the light drawables and anything else the dark ones. changeBtnBg
        // repeats this choice for the add button.
        if (ReadApplication.getThemeValue() == Theme.DAYTHEME) {
            bookDetailInfoAdd.setBackgroundResource(R.drawable.light_btn_red_bg);
            bookDetailInfoSearch.setBackgroundResource(R.drawable.light_btn_red_bg);
        } else {
            bookDetailInfoAdd.setBackgroundResource(R.drawable.dark_btn_red_bg);
            bookDetailInfoSearch.setBackgroundResource(R.drawable.dark_btn_red_bg);
        }
    }


    /**
     * Returns 1 if any stored Book has the same gid once surrounding whitespace is trimmed, and 0
     * otherwise; the loop stops at the first match. For example, a stored " 123" matches gid
     * "123", and an empty table gives 0. It reloads the table first so that shelf changes made
     * since initViews are counted.
     */
    private int setBg() {
        int IS_COLLECT = 0;
        dataBaseList = Book.find(Book.class, " 1=1 ORDER BY IS_TOP DESC,LAST_TIME DESC ");
        for (int m = 0; m < dataBaseList.size(); m++) {
            if (dataBaseList.get(m).getGid().trim()
                    .equals(gid.trim())) {
                IS_COLLECT = 1;
                break;
            }
        }
        return IS_COLLECT;
    }

    /**
     * 通过gid网络请求
     * 获取书籍详情
     *
     * @param gid 书籍gid
     */
    private void getBookCopyDetailByGid(String gid) {
        // Sends gid as the only query parameter. Besides initViews, the GenderEvent handler calls
        // this again after shelf changes, so the callback must be able to refill views that are
        // already filled.
        final RequestParams params = new RequestParams();
        params.put("gid", gid);
        LogUtils.e(gid);
        JHttpClient.get(Constants.API.getBookDetail, params, new JsonResponseHandler<Book>(Book.class) {
            @Override
            public void onSuccess(Book books) {
                super.onSuccess(books);
                // A response that parses to null is treated like a missing book: the screen shows
                // a toast and closes.
                if (null != books) {
                    mBook = books;
                    mCopyList.add(books);
                    // Passing 0 recomputes result from the local table on every load, so after a
                    // refetch the add button reflects that table.
                    changeBtnBg(0);
                    nid = books.getNid();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    // A 10-digit lastTime is taken as seconds and padded to milliseconds, so
                    // "1234567890" becomes "1234567890000". Other lengths are used as given. The
                    // padded value is written back into the same Book object that mBook refers to,
                    // and Long.valueOf throws NumberFormatException for non-numeric text.
                    if (books.getLastTime().length() == 10)
                        books.setLastTime(books.getLastTime() + "000");
                    long now = Long.valueOf(books.getLastTime());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(now);
                    bdContainer.setVisibility(View.VISIBLE);
                    pbLoading.setVisibility(View.GONE);
                    // The cover is set only when ImageLoader is initialised. The thumbnail URL
                    // from getImgUrl_t is preferred, and getImgUrl is used when that URL is empty
                    // or when display throws UnsupportedOperationException. The options use
                    // nocover as the placeholder image.
                    if (ImageLoader.getInstance().isInited()) {
                        DisplayImageOptions io = ImageLoaderUtils.createOptions(R.drawable.nocover);// 加载图片
                        if (!TextUtils.isEmpty(books.getImgUrl_t())) {
                            try {
                                ImageLoaderUtils.display(books.getImgUrl_t(), bookInfoReward, io);
                            } catch (UnsupportedOperationException ex) {
                                ImageLoaderUtils.display(books.getImgUrl(), bookInfoReward, io);
                            }
                        } else {
                            ImageLoaderUtils.display(books.getImgUrl(), bookInfoReward, io);
                        }
                    }
                    bookDetailInfoTitle.setText(books.getName());
                    author.setText(UIHelper.setFormatText(R.string.author, books.getAuthor()));
                    // A null category or status is shown as a fixed fallback text rather than the
                    // word null.
                    type.setText(UIHelper.setFormatText(R.string.type, books.getCategory() == null ? "其他" : books.getCategory()));
                    wordCount.setText(UIHelper.setFormatText(R.string.status, books.getStatus() == null ? "其他" : books.getStatus()));
                    // PrettyTime turns the millisecond value into a relative phrase, and every
                    // space is stripped from it before formatting.
                    updateTime.setText(UIHelper.setFormatText(R.string.last_update, prettyTime.format(new Date(now)).replace(" ", "")));
                    // The description is prefixed with two full-width spaces so its first line
                    // appears indented.
                    expandTextView.setText("　　" + books.getDesc());
                    tvLastNew1.setText(books.getLastChapterName());
                    // The latest-chapter date uses the same millisecond value, formatted as
                    // yyyy-MM-dd.
                    tvLastNew1Time.setText(sdf.format(calendar.getTime()));
                    if (readerpage == 0) {
                        bookDetailInfoSearchText.setText(R.string.book_info_search);
                    } else {
                        bookDetailInfoSearchText.setText(R.string.book_info_goon);
                    }

                } else {
                    Toast.makeText(BookDetailActivity.this, "书籍被小怪兽吞走了", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
			}

            @Override
            public void onStart() {
                super.onStart();
			}

            // On failure the screen closes with a toast, as for an empty answer.
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                Toast.makeText(BookDetailActivity.this, "网络错误,请检查网络设置", Toast.LENGTH_SHORT).show();
                finish();
			}
        });
    }

    /**
     * With type 0, result is recomputed from the local table. Any other value keeps the result the
     * caller has just set, as the add and remove callbacks do before calling with 1. On the shelf
     * the button shows the delete icon, the remove text and a gray background; off the shelf it
     * shows the add icon with the red background for the current theme.
     */
    private void changeBtnBg(int type) {
        if (type == 0) {
            result = setBg();
        }
        bookDetailInfoAddIv.setImageResource(result == 1 ? R.drawable.book_detail_info_del_img : R.drawable.book_detail_info_add_img);
        bookDetailInfoAddText.setText(result == 1 ? getString(R.string.remove_shelf) : getString(R.string.put_shelf));
        if (result == 1) {
            bookDetailInfoAdd.setBackgroundResource(R.drawable.common_btn_gray_bg);
        } else {
            if (ReadApplication.getThemeValue() == Theme.DAYTHEME) {
                bookDetailInfoAdd.setBackgroundResource(R.drawable.light_btn_red_bg);
            } else {
                bookDetailInfoAdd.setBackgroundResource(R.drawable.dark_btn_red_bg);
            }
        }
    }

    //缓存全本
    private void cacheAll() {
        // If the book is already shelved, this posts GenderEvent type 4 with the book and closes
        // the screen. Otherwise a dialog asks first. Confirming calls addShelf(1), which posts the
        // same type 4 event only after the server succeeds and leaves the screen open. Declining
        // closes the screen, and the dismiss listener does nothing.
        if (BookShelfUtils.checkShelf(mBook)) {
            EventBus.getDefault().post(new GenderEvent(4, mBook));//缓存全本
            finish();
        } else {
            mMaterialDialog = new MaterialDialog(BookDetailActivity.this);
            mMaterialDialog.setTitle("提示")
                    .setMessage("需要将该书添加到书架吗? ^ ^")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mMaterialDialog.dismiss();
                            addShelf(1);//加入书架
                        }
                    })
                    .setNegativeButton("不了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                            mMaterialDialog.dismiss();
                        }
                    }).setCanceledOnTouchOutside(true)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                        }
                    }).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clicks reach onMenuItemClick through the toolbar listener.
        getMenuInflater().inflate(R.menu.menu_book_detail, menu);
        return true;
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Only the full-download item sets a message, so only it shows a toast; returning true
            // reports every item as handled.
            String msg = "";
            switch (menuItem.getItemId()) {
                case R.id.action_downlod_all://缓存全本
                    msg += "缓存全本";
                    cacheAll();
                    break;
            }
            if (!msg.equals("")) {
                Toast.makeText(BookDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    };

    @OnClick({R.id.book_detail_info_add, R.id.book_detail_info_search, R.id.info_goto_catalog_tv,
            R.id.lv_last_new})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.book_detail_info_add:
                // The single add button toggles on result: 1 removes the book, anything else adds
                // it with type 0.
                if (result == 1) {
                    removeShelf();
                } else {
                    addShelf(0);
                }
                break;
            case R.id.book_detail_info_search://开始阅读
                SkipUtils.skipToReader(BookDetailActivity.this, mBook);
                break;
            case R.id.lv_last_new:
                LastChapter();//最新章节
                break;
            case R.id.info_goto_catalog_tv:
                // The catalog receives gid and nid as strings together with the book, with no
                // parsing, unlike LastChapter.
                Bundle bundle = new Bundle();
                bundle.putString("gid", gid);
                bundle.putString("nid", nid);
                bundle.putSerializable("book_copy", mBook);
                startActivity(new Intent(this, QuanMinChapterActivity.class).putExtras(bundle));
                break;
        }
    }


    /**
     * Opens the reader at the newest chapter by setting both totalCount and currentSort to the
     * chapter count, with readerPage 0. gid, nid and the chapter count must be decimal integer
     * strings, because Integer.valueOf throws NumberFormatException otherwise.
     */
    private void LastChapter() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("book_copy", mBook);
        bundle.putInt("totalCount", Integer.valueOf(mBook.getChapterCount()));
        bundle.putInt("currentSort", Integer.valueOf(mBook.getChapterCount()));
        bundle.putInt("gid", Integer.valueOf(gid));
        bundle.putInt("nid", Integer.valueOf(nid));
        bundle.putInt("readerPage", 0);
        startActivity(new Intent(BookDetailActivity.this,
                ReadActivity.class).putExtras(bundle));
    }


    /**
     * type 0 comes from the add button and type 1 from the full-download dialog. The request
     * carries the shelf name and gid. Local state changes only in onSuccess: result and the button
     * are updated first, then the first fetched copy is stored, then the event for the caller's
     * type is posted. The onFailure(String) overload shows a toast, and the (int, String) overload
     * only calls super.
     */
    private void addShelf(final int type) {//书架中添加
        String url = String.format("http://www.novel-service.example/sex/index.php?act=bookshelf_into&bookshelf_id=%s&gid=%s",
                shelf.getBookShelfName(), gid);
        LogUtils.e(url);
        JHttpClient.get(url, null, new StringResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                result = 1;
                changeBtnBg(1);
                // Relies on the detail request having succeeded, since mCopyList is filled only
                // there.
                BookShelfUtils.addShelfDataBase(shelf, mCopyList.get(0));
                record = BookManager.getInstance().getById(gid);
                /**添加书籍后发送刷新事件*/
                if (type == 0) {//点击添加书籍
                    // Because this activity is registered for GenderEvent, type 2 also comes back
                    // to it and triggers a fresh detail load.
                    EventBus.getDefault().post(new GenderEvent(2));
                } else if (type == 1) {//缓存全本添加书籍
                    EventBus.getDefault().post(new GenderEvent(4, mBook));//缓存全本
                }
                Toast.makeText(BookDetailActivity.this, "添加成功", Toast.LENGTH_SHORT).show();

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
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                Toast.makeText(BookDetailActivity.this, "添加失败", Toast.LENGTH_SHORT).show();

            }
        });

    }

    private void removeShelf() {//书架中移除
        // While the application reports a download in progress, removal is refused with a toast
        // and no request is sent.
        if (ReadApplication.getInstance().isDownload()) {
            Toast.makeText(this, "该书籍正在缓存,请稍后移除", Toast.LENGTH_SHORT).show();
        } else {
            String url = String.format("http://www.novel-service.example/sex/index.php?act=bookshelf_del&bookshelf_id=%s&gid=%s",
                    shelf.getBookShelfName(), gid);
            JHttpClient.get(url, null, new StringResponseHandler() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    // result is reset before changeBtnBg(1) so the button switches to the add
                    // state without rereading the table.
                    result = 0;
                    changeBtnBg(1);
                    // Removes every local Book row with this gid, then lets BookManager delete its
                    // own record for the same book.
                    Book.deleteAll(Book.class, "  GID = ? ", gid);
                    BookManager.getInstance().delete(BookDetailActivity.this, mBook);
                    record = BookManager.getInstance().getById(gid);
                    EventBus.getDefault().post(new GenderEvent(2));
                    Toast.makeText(BookDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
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
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    Toast.makeText(BookDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    @Subscribe
    public void onEventMainThread(GenderEvent event) {
        // Only type 2 is handled, including the events this activity posts after adding or
        // removing. The refetch recomputes result from the local table, so the button follows any
        // shelf change reported on the bus.
        if (event.getGenderType() == 2) {
            getBookCopyDetailByGid(gid);
        }
    }
}
