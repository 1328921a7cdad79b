/*
 * Displays a book chapter by chapter, splitting each chapter's text into pages sized to the
 * content view and turning pages on taps. A chapter comes from the offline cache or the server
 * through loadChapter, is split by paginate and splitPages, and is shown by showPage, which also
 * writes the place back to the shelf through keepPlace. Turning past either end of a chapter opens
 * the neighbouring chapter, and the options menu opens the directory, adds a bookmark or starts
 * the caching service for the chapters that follow, whose progress a local broadcast receiver
 * reports.
 */
package com.dalvalix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beldania.framework.utils.PreferencesUtils;
import com.dalvalix.R;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.constant.Constants;
import com.dalvalix.entity.Book;
import com.dalvalix.entity.BookMark;
import com.dalvalix.entity.QuanMinChapterContent;
import com.dalvalix.event.GenderEvent;
import com.dalvalix.listeners.ChapterContentListener;
import com.dalvalix.listeners.ReadPageClickListener;
import com.dalvalix.reader.OnReaderPageListener;
import com.dalvalix.service.DownloadServiceOffCache;
import com.dalvalix.ui.ReaderGuideDialog;
import com.dalvalix.utils.BookShelfUtils;
import com.dalvalix.utils.OfflineUtils;
import com.socks.okhttp.plus.OkHttpProxy;
import com.socks.okhttp.plus.callback.OkCallback;
import com.socks.okhttp.plus.parser.OkJsonParser;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 阅读页面: shows chapter currentSort of the book, page by page. Taps on the left third turn back,
 * other taps turn on, crossing into the previous or next chapter within 1..totalCount.
 */
public class ReadActivity extends ToolBarActivity {

    /** Cached chapters ahead of the one being read. */
    private static final int CACHE_COUNT = 10;

    private TextView mTitle, mContent, mPageIndex;
    private ProgressBar mLoading;
    /**
     * totalCount and currentSort are 1-based chapter numbers, so valid sorts run 1..totalCount;
     * readerPage is the 0-based index into mPages of the page on screen.
     */
    private int totalCount, currentSort, gid, nid, readerPage;
    private Book mBook;
    private QuanMinChapterContent mChapter;
    /**
     * Pages of the chapter on screen; it stays empty until the first chapter has been paged.
     */
    private List<String> mPages = new ArrayList<String>();
    /** Page to open once the chapter is paged; -1 is its last page. */
    private int mOpenPage;
    /**
     * X of the last touch-down on the content, or -1 when none has been recorded since the last
     * click.
     */
    private float mTouchX = -1;

    private final BroadcastReceiver mCacheReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Progress broadcasts carry the number of chapters cached so far in "cacheprogress".
            if ("android.intent.action.CART_BROADCAST_OFF".equals(action)) {
                Toast.makeText(ReadActivity.this, "已缓存" + intent.getIntExtra("cacheprogress", 0) + "章", Toast.LENGTH_SHORT).show();
            } else if ("android.intent.action.CART_BROADCAST_OFF_MSG_SUCCESS".equals(action)) {
                Toast.makeText(ReadActivity.this, "缓存完成", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ReadActivity.this, "缓存失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private final ReadPageClickListener mPageClickListener = new ReadPageClickListener() {
        @Override
        public void onClick() {
            // A press in the left third goes back and anything else goes forward; with a
            // 900-pixel-wide view, x below 300 turns back. A click with no recorded touch (x = -1)
            // also goes forward.
            if (mTouchX >= 0 && mTouchX < mContent.getWidth() / 3f) {
                previousPage();
            } else {
                nextPage();
            }
            // Reset so a later click that did not start with a touch-down is not judged by a stale
            // position.
            mTouchX = -1;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ReadApplication.getThemeResources());
        setContentView(R.layout.activity_reader);
        Bundle extras = getIntent().getExtras();
        totalCount = extras.getInt("totalCount");
        // A missing or zero currentSort extra starts at chapter 1.
        currentSort = Math.max(1, extras.getInt("currentSort"));
        gid = extras.getInt("gid");
        nid = extras.getInt("nid");
        readerPage = extras.getInt("readerPage");
        mBook = (Book) extras.getSerializable("book_copy");
        toolbar.setTitle(mBook.getName());
        setSupportActionBar(toolbar);
        mTitle = (TextView) findViewById(R.id.title);
        mContent = (TextView) findViewById(R.id.tv_desc);
        mPageIndex = (TextView) findViewById(R.id.tv_single);
        mLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTouchX = event.getX();
                }
                // Returning false leaves the event unconsumed, so the click listener still fires
                // after the position is saved.
                return false;
            }
        });
        mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageClickListener.onClick();
            }
        });
        IntentFilter filter = new IntentFilter("android.intent.action.CART_BROADCAST_OFF");
        filter.addAction("android.intent.action.CART_BROADCAST_OFF_MSG_SUCCESS");
        filter.addAction("android.intent.action.CART_BROADCAST_OFF_MSG_ERROR");
        // Registered through LocalBroadcastManager, so only broadcasts sent within this app's
        // process reach it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mCacheReceiver, filter);
        openChapter(currentSort, readerPage);
        // The flag defaults to true and is cleared before the dialog shows, so the guide appears
        // on the first opening only.
        if (PreferencesUtils.getBoolean(this, "QuanMinPreferences", "readerGuide", true)) {
            PreferencesUtils.putBoolean(this, "QuanMinPreferences", "readerGuide", false);
            new ReaderGuideDialog(this, R.layout.dialog_reader_guide).show();
        }
    }

    /**
     * Loads chapter sort, from the offline cache when it was saved, else from the server, and
     * opens page (-1 for the last).
     */
    private void openChapter(final int sort, final int page) {
        // Kept in a field that the pagination callback reads when it finishes, which may be after
        // a layout pass.
        mOpenPage = page;
        loadChapter(sort, new ChapterContentListener() {
            @Override
            public void onStart() {
                mLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(QuanMinChapterContent chapter) {
                // currentSort moves only once a chapter has loaded, so a failed load keeps the old
                // chapter and position for the next tap.
                currentSort = sort;
                mChapter = chapter;
                mTitle.setText(chapter.getChapter_name());
                paginate(chapter.getContent(), new OnReaderPageListener() {
                    @Override
                    public void onSuccess(List<String> pageData) {
                        mPages = pageData;
                        // -1 opens the last page; other values are clamped to the last page, so a
                        // saved page 7 in a chapter that now has 5 pages opens page index 4.
                        showPage(mOpenPage < 0 ? pageData.size() - 1 : Math.min(mOpenPage, pageData.size() - 1));
                    }

                    @Override
                    public void onFailure() {
                        Toast.makeText(ReadActivity.this, "本章没有内容", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure() {
                Toast.makeText(ReadActivity.this, "获取章节失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    private void loadChapter(int sort, final ChapterContentListener listener) {
        // onStart runs first and onFinish follows either result, so the loading bar is shown and
        // hidden around both the cache and the network path.
        listener.onStart();
        // A chapter saved offline is returned at once on this thread, without a network request.
        QuanMinChapterContent saved = OfflineUtils.readChapter(String.valueOf(gid), sort);
        if (saved != null) {
            listener.onSuccess(saved);
            listener.onFinish();
            return;
        }
        // The chapter number fills two slots of the URL template, after gid and nid.
        String url = String.format(Constants.API.QUANMINCHAPTER_CONTENT, gid, nid, sort, sort);
        // The empty anonymous subclass of OkJsonParser keeps QuanMinChapterContent in its generic
        // superclass, which type erasure would otherwise drop.
        OkHttpProxy.get().url(url).tag(this).enqueue(new OkCallback<QuanMinChapterContent>(new OkJsonParser<QuanMinChapterContent>() {
        }) {
            @Override
            public void onSuccess(int code, QuanMinChapterContent chapter) {
                listener.onSuccess(chapter);
                listener.onFinish();
            }

            @Override
            public void onFailure(Throwable e) {
                listener.onFailure();
                listener.onFinish();
            }
        });
    }

    /**
     * Splits the chapter into pages that fit the text view.
     */
    private void paginate(final String content, final OnReaderPageListener listener) {
        // Each posted retry runs after the view's queue drains, and posting repeats until the
        // height is non-zero.
        if (mContent.getHeight() == 0) {
            // Not laid out yet: page once the view has its size.
            mContent.post(new Runnable() {
                @Override
                public void run() {
                    paginate(content, listener);
                }
            });
            return;
        }
        int width = mContent.getWidth();
        int height = mContent.getHeight();
        float textSize = mContent.getTextSize();
        // Each character is taken to be textSize wide, so a 1080-pixel view with 40-pixel side
        // padding and 40-pixel text gives (1080 - 80) / 40 = 25 per line; both counts are at least
        // 1.
        int charsPerLine = Math.max(1, (int) ((width - mContent.getPaddingLeft() - mContent.getPaddingRight()) / textSize));
        // Lines per page is the inner height over the line height, e.g. 1600 pixels at 60 per line
        // gives 26.
        int linesPerPage = Math.max(1, (int) ((height - mContent.getPaddingTop() - mContent.getPaddingBottom()) / mContent.getLineHeight()));
        List<String> pages = splitPages(content, charsPerLine, linesPerPage);
        // Empty or null text yields no pages, which the caller reports as 本章没有内容.
        if (pages.isEmpty()) {
            listener.onFailure();
        } else {
            listener.onSuccess(pages);
        }
    }

    /**
     * Pages of at most linesPerPage lines of charsPerLine characters; a line break ends its line.
     * Every character of content lands on exactly one page, in order.
     */
    static List<String> splitPages(String content, int charsPerLine, int linesPerPage) {
        List<String> pages = new ArrayList<String>();
        if (content == null) {
            return pages;
        }
        int start = 0, lines = 0, column = 0;
        for (int i = 0; i < content.length(); i++) {
            // A newline ends its line, and a line also ends when it reaches charsPerLine
            // characters; a newline right after a full line therefore counts as one more line.
            if (content.charAt(i) == '\n') {
                lines++;
                column = 0;
            } else if (++column == charsPerLine) {
                lines++;
                column = 0;
            }
            // A page ends right after the character that completes linesPerPage lines. With 3
            // characters per line and 2 lines per page, "abcd\nef" gives "abcd\n" (abc fills one
            // line, d and the newline close the second) and then "ef".
            if (lines == linesPerPage) {
                pages.add(content.substring(start, i + 1));
                start = i + 1;
                lines = 0;
            }
        }
        // Whatever follows the last full page becomes a shorter final page.
        if (start < content.length()) {
            pages.add(content.substring(start));
        }
        return pages;
    }

    private void showPage(int page) {
        readerPage = page;
        mContent.setText(mPages.get(page));
        // The counter is 1-based, e.g. index 2 of 12 pages shows 3/12.
        mPageIndex.setText((page + 1) + "/" + mPages.size());
        // The place is written to the shelf on every page shown, including the first page after a
        // chapter opens.
        keepPlace();
    }

    private void nextPage() {
        if (readerPage + 1 < mPages.size()) {
            showPage(readerPage + 1);
        } else if (currentSort < totalCount) {
            // The next chapter opens at its first page; past totalCount only a toast is shown.
            openChapter(currentSort + 1, 0);
        } else {
            Toast.makeText(this, "已经是最后一章了", Toast.LENGTH_SHORT).show();
        }
    }

    private void previousPage() {
        if (readerPage > 0) {
            showPage(readerPage - 1);
        } else if (currentSort > 1) {
            // Going back across a chapter opens the previous one at its last page (-1).
            openChapter(currentSort - 1, -1);
        } else {
            Toast.makeText(this, "已经是第一章了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the place on the shelf's row of this book, so the shelf reopens it here.
     */
    private void keepPlace() {
        // Only a book already on the shelf has a row; otherwise nothing is saved.
        List<Book> rows = Book.find(Book.class, " GID = ?", String.valueOf(gid));
        if (rows.isEmpty()) {
            return;
        }
        Book row = rows.get(0);
        row.setReaderSort(currentSort);
        row.setReaderPage(readerPage);
        row.setLastReadTime(System.currentTimeMillis());
        row.save();
        // The count is the character offset where the current page starts: with earlier pages of
        // 400 and 380 characters, page index 2 gives 780.
        int chars = 0;
        for (int i = 0; i < readerPage; i++) {
            chars += mPages.get(i).length();
        }
        BookShelfUtils.updateReadRecord(this, row, mChapter, chars);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reader, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_dir:
                Bundle bundle = new Bundle();
                // gid and nid go to the directory as strings, while this screen receives them as
                // ints.
                bundle.putString("gid", String.valueOf(gid));
                bundle.putString("nid", String.valueOf(nid));
                bundle.putSerializable("book_copy", mBook);
                bundle.putInt("currentSort", currentSort);
                startActivity(new Intent(this, BookDirActivity.class).putExtras(bundle));
                finish();
                return true;
            case R.id.action_mark:
                // A bookmark needs a loaded chapter and pages; it is built from the page index,
                // chapter name and number, the time, up to the first 50 characters of the page and
                // the page's length.
                if (mChapter != null && !mPages.isEmpty()) {
                    String text = mPages.get(readerPage);
                    new BookMark(String.valueOf(gid), nid, readerPage, mChapter.getChapter_name(), currentSort,
                            System.currentTimeMillis(), text.substring(0, Math.min(50, text.length())), text.length()).save();
                    Toast.makeText(this, "书签已添加", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_cache:
                // On the last chapter there is nothing after it to cache.
                if (currentSort >= totalCount) {
                    Toast.makeText(this, "已经是最后一章了", Toast.LENGTH_SHORT).show();
                } else {
                    Intent service = new Intent(this, DownloadServiceOffCache.class);
                    service.putExtra("book_copy", mBook);
                    service.putExtra("currentSort", currentSort + 1);
                    // Caching starts at the next chapter, with count = min(10, chapters left) - 1:
                    // chapter 95 of 100 gives min(10, 5) - 1 = 4, chapter 10 of 100 gives 9, and
                    // the check above keeps it at 0 or more.
                    service.putExtra("count", Math.min(CACHE_COUNT, totalCount - currentSort) - 1);
                    startService(service);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCacheReceiver);
        // The shelf reloads its rows, so it reopens the book at the place kept here.
        EventBus.getDefault().post(new GenderEvent(-5));
    }
}
