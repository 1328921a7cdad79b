/*
 * Drives the reader on 星河剑主 (gid 1001, nid 6001, five chapters): turning pages within and across
 * chapters, and stopping at the first and last chapter. It also checks that the reading place is
 * saved and restored from the shelf, and covers bookmarks and caching chapters for offline
 * reading. read(sort) reaches the reader through the male shelf and the chapter list.
 * serverChapter fetches a chapter's text from the server so the pages shown can be compared
 * against it. Page indexes are read from tv_single as "page/pages".
 */
package com.dalvalix;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.beldania.framework.utils.PreferencesUtils;
import com.dalvalix.activity.BookDirActivity;
import com.dalvalix.activity.ReadActivity;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.entity.Book;
import com.dalvalix.entity.BookMark;
import com.dalvalix.entity.QuanMinChapterContent;
import com.dalvalix.start.Phone;
import com.dalvalix.ui.ReaderGuideDialog;
import com.dalvalix.utils.BookShelfUtils;
import com.dalvalix.service.DownloadServiceOffCache;
import com.dalvalix.utils.OfflineUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 10: the reader, its contents and bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobTest {

    /** The male shelf, then 星河剑主's chapter list, then chapter sort in the reader with its guide closed. */
    private Phone read(int sort) {
        Phone phone = new Phone().launch().waitMs(2600).tap("btnEntryApp").tap("以后再说").tap("btnMale").tap("星河剑主");
        ListView chapters = (ListView) phone.find("pull_refresh_list");
        // List positions start at 0, so chapter sort 2 is position 1.
        chapters.performItemClick(chapters, sort - 1, sort - 1);
        phone.settle();
        return phone;
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static String serverChapter(int sort) throws Exception {
        // The range sort..sort asks for exactly one chapter.
        try (InputStream in = new URL("http://www.novel-service.example/chapter/content.php?gid=1001&nid=6001&sort=" + sort + "&sort_end=" + sort).openStream()) {
            return new Gson().fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), QuanMinChapterContent.class).getContent();
        }
    }

    @Test
    public void pagesCoverTheChapterAndTurnAcrossChapters() throws Exception {
        Phone phone = read(2);
        assertEquals(ReadActivity.class, phone.current().getClass());
        assertTrue(phone.dialog() instanceof ReaderGuideDialog);
        phone.touch("content", 0.5f, 0.5f);
        // A touch in the middle of the page closes the guide shown on first opening.
        assertNull(phone.dialog());

        StringBuilder all = new StringBuilder();
        // The total page count is the part after "/".
        int pages = Integer.parseInt(text(phone, "tv_single").split("/")[1]);
        assertTrue(pages > 1);
        for (int i = 1; i <= pages; i++) {
            assertEquals(i + "/" + pages, text(phone, "tv_single"));
            all.append(text(phone, "tv_desc"));
            // A tap on the text turns forward; after the last page it opens chapter 3 at page 1.
            phone.tap("tv_desc");
        }
        // The pages joined together equal the server text, so no text is lost or repeated at page
        // breaks.
        assertEquals(serverChapter(2), all.toString());
        assertEquals("第3章 惊变", text(phone, "title"));
        assertTrue(text(phone, "tv_single").startsWith("1/"));

        // A touch near the left edge turns back, here to the last page of chapter 2.
        phone.touch("tv_desc", 0.1f, 0.5f);
        assertEquals("第2章 风起", text(phone, "title"));
        assertEquals(pages + "/" + pages, text(phone, "tv_single"));
    }

    @Test
    public void firstAndLastChapterOfTheBookStop() {
        // back is used to close the guide so the page can be touched.
        Phone phone = read(1).back();
        phone.newToasts();
        phone.touch("tv_desc", 0.1f, 0.5f);
        assertTrue(phone.newToasts().contains("已经是第一章了"));
        assertEquals("第1章 初临", text(phone, "title"));

        phone.menu("action_dir").tap("chapter_list_buttom_btn").tap("5 . 第5章 归途");
        String[] page = text(phone, "tv_single").split("/");
        // Taps from the current page up to the last one, so the next tap must be refused.
        for (int i = Integer.parseInt(page[0]); i < Integer.parseInt(page[1]); i++) {
            phone.tap("tv_desc");
        }
        phone.newToasts();
        phone.tap("tv_desc");
        assertTrue(phone.newToasts().contains("已经是最后一章了"));
        assertEquals("第5章 归途", text(phone, "title"));
    }

    @Test
    public void placeIsKeptAndTheShelfReopensIt() {
        PreferencesUtils.putInt(ReadApplication.getInstance(), "QuanMinPreferences", "sort", 1);
        Phone phone = read(2).back();
        // Pages forward until chapter 3 opens, then one more tap moves to its second page.
        while (!text(phone, "title").equals("第3章 惊变")) {
            phone.tap("tv_desc");
        }
        phone.tap("tv_desc");
        Book row = Book.find(Book.class, " GID = ?", "1001").get(0);
        assertEquals(3, row.getReaderSort());
        // The page is stored counting from 0, so the page shown as "2/…" is stored as 1.
        assertEquals(1, row.getReaderPage());
        assertTrue(row.getLastReadTime() > 0);
        assertEquals(3, BookShelfUtils.getReadNumber("1001"));
        String page = text(phone, "tv_desc"), index = text(phone, "tv_single");

        phone.back();
        // The book just read is first on the shelf.
        assertEquals("星河剑主", ((Book) ((ListView) phone.find("lv")).getItemAtPosition(0)).getName());
        phone.tap("星河剑主");
        assertEquals(ReadActivity.class, phone.current().getClass());
        // The guide is not shown again on reopening.
        assertNull(phone.dialog());
        assertEquals("第3章 惊变", text(phone, "title"));
        assertTrue(index.startsWith("2/"));
        assertEquals(index, text(phone, "tv_single"));
        // Reopening shows the same chapter, index and page text as when leaving.
        assertEquals(page, text(phone, "tv_desc"));
    }

    @Test
    public void bookmarksReopenAndDelete() {
        // Adds a bookmark on page 2 of chapter 2, making the only BookMark row.
        Phone phone = read(2).back().tap("tv_desc").menu("action_mark");
        assertEquals(1, BookMark.count(BookMark.class));
        phone.menu("action_dir");
        assertEquals(BookDirActivity.class, phone.current().getClass());
        // Contents rows read "sort . name".
        assertTrue(phone.screen().contains("item_chapter_list_num: 2 . 第2章 风起"));
        phone.tap("书签").tap("第2章 风起");
        assertEquals(ReadActivity.class, phone.current().getClass());
        assertTrue(text(phone, "tv_single").startsWith("2/"));

        phone.menu("action_dir").tap("书签").longPress("第2章 风起").tap("确定");
        assertEquals(0, BookMark.count(BookMark.class));
        // A long press confirmed with 确定 deletes the mark, and the empty view replaces the list.
        assertTrue(phone.find("no_book_mark").isShown());
        assertEquals(0, ((ListView) phone.find("pull_refresh_list")).getCount());
    }

    @Test
    public void followingChaptersAreCachedForOfflineReading() {
        Phone phone = read(2).back();
        phone.newToasts();
        phone.menu("action_cache");
        // action_cache stores the chapters after the current one; chapters 3 to 5 must then be
        // readable offline.
        assertTrue(phone.newToasts().contains("缓存完成"));
        for (int sort = 3; sort <= 5; sort++) {
            assertNotNull(OfflineUtils.readChapter("1001", sort));
        }
        Intent again = new Intent().putExtra("book_copy", Book.find(Book.class, " GID = ?", "1001").get(0)).putExtra("currentSort", 3).putExtra("count", 1);
        // START_REDELIVER_INTENT makes Android restart the service with the same intent if it is
        // killed mid-download.
        assertEquals(Service.START_REDELIVER_INTENT, Robolectric.setupService(DownloadServiceOffCache.class).onStartCommand(again, 0, 1));

        // Offline, the contents are this book's, after another book's chapter list was opened.
        phone.back().tap("青石问道").back().tap("星河剑主");
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) phone.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        phone.menu("action_dir");
        // Five rows means the contents are 1001's, not those of 青石问道, which has four chapters.
        assertEquals(5, ((ListView) phone.find("pull_refresh_list")).getCount());
        phone.tap("书签");
        // No bookmark was made in this test, so the bookmarks tab is empty.
        assertTrue(phone.find("no_book_mark").isShown());
    }
}
