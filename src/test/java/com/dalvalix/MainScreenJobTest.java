/*
 * Covers the start of the app after the launcher. This includes the welcome pages, the main
 * screen's dialog, gender chooser, tabs and menus, back-to-exit, the update offer and download,
 * and the night theme. welcome() launches and waits past the launch delay, so a first run lands on
 * WelcomeActivity. Private members of MainActivity (isExit, showAlertDialog, updateDialog) are
 * reached by reflection where no screen path exists. The theme test also restarts the application
 * object to show the chosen theme is read back from preferences.
 */
package com.dalvalix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.beldania.framework.utils.PreferencesUtils;
import com.beldania.framework.utils.StorageUtils;
import com.dalvalix.activity.LoginRegActivity;
import com.dalvalix.activity.MainActivity;
import com.dalvalix.activity.SearchActivity;
import com.dalvalix.activity.SettingActivity;
import com.dalvalix.activity.ThemeActivity;
import com.dalvalix.activity.WelcomeActivity;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.entity.Book;
import com.dalvalix.entity.UpdateInfo;
import com.dalvalix.start.Phone;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 2 to 4: the welcome pages, the main screen with its dialog, menus and update, and the theme. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {

    private Phone welcome() {
        return new Phone().launch().waitMs(2600);
    }

    @Test
    public void welcomePagesLeadToLoginOrMain() {
        Phone phone = welcome();
        assertEquals(WelcomeActivity.class, phone.current().getClass());
        // One indicator per welcome page, three in all.
        assertEquals(3, ((LinearLayout) phone.find("circles")).getChildCount());
        phone.tap("btnQuickLogin");
        assertEquals(LoginRegActivity.class, phone.current().getClass());

        phone = welcome().swipe("pager", true).swipe("pager", true);
        // Two swipes reach the last page, index 2; a third swipe past it opens the main screen.
        assertEquals(2, ((ViewPager) phone.find("pager")).getCurrentItem());
        phone.swipe("pager", true);
        assertEquals(MainActivity.class, phone.current().getClass());
    }

    @Test
    public void mainScreenGenderMenuAndExit() {
        Phone phone = welcome().tap("btnEntryApp").tap("以后再说");
        // Once the dialog is dismissed, the gender chooser is shown.
        assertTrue(phone.screen().contains("btnMale"));
        phone.tap("btnMale");
        // Choosing male puts three books in the local table.
        assertEquals(3, Book.count(Book.class));
        String screen = phone.screen();
        for (String tab : new String[]{"书架", "书单", "排行", "分类"}) {
            // Matching ": tab\n" requires a view whose whole text is the tab label.
            assertTrue(screen.contains(": " + tab + "\n"));
        }
        assertTrue(screen.contains("item_book_shelf_name: 星河剑主"));

        phone.menu("action_share");
        // The share menu item opens search.
        assertEquals(SearchActivity.class, phone.current().getClass());
        phone.back().menu("action_edit").tap("设置");
        assertEquals(SettingActivity.class, phone.current().getClass());
        phone.back().menu("action_edit").tap("请登录");
        assertEquals(LoginRegActivity.class, phone.current().getClass());
    }

    @Test
    public void backTwiceExits() throws Exception {
        // The flag is static: a back pressed in an earlier test of this JVM would still count.
        java.lang.reflect.Field isExit = MainActivity.class.getDeclaredField("isExit");
        isExit.setAccessible(true);
        isExit.set(null, false);
        // imgCancel closes the gender chooser, leaving the main screen ready for back presses.
        Phone phone = welcome().tap("btnEntryApp").tap("以后再说").tap("imgCancel");
        phone.back();
        // The first back only shows the exit toast; the second closes the app.
        assertTrue(phone.newToasts().contains("再按一次退出程序"));
        phone.back();
        assertNull(phone.current());
    }

    @Test
    public void updateOfferedOnlyForNewerVersion() throws Exception {
        Phone phone = welcome().tap("btnEntryApp");
        Activity main = phone.current();
        Method show = MainActivity.class.getDeclaredMethod("showAlertDialog", UpdateInfo.class);
        show.setAccessible(true);
        for (int code : new int[]{104, 103, 102}) {
            // The dialog must show only for a versionCode above 103: 104 shows it, while 103 and
            // 102 do not.
            UpdateInfo info = new Gson().fromJson("{\"versionCode\":" + code + ",\"description\":\"d\"}", UpdateInfo.class);
            show.invoke(main, info);
            java.lang.reflect.Field f = MainActivity.class.getDeclaredField("updateDialog");
            f.setAccessible(true);
            // The field is read after each call, and the dialog is dismissed before the next code
            // is tried.
            AlertDialog dialog = (AlertDialog) f.get(main);
            assertEquals("versionCode " + code, code > 103, dialog.isShowing());
            dialog.dismiss();
        }
    }

    @Test
    public void updateDownloadsThenAsksToInstall() throws Exception {
        File apk = new File(StorageUtils.getSDCardPath() + "/DalvaLix/Apk/dalvalix.apk");
        apk.getParentFile().mkdirs();
        // Old content at the download path shows that the update overwrites it.
        java.nio.file.Files.write(apk.toPath(), "an earlier update".getBytes());
        Phone phone = welcome().tap("btnEntryApp").tap("更新");
        // Polls up to 50 times at 100 ms until an intent leaves the app.
        for (int i = 0; i < 50 && phone.outside.isEmpty(); i++) {
            phone.waitMs(100);
        }
        // ISO-8859-1 maps every byte to one character, so any file content can be searched for the
        // marker.
        assertTrue(new String(java.nio.file.Files.readAllBytes(apk.toPath()), "ISO-8859-1").contains("versionCode=104"));
        Intent install = phone.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent views the downloaded file at that path.
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void themeSwitchesAndIsKept() {
        Phone phone = welcome().tap("btnEntryApp").tap("以后再说").tap("imgCancel");
        phone.menu("action_edit").tap("夜间模式");
        assertEquals(ThemeActivity.class, phone.current().getClass());
        // ThemeActivity shows briefly, then returns to the main screen with the night theme
        // applied.
        phone.waitMs(1600);
        assertEquals(MainActivity.class, phone.current().getClass());
        TypedValue value = new TypedValue();
        phone.current().getTheme().resolveAttribute(R.attr.myTheme, value, true);
        // The activity's myTheme attribute resolves to 1, the night value.
        assertEquals(1, value.data);
        phone.back().back();
        // The choice is saved under the key "theme" in the QuanMinPreferences preferences.
        assertEquals(1, PreferencesUtils.getInt(phone.app(), "QuanMinPreferences", "theme"));

        ReadApplication.setThemeValue(0);
        // The stored value is reset and onCreate runs again, so the theme can only come back from
        // preferences.
        phone.app().onCreate();
        assertEquals(1, ReadApplication.getThemeValue());
        assertFalse(R.style.DayTheme == ReadApplication.getThemeResources());
    }
}
