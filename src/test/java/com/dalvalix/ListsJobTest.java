/*
 * Checks the book-lists, ranks and categories tabs of the main screen, each opened from a guest
 * who closed the gender chooser. Each test follows one path down to a book's detail and checks row
 * counts, titles and the gid passed along. The last test reads BaseListFragment's private
 * pageindex by reflection. It checks that scrolling asks for another page only after a full page
 * has arrived, and that a topic with no books shows the empty layout.
 */
package com.dalvalix;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvalix.activity.BookDetailActivity;
import com.dalvalix.activity.BookRanksActivity;
import com.dalvalix.activity.ThemeBookListActivity;
import com.dalvalix.activity.ThemeBookListDetailActivity;
import com.dalvalix.base.BaseListFragment;
import com.dalvalix.entity.Book;
import com.dalvalix.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 11 to 13: the book-lists, ranks and categories tabs. */
@RunWith(RobolectricTestRunner.class)
public class ListsJobTest {

    private Phone main() {
        // Closes the gender chooser without choosing, so no shelf books are added.
        return new Phone().launch().waitMs(2600).tap("btnEntryApp").tap("以后再说").tap("imgCancel");
    }

    private static String title(Phone phone) {
        // The toolbar title holds the chosen list's or rank's name.
        return String.valueOf(((android.support.v7.widget.Toolbar) phone.find("toolbar")).getTitle());
    }

    @Test
    public void bookListsTopicsBooksDetail() {
        Phone phone = main().tap("书单");
        ListView lists = (ListView) phone.find("list_theme_book");
        assertEquals(6, lists.getCount());
        // The first list's icon must have an image loaded.
        assertNotNull(((ImageView) phone.find("icon")).getDrawable());
        phone.tap("玄幻奇幻");
        assertEquals(ThemeBookListActivity.class, phone.current().getClass());
        assertEquals(2, ((ListView) phone.find("lv_theme")).getCount());
        phone.tap("热血玄幻精选");
        assertEquals(ThemeBookListDetailActivity.class, phone.current().getClass());
        assertEquals("热血玄幻精选", title(phone));
        assertEquals(3, ((ListView) phone.find("lv")).getCount());
        phone.tap("风起青萍");
        assertEquals(BookDetailActivity.class, phone.current().getClass());
        // Opening 风起青萍 passes its gid, 1007, to BookDetailActivity.
        assertEquals("1007", phone.current().getIntent().getStringExtra("gid"));
    }

    @Test
    public void ranksFixedRowsThenTheRestThenBooks() {
        Phone phone = main().tap("排行");
        // The fixed rank rows are on screen before the rest are opened.
        assertTrue(phone.screen().contains("girl_serial: 女生热门榜"));
        assertTrue(phone.screen().contains("boy_end: 男生完结榜"));
        phone.tap("tv_mendsfbd");
        ListView rest = (ListView) phone.find("scrollView_men");
        // tv_mendsfbd opens the remaining ranks as a list of two rows.
        assertEquals(2, rest.getCount());
        phone.tap("男生收藏榜");
        assertEquals(BookRanksActivity.class, phone.current().getClass());
        assertEquals("男生收藏榜", title(phone));
        ListView books = (ListView) phone.find("lv");
        assertEquals(4, books.getCount());
        for (int i = 0; i < books.getCount(); i++) {
            // A gid counts as excluded if it appears anywhere in the joined string, so none of the
            // four rows may be 1004, 1006, 1007 or 1008.
            assertTrue("1004 1006 1007 1008".indexOf(((Book) books.getItemAtPosition(i)).getGid()) < 0);
        }
        phone.back().tap("女生完结榜");
        assertEquals(2, ((ListView) phone.find("lv")).getCount());
        phone.tap("长安旧梦");
        assertEquals(BookDetailActivity.class, phone.current().getClass());
    }

    @Test
    public void categoriesShowTheChosenOnesBooks() {
        Phone phone = main().tap("分类").tap("言情");
        assertTrue(phone.screen().contains("bd_book_name: 烟雨江南"));
        // The list is three parents above the row's title view and holds one book.
        assertEquals(1, ((ListView) phone.find("烟雨江南").getParent().getParent().getParent()).getCount());
        phone.tap("都市");
        assertTrue(phone.screen().contains("bd_book_name: 雾城谜案"));
        phone.tap("雾城谜案");
        assertEquals(BookDetailActivity.class, phone.current().getClass());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void pagingAsksMoreAfterAFullPageOnlyAndShowsEmpty() throws Exception {
        Phone phone = main();
        // Opens the boy hot rank directly so its list fragment is the activity's first fragment.
        Intent ranks = new Intent(phone.app(), BookRanksActivity.class).putExtra("ranks", "ranks")
                .putExtra("sex", "boy").putExtra("ranktitle", "t").putExtra("ranking", "b_hot");
        phone.start(ranks);
        BaseListFragment<Book> list = (BaseListFragment<Book>) ((FragmentActivity) phone.current()).getSupportFragmentManager().getFragments().get(0);
        Field page = BaseListFragment.class.getDeclaredField("pageindex");
        page.setAccessible(true);
        // After the first page has loaded, pageindex reads 2.
        assertEquals(2, page.get(list));
        phone.scroll("lv");
        // The first page was short, so scrolling to the end requests nothing more.
        assertEquals("a short page ends the list", 2, page.get(list));

        List<Book> full = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            full.add(new Book());
        }
        // Hands the fragment a full page of 50 empty books as if it were a server reply.
        list.requestSuccess(full, 50);
        phone.scroll("lv");
        // The full page and the scroll together move pageindex from 2 to 4. The list then has 54
        // rows, the first page's 4 plus the 50 added.
        assertEquals("a full page asks for the next", 4, page.get(list));
        assertEquals(54, ((ListView) phone.find("lv")).getCount());
        phone.scroll("lv");
        // Scrolling again leaves pageindex at 4.
        assertEquals(4, page.get(list));

        // Topic 999 has no books, so its detail page shows the empty layout.
        phone.start(new Intent(phone.app(), ThemeBookListDetailActivity.class).putExtra("topicid", "999").putExtra("topicname", "无"));
        assertTrue(phone.find("search_empty_layout").isShown());
    }
}
