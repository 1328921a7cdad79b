/*
 * Robolectric tests that drive the app through the Phone helper to check bookshelf behaviour end
 * to end. Each test starts at the shelf via shelf(), then edits Book rows in the local database
 * directly with find and save, or writes the sort preference. It then triggers the app by taps,
 * swipes or service calls and asserts on three things: the shelf ListView's order, the activity
 * that opened with its extras, and the server's shelf as read by ShelfServer. The tests rely on
 * the shelf starting with the three books 1001, 1002 and 1003.
 */
package com.dalvalix;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.beldania.framework.utils.PreferencesUtils;
import com.dalvalix.activity.QuanMinChapterActivity;
import com.dalvalix.activity.ReadActivity;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.entity.Book;
import com.dalvalix.service.DownloadService;
import com.dalvalix.start.Phone;
import com.dalvalix.utils.OfflineUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 5: the bookshelf. */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobTest {

    /**
     * Launches the app, waits 2600 ms for the start screens, then taps through three entry screens
     * by id or label to land on the shelf.
     */
    private Phone shelf() {
        return new Phone().launch().waitMs(2600).tap("btnEntryApp").tap("以后再说").tap("btnMale");
    }

    /**
     * Returns the first local row whose GID matches; get(0) throws IndexOutOfBoundsException if no
     * row exists.
     */
    private static Book row(String gid) {
        return Book.find(Book.class, " GID = ?", gid).get(0);
    }

    /**
     * Reads the adapter items in display order, so index 0 is the top of the shelf; each item must
     * be a Book or the cast fails.
     */
    private static List<String> names(Phone phone) {
        ListView lv = (ListView) phone.find("lv");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            names.add(((Book) lv.getItemAtPosition(i)).getName());
        }
        return names;
    }

    @Test
    public void tapOpensChapterListOrSavedPlaceAndPinGoesFirst() {
        Phone phone = shelf();
        // The rest of the file assumes exactly these three starting rows.
        assertEquals(ShelfServer.local().size(), 3);
        // Pinning must both move the book to position 0 and persist isTop as 1.
        phone.longPress("青石问道").tap("置顶");
        assertEquals("青石问道", names(phone).get(0));
        assertEquals(1, row("1002").getIsTop());

        // With no saved reading place, a tap opens the chapter list rather than the reader.
        phone.tap("星河剑主");
        assertEquals(QuanMinChapterActivity.class, phone.current().getClass());
        phone.back();
        // Saving sort 2 and page 1 gives the book a reading place; the swipe refreshes the shelf
        // before the tap, which should then open the reader with both values as extras.
        Book book = row("1001");
        book.setReaderSort(2);
        book.setReaderPage(1);
        book.save();
        phone.swipe("swipe_container", false).tap("星河剑主");
        assertEquals(ReadActivity.class, phone.current().getClass());
        assertEquals(2, phone.current().getIntent().getIntExtra("currentSort", 0));
        assertEquals(1, phone.current().getIntent().getIntExtra("readerPage", 0));
    }

    @Test
    public void refreshMarksOnlyBooksWithNewerServerTime() {
        Phone phone = shelf();
        // Taken right after startup, so 1001's lastTime is treated as the server's time for all
        // three books.
        long server = Long.parseLong(row("1001").getLastTime());
        // Cases: 1001 is set 1000 ms behind the server and must be marked; 1002 is kept equal and
        // 1003 is set 1000 ms ahead, so neither may be marked, since only a strictly newer server
        // time counts.
        String[][] cases = {{"1001", String.valueOf(server - 1000)}, {"1002", row("1002").getLastTime()}, {"1003", String.valueOf(Long.parseLong(row("1003").getLastTime()) + 1000)}};
        for (String[] c : cases) {
            Book b = row(c[0]);
            b.setLastTime(c[1]);
            b.save();
        }
        phone.menu("action_edit").tap("同步书架");
        assertEquals(1, row("1001").getHasUpdate());
        // Sync also copies the server time back into the marked row.
        assertEquals(String.valueOf(server), row("1001").getLastTime());
        assertEquals(0, row("1002").getHasUpdate());
        assertEquals(0, row("1003").getHasUpdate());
        phone.swipe("swipe_container", false).tap("星河剑主");
        // Opening a marked book clears its update flag.
        assertEquals(0, row("1001").getHasUpdate());
    }

    @Test
    public void sortFollowsTheSetting() {
        Phone phone = shelf();
        long t = System.currentTimeMillis();
        String[] readOrder = {"1003", "1001", "1002"};
        for (int i = 0; i < readOrder.length; i++) {
            Book b = row(readOrder[i]);
            // Gives last-read times t, t-1000 and t-2000 to 1003, 1001 and 1002 in that order.
            b.setLastReadTime(t - i * 1000);
            b.save();
        }
        // Sort 1 orders by most recent read, so 1003 comes first and 1002 last.
        PreferencesUtils.putInt(phone.app(), "QuanMinPreferences", "sort", 1);
        phone.swipe("swipe_container", false);
        assertEquals(java.util.Arrays.asList("都市至尊", "星河剑主", "青石问道"), names(phone));

        PreferencesUtils.putInt(phone.app(), "QuanMinPreferences", "sort", 0);
        phone.swipe("swipe_container", false);
        // Sort 0 orders by update time; the check compares against a descending sort of the stored
        // lastTime values instead of fixed names.
        List<String> byUpdate = new ArrayList<>(names(phone));
        List<Long> times = new ArrayList<>();
        for (String name : byUpdate) {
            times.add(Long.parseLong(Book.find(Book.class, " NAME = ?", name).get(0).getLastTime()));
        }
        List<Long> sorted = new ArrayList<>(times);
        Collections.sort(sorted, Collections.<Long>reverseOrder());
        assertEquals(sorted, times);
    }

    @Test
    public void cacheWholeBookThenRefuseAgain() {
        Phone phone = shelf();
        phone.longPress("青石问道").tap("缓存全本").tap("确定");
        assertTrue(phone.screen().contains("item_book_shelf_downloaded: 已缓存至最新"));
        assertEquals(1, row("1002").getHasOffline());
        // Chapters 1 to 4 must each be readable from offline storage after the whole book is
        // cached.
        for (int sort = 1; sort <= 4; sort++) {
            assertNotNull(OfflineUtils.readChapter("1002", sort));
        }
        // Drains earlier toasts so the next check sees only the one from the repeated cache
        // request.
        phone.newToasts();
        phone.longPress("青石问道").tap("缓存全本");
        assertTrue(phone.newToasts().contains("该书已缓存"));
    }

    @Test
    public void twoCachesAtOnceReportEachItsOwnBook() {
        Phone phone = shelf();
        final List<String> seen = new ArrayList<>();
        LocalBroadcastManager.getInstance(phone.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records each broadcast as gid@tag, where the tag is the int extra under key
                // "-1".
                seen.add(intent.getStringExtra("gid") + "@" + intent.getIntExtra("-1", -1));
            }
        }, new IntentFilter("android.intent.action.CART_BROADCAST"));
        DownloadService service = Robolectric.setupService(DownloadService.class);
        String[] gids = {"1001", "1002"};
        for (int i = 0; i < gids.length; i++) {
            // Each start carries its own book, a currentSort string and tag i, using start ids 1
            // and 2.
            Intent start = new Intent().putExtra("book_copy", row(gids[i])).putExtra("currentSort", "1").putExtra("-1", i);
            assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(start, 0, i + 1));
        }
        phone.waitMs(1000);
        assertTrue(seen.toString(), seen.contains("1001@0") && seen.contains("1002@1"));
        // Every broadcast must match one of the two exact pairs, so a book reported under the
        // other's tag fails.
        assertEquals(seen.toString(), seen.size(), Collections.frequency(seen, "1001@0") + Collections.frequency(seen, "1002@1"));
    }

    @Test
    public void deleteOneThenBatchJoinedThenAll() throws Exception {
        Phone phone = shelf();
        String shelfId = ReadApplication.getShelf().getBookShelfName();
        phone.longPress("都市至尊").tap("删除").tap("确定");
        // After one deletion, the server's shelf and the local rows must hold the same gids,
        // compared as sets.
        assertEquals(new java.util.HashSet<>(ShelfServer.gids(shelfId)), new java.util.HashSet<>(ShelfServer.local()));
        assertEquals(2, Book.count(Book.class));

        phone.tap("书单").tap("书架").longPress("星河剑主").tap("批量管理").tap("select_all");
        assertTrue(phone.screen().contains("delete: 删除(2)"));
        // With one book deselected, select_all clears the selection and the delete label loses its
        // count; tapping both books then selects two again.
        phone.tap("星河剑主").tap("select_all");
        assertTrue(phone.screen().contains("delete: 删除\n"));
        phone.tap("星河剑主").tap("青石问道");
        assertTrue(phone.screen().contains("delete: 删除(2)"));
        phone.tap("delete").tap("确定");
        assertEquals(0, Book.count(Book.class));
        assertEquals(Collections.emptyList(), ShelfServer.gids(shelfId));

        // With the shelf empty, the add button switches the pager to page 1.
        phone.tap("add_new_book");
        assertEquals(1, ((ViewPager) phone.find("id_vp")).getCurrentItem());
    }

    @Test
    public void deleteAllEmptiesServerShelf() throws Exception {
        Phone phone = shelf();
        String shelfId = ReadApplication.getShelf().getBookShelfName();
        // The first batch session ends on rl_shelf without deleting; the next assertion proves
        // 都市至尊 is still present.
        phone.longPress("都市至尊").tap("批量管理").tap("都市至尊").tap("rl_shelf");
        phone.longPress("青石问道").tap("批量管理").tap("青石问道").tap("delete").tap("确定");
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("1001", "1003")), new java.util.HashSet<>(ShelfServer.local()));
        // Select all, then delete, must empty both the local rows and the server's shelf.
        phone.longPress("都市至尊").tap("批量管理").tap("select_all").tap("delete").tap("确定");
        assertEquals(0, Book.count(Book.class));
        assertEquals(Collections.emptyList(), ShelfServer.gids(shelfId));
    }
}
