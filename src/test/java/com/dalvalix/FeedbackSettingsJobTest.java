/*
 * Checks the feedback page and the settings page, each reached from the main screen as a guest
 * holding the male shelf. Feedback is checked for its remaining-characters counter, its
 * 200-character limit and the question asked before leaving with text. A sent entry is then looked
 * up in the server's feedback list. The settings switches for update notices and bandwidth saving
 * must survive reopening the page and must turn push and image loading off and on. The last test
 * covers the shelf order setting, the disclaimer page, the market rating link with no market
 * present, and copying the QQ number.
 */
package com.dalvalix;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalvalix.activity.DisclaimerActivity;
import com.dalvalix.activity.FeedbackActivity;
import com.dalvalix.activity.MainActivity;
import com.dalvalix.entity.Book;
import com.dalvalix.start.Phone;
import com.dalvalix.utils.ImageLoaderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 and 18: feedback and settings. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSettingsJobTest {

    private Phone main() {
        // Picking male leaves three books on the shelf; shelfOrderDisclaimerRateAndQq depends on
        // 1002 being one of them.
        return new Phone().launch().waitMs(2600).tap("btnEntryApp").tap("以后再说").tap("btnMale");
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static char[] chars(int n) {
        // n copies of one character give an exact length to check the counter against.
        char[] c = new char[n];
        Arrays.fill(c, '好');
        return c;
    }

    @Test
    public void feedbackCountsStopsAt200AsksBeforeLeavingAndSends() throws Exception {
        Phone phone = main().menu("action_edit").tap("意见反馈");
        // Back on a feedback page with no text returns to the main screen without asking.
        phone.back();
        assertEquals(MainActivity.class, phone.current().getClass());

        phone.menu("action_edit").tap("意见反馈").type("suggest", new String(chars(35)));
        // 35 characters of the 200 allowed leave 165.
        assertEquals("还可以输入165字", text(phone, "word_count"));
        phone.type("suggest", new String(chars(230)));
        // 230 characters are typed but only 200 are kept, and the counter shows zero.
        assertEquals(200, text(phone, "suggest").length());
        assertEquals("还可以输入0字", text(phone, "word_count"));

        // With text present, back asks first; choosing to stay keeps FeedbackActivity open.
        phone.back().tap("留在此页");
        assertEquals(FeedbackActivity.class, phone.current().getClass());
        // Unique per run, so the server list can only match this submission.
        String contact = "reader" + System.nanoTime() + "@example.com";
        phone.type("suggest", "翻页很流畅").type("email", contact).tap("btn_sub");
        assertTrue(phone.newToasts().contains("谢谢反馈"));
        assertEquals(MainActivity.class, phone.current().getClass());
        try (java.io.InputStream in = new java.net.URL("http://www.novelapp.example/suggest/list.php").openStream()) {
            // Reads the whole list and looks for the exact JSON object holding this contact and
            // content.
            assertTrue(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("{\"user_name\": \"" + contact + "\", \"content\": \"翻页很流畅\"}"));
        }
    }

    @Test
    public void switchesAreKeptAndActOnPushAndImages() {
        Phone phone = main().menu("action_edit").tap("设置");
        assertEquals("1.0.3", text(phone, "settings_version_name"));
        // Update notices are on by default.
        assertTrue(((CompoundButton) phone.find("cb_notice_update")).isChecked());
        phone.tap("cb_notice_update").tap("cb_save_bandwidth");
        // Turning notices off stops push, and turning bandwidth saving on turns image loading off.
        assertTrue(JPushInterface.isPushStopped(phone.app()));
        assertFalse(ImageLoaderUtils.isOpen());

        phone.back().menu("action_edit").tap("设置");
        // Reopening the page shows the saved states, not the defaults.
        assertFalse(((CompoundButton) phone.find("cb_notice_update")).isChecked());
        assertTrue(((CompoundButton) phone.find("cb_save_bandwidth")).isChecked());
        phone.tap("cb_notice_update").tap("cb_save_bandwidth");
        // Switching both back reverses push and image loading, and the last lines check this state
        // is kept as well.
        assertFalse(JPushInterface.isPushStopped(phone.app()));
        assertTrue(ImageLoaderUtils.isOpen());
        phone.back().menu("action_edit").tap("设置");
        assertTrue(((CompoundButton) phone.find("cb_notice_update")).isChecked());
        assertFalse(((CompoundButton) phone.find("cb_save_bandwidth")).isChecked());
    }

    @Test
    public void shelfOrderDisclaimerRateAndQq() {
        Phone phone = main();
        Book read = Book.find(Book.class, " GID = ?", "1002").get(0);
        // Book 1002 gets the newest read time, so sorting by recent reading must put it first.
        read.setLastReadTime(System.currentTimeMillis());
        read.save();
        phone.menu("action_edit").tap("设置").tap("settings_shelf_sort").tap("rb_reader");
        assertEquals("最近阅读", text(phone, "settings_shelf_sort_value"));
        // The shelf is refreshed after going back so the new order is drawn; 青石问道 is book 1002.
        phone.back().swipe("swipe_container", false);
        assertTrue(phone.screen().indexOf("青石问道") < phone.screen().indexOf("星河剑主"));

        phone.menu("action_edit").tap("设置").tap("tv_disclaimer");
        assertEquals(DisclaimerActivity.class, phone.current().getClass());
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so the page HTML
        // can be checked without rendering it.
        String page = shadowOf((android.webkit.WebView) phone.find("webview_argee")).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("background: #FAFAFA") && page.contains("免责声明"));

        phone.back().tap("settings_market_assessment");
        // No market app is installed under Robolectric, so the rating link must fall back to a
        // toast.
        assertTrue(phone.newToasts().contains("没有找到应用市场"));
        phone.tap("tv_QQ");
        assertEquals("123456789", ((ClipboardManager) phone.app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }
}
