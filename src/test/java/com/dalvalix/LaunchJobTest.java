/*
 * Runs the launcher three times in one test. A first run shows the version, then the welcome
 * pages, and the entry button opens the main screen. Later runs open the main screen directly and
 * keep a single ScreenConfig row. Pressing back before the launch delay ends leaves no activity
 * open.
 */
package com.dalvalix;

import com.dalvalix.activity.MainActivity;
import com.dalvalix.activity.WelcomeActivity;
import com.dalvalix.entity.ScreenConfig;
import com.dalvalix.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the launcher shows the version, then the welcome pages on a first run and the main screen after. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    @Test
    public void firstRunWelcomesLaterRunsOpenMain() {
        Phone phone = new Phone().launch();
        // The version text is on screen before the launch delay has passed.
        assertTrue(phone.screen().contains("textView: version 1.0.3"));
        phone.waitMs(2600);
        assertEquals(WelcomeActivity.class, phone.current().getClass());
        phone.tap("btnEntryApp");
        assertEquals(MainActivity.class, phone.current().getClass());

        Phone again = new Phone().launch().waitMs(2600);
        assertEquals(MainActivity.class, again.current().getClass());
        // Two launches still leave exactly one ScreenConfig row.
        assertEquals(1, ScreenConfig.count(ScreenConfig.class));

        // Back during the delay must stop the launcher from opening anything.
        Phone left = new Phone().launch().back().waitMs(2600);
        assertNull(left.current());
    }
}
