/*
 * Covers search, a book's detail page and its chapter list, starting from a guest whose shelf is
 * empty. The search test checks the hot tags, typed suggestions, coloured matches in results, the
 * empty result view and search history. The detail test adds and removes the book against both the
 * server shelf and the local table. It then opens the reader, caches the whole book, and checks
 * that an unknown gid is refused. The chapter-list test checks that rotation keeps one list and
 * that a list stored in ACache is shown instead of fetching.
 */
package com.dalvalix;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalix.activity.BookDetailActivity;
import com.dalvalix.activity.QuanMinChapterActivity;
import com.dalvalix.activity.ReadActivity;
import com.dalvalix.activity.SearchActivity;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.constant.Constants;
import com.dalvalix.entity.Book;
import com.dalvalix.entity.HistoryTitleBean;
import com.dalvalix.start.Phone;
import com.dalvalix.utils.ACache;
import com.dalvalix.utils.OfflineUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 6 to 8: search, the book's detail and its chapter list. */
@RunWith(RobolectricTestRunner.class)
public class SearchDetailJobTest {

    private Phone main() {
        // imgCancel skips the gender chooser, so the shelf starts with no books.
        return new Phone().launch().waitMs(2600).tap("btnEntryApp").tap("以后再说").tap("imgCancel");
    }

    private Phone search(Phone phone, String words) {
        return phone.type("search_input_edit", words).tap("search_input_search");
    }

    @Test
    public void searchTagsSuggestionsResultsAndHistory() {
        Phone phone = main().menu("action_share");
        assertEquals(SearchActivity.class, phone.current().getClass());
        android.view.ViewGroup tags = (android.view.ViewGroup) phone.find("search_tips");
        HashSet<String> distinct = new HashSet<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            distinct.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        assertTrue(tags.getChildCount() > 0 && tags.getChildCount() <= 14);
        // There are between 1 and 14 tags, and no two have the same text.
        assertEquals(tags.getChildCount(), distinct.size());

        phone.type("search_input_edit", "星");
        // Typing one character already lists suggestions.
        assertTrue(phone.screen().contains("search_history_tv: 星海彼岸"));
        phone.tap("search_input_search");
        ListView results = (ListView) phone.find("search_list");
        assertEquals(2, results.getCount());
        Spanned name = (Spanned) ((TextView) phone.find("星河剑主")).getText();
        ForegroundColorSpan[] spans = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        // Only the matched part of the name is coloured: one span over index 0 to 1, the typed
        // character.
        assertEquals(1, spans.length);
        assertEquals(0, name.getSpanStart(spans[0]));
        assertEquals(1, name.getSpanEnd(spans[0]));
        // Clearing the text brings back the history view with its clear button.
        phone.type("search_input_edit", "").tap("clear_history");
        assertEquals(0, HistoryTitleBean.count(HistoryTitleBean.class));

        search(phone, "  星 ");
        search(phone, "无此书");
        assertTrue(phone.find("search_empty_layout").isShown());
        List<HistoryTitleBean> history = HistoryTitleBean.listAll(HistoryTitleBean.class);
        // Both searches are stored, including the one with no results.
        assertEquals(2, history.size());
        // The padded query is stored trimmed.
        assertEquals("星", history.get(0).getTitles());

        search(phone, "星").tap("星河剑主");
        assertEquals(BookDetailActivity.class, phone.current().getClass());
        phone.back().type("search_input_edit", "").tap("clear_history");
        assertEquals(0, HistoryTitleBean.count(HistoryTitleBean.class));
    }

    @Test
    public void detailShowsBookAndAddsRemovesAndReads() throws Exception {
        Phone phone = search(main().menu("action_share"), "星河").tap("星河剑主");
        String screen = phone.screen();
        assertTrue(screen.contains("author: 作者：墨川"));
        assertTrue(screen.contains("type: 类型：玄幻"));
        assertTrue(screen.contains("word_count: 状态：连载中"));
        assertTrue(screen.contains("tv_last_new1: 第5章 归途"));
        String updated = ((TextView) phone.find("update_time")).getText().toString();
        // The relative update time must not come out in decades.
        assertFalse(updated, updated.contains("decade"));
        String shelfId = ReadApplication.getShelf().getBookShelfName();

        phone.tap("book_detail_info_add");
        // Adding swaps the button text to the remove label and puts gid 1001 on the server shelf
        // and in the local table.
        assertEquals("移出书架", ((TextView) phone.find("book_detail_info_add_text")).getText().toString());
        assertTrue(ShelfServer.gids(shelfId).contains("1001"));
        assertEquals(1, Book.find(Book.class, " GID = ?", "1001").size());
        phone.tap("book_detail_info_add");
        assertFalse(ShelfServer.gids(shelfId).contains("1001"));
        // Removing empties the local table, since the shelf held nothing before.
        assertEquals(0, Book.count(Book.class));

        phone.tap("lv_last_new");
        assertEquals(ReadActivity.class, phone.current().getClass());
        // The latest-chapter row opens the reader at chapter 5.
        assertEquals(5, phone.current().getIntent().getIntExtra("currentSort", 0));
        // Two backs close the reader's guide and then the reader.
        phone.back().back().tap("book_detail_info_search");
        assertEquals(QuanMinChapterActivity.class, phone.current().getClass());
        phone.back().menu("action_downlod_all");
        // Caching a book that is not on the shelf first asks to add it; confirming caches every
        // chapter up to 5.
        assertTrue(phone.screen().contains("message: 需要将该书添加到书架吗? ^ ^"));
        phone.newToasts();
        phone.tap("确定");
        assertTrue(phone.newToasts().contains("缓存成功"));
        assertNotNull(OfflineUtils.readChapter("1001", 5));
        phone.back().back();
        assertTrue(phone.screen().contains("item_book_shelf_downloaded: 已缓存至最新"));
        phone.longPress("星河剑主").tap("缓存全本");
        // The shelf row shows the book fully cached, so caching it again only reports that.
        assertTrue(phone.newToasts().contains("该书已缓存"));

        search(phone.menu("action_share"), "青石").tap("青石问道").tap("book_detail_info_add").menu("action_downlod_all");
        // For a book already on the shelf, downloading asks nothing and the pages close back to
        // search.
        assertEquals(SearchActivity.class, phone.current().getClass());
        assertTrue(phone.newToasts().contains("缓存成功"));
        assertNotNull(OfflineUtils.readChapter("1002", 4));

        phone.start(new android.content.Intent(phone.app(), BookDetailActivity.class).putExtra("gid", "9999"));
        assertTrue(phone.newToasts().contains("网络错误,请检查网络设置"));
        // An unknown gid gives the network error and the detail page closes.
        assertEquals(SearchActivity.class, phone.current().getClass());
    }

    @Test
    public void chapterListIsCachedAnHourAndOpensTheReader() {
        // rotate recreates the activity, after which exactly one chapter list may exist.
        Phone phone = search(main().menu("action_share"), "青石").tap("青石问道").tap("info_goto_catalog_tv").rotate();
        assertEquals(QuanMinChapterActivity.class, phone.current().getClass());
        int lists = 0;
        for (android.view.View v : phone.views()) {
            lists += v.getId() == com.dalvalix.R.id.pull_refresh_list ? 1 : 0;
        }
        assertEquals(1, lists);
        assertEquals(4, ((ListView) phone.find("pull_refresh_list")).getCount());
        String url = String.format(Constants.API.QUANMINCHAPTER, "1002", "6002");
        // Stores a one-chapter list under the API URL for 1002 and 6002 for 3600 seconds.
        ACache.get(phone.app()).put(url, "[{\"item\":[{\"sort\":1,\"chapter_name\":\"cached\"}]}]", 3600);
        phone.back().tap("info_goto_catalog_tv");
        // Reopening shows the one cached chapter, not the server's four.
        assertEquals(1, ((ListView) phone.find("pull_refresh_list")).getCount());
        phone.tap("chapter_list_buttom_btn").tap("1 . cached");
        assertEquals(ReadActivity.class, phone.current().getClass());
        // The cached row opens the reader at chapter sort 1.
        assertEquals(1, phone.current().getIntent().getIntExtra("currentSort", 0));
    }
}
