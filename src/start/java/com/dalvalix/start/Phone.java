/*
 * Keeps a stack of ActivityControllers as the back stack and moves each screen through its
 * lifecycle by hand: push covers the top screen before setting up the new one, and dropFinished
 * destroys finishing screens and resumes the one uncovered. Each action ends in settle, which runs
 * the main looper and turns started intents into pushed screens, started services or entries of
 * outside until the app is quiet. find looks only at the visible views of the open dialog, or else
 * of the top screen, and matches an id entry name or the text that text() builds; screen() prints
 * those same names and texts.
 */
package com.dalvalix.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the phone's screen and touch under Robolectric: starts the activities and
 * services the app asks for, lets the main looper run while the server answers, and acts on the
 * shown views by id or text. Used by the start (Start) and by the job tests.
 */
public class Phone {

    /**
     * The back stack, bottom first; its last entry is the resumed screen that current() returns.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Services built by startService, in start order; its size gives the next startId.
     */
    private final List<Service> services = new ArrayList<>();
    /**
     * How many of the shown toasts newToasts has already returned.
     */
    private int toastsSeen;
    /** Intents for other apps (the installer, a market), newest last. */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * How many entries of outside screen() has already printed.
     */
    private int outsideSeen;

    /** The phone in use; a new one first closes the screens the last one left open. */
    private static Phone last;

    public Phone() {
        if (last != null) {
            last.close();
        }
        last = this;
    }

    /** Destroys the open screens, as leaving the app would. */
    public void close() {
        // Top first, the order in which a back stack unwinds.
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen of an earlier run that cannot be torn down any more
            }
        }
        // Cleared even when a teardown failed, so current() is null afterwards.
        stack.clear();
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the manifest's launcher activity, as the home screen does. The phone has a package
     * installer and no other apps: an intent nothing answers fails as on a device.
     */
    public Phone launch() {
        // With this on, startActivity throws ActivityNotFoundException for an intent that no
        // activity resolves, instead of only recording it.
        shadowOf(app()).checkActivities(true);
        // Only an intent equal to this one, viewing the file at the download service's APK path
        // with the package-archive type, resolves, and it resolves to the platform's installer
        // activity.
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(android.net.Uri.fromFile(new java.io.File(com.beldania.framework.utils.StorageUtils.getSDCardPath()
                + com.dalvalix.service.ApkDownloadService.APK_PATH)), "application/vnd.android.package-archive");
        android.content.pm.ResolveInfo installer = new android.content.pm.ResolveInfo();
        installer.activityInfo = new android.content.pm.ActivityInfo();
        installer.activityInfo.packageName = "com.android.packageinstaller";
        installer.activityInfo.name = "com.android.packageinstaller.InstallStart";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(install, installer);
        // Resolved from the manifest's main launcher activity.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /**
     * Pushes the screen, then runs the app until it is quiet, so the caller sees it after its
     * first server answers.
     */
    public Phone start(Intent intent) {
        push(intent);
        settle();
        return this;
    }

    /**
     * The top screen's activity, or null once every screen has finished.
     */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent) {
        try {
            // The class comes from the intent's component, so the intent must name one; an
            // implicit intent is not resolved here.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                // The covered screen loses focus, pauses and stops before the new one is created,
                // the order a device keeps.
                stack.get(stack.size() - 1).windowFocusChanged(false).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            // setup() runs create, start, postCreate, resume and visible; the focus gain then lets
            // the screen react as when it appears.
            controller.setup().windowFocusChanged(true);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app until it has nothing left to do now: messages, started screens and services, server answers. */
    public void settle() {
        // One frame of the app's clock, so layout and scrolling asked for by the last step happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Ends after 400 ms of wall time with no work, or after 10 s of wall time at most, so a
        // screen that keeps posting work cannot hold settle forever.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10000;
        while (System.currentTimeMillis() < end) {
            // Pending messages count as work even before idle() runs them.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            // Runs every message due at the app's current clock without moving the clock, so
            // delayed messages wait for waitMs.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                // Intents for this package become screens on the stack; the rest, like the
                // installer's intent, are only recorded.
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                    push(next);
                } else {
                    outside.add(next);
                }
                // A new screen's start-up may post more work, so the quiet period starts again.
                busy = true;
            }
            // Each started service is built and run at once, in start order.
            while ((next = shadowOf(app()).getNextStartedService()) != null) {
                startService(next);
                busy = true;
            }
            // Finished screens are dropped after new ones are pushed, so a screen that finishes as
            // it starts another leaves the new one on top and is only destroyed.
            busy |= dropFinished();
            busy |= finishPages();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            // A wall-clock pause, so server answers on other threads can arrive and post to the
            // main looper.
            sleep(20);
        }
    }

    /**
     * WebViews already reported, so each WebView is reported finished once.
     */
    private final java.util.Set<android.webkit.WebView> finishedPages = new java.util.HashSet<>();

    /** Stands in for the web renderer: a page that was loaded is reported finished. */
    private boolean finishPages() {
        if (current() == null) {
            return false;
        }
        boolean any = false;
        List<View> all = new ArrayList<>();
        // Walks every view, shown or not, since a page may load before its WebView is visible.
        collectAll(current().getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof android.webkit.WebView && !finishedPages.contains(v)) {
                android.webkit.WebView web = (android.webkit.WebView) v;
                org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
                // Only a page loaded by loadDataWithBaseURL into a WebView with a client counts;
                // onPageFinished gets the page's base URL as its address.
                if (page != null && shadowOf(web).getWebViewClient() != null) {
                    finishedPages.add(web);
                    shadowOf(web).getWebViewClient().onPageFinished(web, page.baseUrl);
                    any = true;
                }
            }
        }
        return any;
    }

    /**
     * Every descendant, depth first, unlike collect, which stops at hidden views.
     */
    private static void collectAll(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectAll(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Creates the service and delivers one start command; startId is 1 for the first
            // service, 2 for the next, and so on.
            Service service = Robolectric.buildService(cls, intent).create().startCommand(0, services.size() + 1).get();
            services.add(service);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean dropFinished() {
        boolean dropped = false;
        // Top down, so removing an entry leaves the indices still to be checked valid.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                // Only the top screen is still resumed; those below were paused and stopped when
                // covered, so they are only destroyed.
                boolean top = i == stack.size() - 1;
                stack.remove(i);
                if (top) {
                    c.pause().stop();
                }
                c.destroy();
                if (top && !stack.isEmpty()) {
                    // The uncovered screen restarts, starts, resumes and regains focus, as on
                    // returning to it.
                    stack.get(stack.size() - 1).restart().start().resume().windowFocusChanged(true);
                }
                dropped = true;
            }
        }
        return dropped;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set, so the caller's thread still sees it.
            Thread.currentThread().interrupt();
        }
    }

    /** Lets the app's clock run on by ms, then settles. */
    public Phone waitMs(long ms) {
        // Steps of at most 100 ms of the app's clock, each followed by settle, so timers and the
        // work they set off run in order; 250 ms runs as 100, 100 and 50.
        for (long left = ms; left > 0; left -= 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
            settle();
        }
        return this;
    }

    /** The showing dialog, if any. */
    public Dialog dialog() {
        // Checked newest first, so the dialog shown last wins.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            android.content.Context c = d.getContext();
            // Unwraps context wrappers down to the Activity, so only a dialog of the top screen
            // counts, not one a covered screen left showing.
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && c == current()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * The dialog's window when one is open, since it covers the screen and takes the touches.
     */
    private View root() {
        Dialog d = dialog();
        if (d != null) {
            return d.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    /** Shown, and on screen or reachable by scrolling a ScrollView (not on a pager's other page). */
    private static boolean visible(View v) {
        // isShown is false when the view is not attached, or when it or any parent is not VISIBLE.
        if (!v.isShown()) {
            return false;
        }
        // A view not yet laid out counts as visible; otherwise some part of it must lie inside the
        // window.
        if (v.getWidth() == 0 && v.getHeight() == 0 || v.getGlobalVisibleRect(new Rect())) {
            return true;
        }
        // A view clipped by the nearest ScrollView counts when it lies across the window's width,
        // so rows below the fold are found, while a pager page starting at x equal to the window
        // width is not.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof android.widget.ScrollView) {
                int[] at = new int[2];
                v.getLocationInWindow(at);
                return at[0] + v.getWidth() > 0 && at[0] < v.getRootView().getWidth();
            }
        }
        return false;
    }

    private String idName(View v) {
        // A view with no id, or with an id that is no resource, gives an empty name.
        if (v.getId() == View.NO_ID || v.getId() == 0) {
            return "";
        }
        try {
            return app().getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    private String text(View v) {
        if (v instanceof android.widget.CompoundButton) {
            // Checkable views carry their state, such as "[on] " before the label, so a key names
            // a switch and its state together.
            return (((android.widget.CompoundButton) v).isChecked() ? "[on] " : "[off] ") + ((TextView) v).getText();
        }
        if (v instanceof android.webkit.WebView) {
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL page = shadowOf((android.webkit.WebView) v).getLastLoadDataWithBaseURL();
            // Style blocks and tags are dropped and whitespace collapsed: "<p>A</p>\n<p>B</p>"
            // gives "page: A B".
            return page == null ? "" : "page: " + page.data.replaceAll("(?s)<style>.*?</style>", "").replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
        }
        // An empty TextView falls through to its content description, so an icon button is found
        // by that.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return ((TextView) v).getText().toString();
        }
        return v.getContentDescription() == null ? "" : v.getContentDescription().toString();
    }

    /**
     * Stops at the first view that is not visible, so nothing inside a hidden parent is listed.
     */
    private void collect(View v, List<View> out) {
        if (!visible(v)) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The shown views, dialog first when one is open. */
    public List<View> views() {
        // Depth-first from the root, so find returns the first match in layout order.
        List<View> out = new ArrayList<>();
        collect(root(), out);
        return out;
    }

    /** The shown view whose id name or text is key. */
    public View find(String key) {
        for (View v : views()) {
            // For each view the id name is tried, then the text; the first view matching either
            // wins.
            if (key.equals(idName(v)) || key.equals(text(v))) {
                return v;
            }
        }
        throw new IllegalArgumentException("no shown view '" + key + "'");
    }

    /** The list holding v as a row, and the row. */
    private static View[] rowOf(View v) {
        // Climbs from v until a parent is an AdapterView; the child just below it is the row, or
        // null when v is in no list.
        View row = v;
        while (row.getParent() instanceof View) {
            View parent = (View) row.getParent();
            if (parent instanceof AdapterView) {
                return new View[]{parent, row};
            }
            row = parent;
        }
        return null;
    }

    public Phone tap(String key) {
        View v = find(key);
        // A touch lands on the view or on the nearest clickable view that holds it.
        for (View p = v; !v.hasOnClickListeners() && p.getParent() instanceof View && !(p.getParent() instanceof AdapterView); ) {
            p = (View) p.getParent();
            // The climb stops below any AdapterView, so a row with no listener of its own becomes
            // an item click on the list.
            if (p.hasOnClickListeners()) {
                v = p;
            }
        }
        View[] row = rowOf(v);
        if (row != null && !v.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) row[0];
            int position = list.getPositionForView(row[1]);
            // Calls the list's OnItemClickListener with the row's position and adapter id, as a
            // tap on the row does.
            list.performItemClick(row[1], position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        settle();
        return this;
    }

    /** A finger's touch at the fractions fx, fy of the view's width and height, dispatched from the window. */
    public Phone touch(String key, float fx, float fy) {
        View v = find(key);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Coordinates are in the window: fx = 0.5, fy = 0.5 on a 200 by 100 view at (0, 300) touch
        // (100, 350).
        float x = at[0] + v.getWidth() * fx, y = at[1] + v.getHeight() * fy;
        long now = android.os.SystemClock.uptimeMillis();
        Dialog d = dialog();
        // DOWN and UP carry one time and one place, so the touch reads as a tap and not a move.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            if (d != null) {
                d.dispatchTouchEvent(e);
            } else {
                current().dispatchTouchEvent(e);
            }
            e.recycle();
        }
        // Moves the app's clock on, since a view may act on a tap only after a delay.
        waitMs(200);
        return this;
    }

    public Phone longPress(String key) {
        View v = find(key);
        View[] row = rowOf(v);
        if (row != null) {
            AdapterView<?> list = (AdapterView<?>) row[0];
            int position = list.getPositionForView(row[1]);
            // Goes to the list's OnItemLongClickListener with the row's position, as a long press
            // on a row does.
            list.getOnItemLongClickListener().onItemLongClick(list, row[1], position, list.getItemIdAtPosition(position));
        } else {
            v.performLongClick();
        }
        settle();
        return this;
    }

    public Phone type(String key, String text) {
        ((TextView) find(key)).setText(text);
        settle();
        return this;
    }

    /** A finger drag across the pager (left goes on a page, right goes back), or down a pull-to-refresh list. */
    public Phone swipe(String key, boolean left) {
        View v = find(key);
        if (v instanceof SwipeRefreshLayout) {
            try {
                // The refresh listener is a private field; the spinner is turned on and the
                // listener called, as a finished pull does.
                Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
                f.setAccessible(true);
                ((SwipeRefreshLayout) v).setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) f.get(v)).onRefresh();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            settle();
            return this;
        }
        ViewPager pager = (ViewPager) v;
        // Ten drags of a fifteenth of the width move two thirds of a page; endFakeDrag then picks
        // the page to settle on.
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy((left ? -1 : 1) * pager.getWidth() / 15f);
        }
        pager.endFakeDrag();
        // 40 frames of 16 ms, 640 ms in all; computeScroll advances the pager's scroller one frame
        // at a time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        settle();
        return this;
    }

    /** Scrolls the list to its last row. */
    public Phone scroll(String key) {
        AbsListView list = (AbsListView) find(key);
        int count = list.getCount();
        // setSelection moves the list to its last row; the scroll listener is then told the last
        // rows show and scrolling stopped, which is what load-more code waits for.
        list.setSelection(Math.max(0, count - 1));
        try {
            Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
            f.setAccessible(true);
            AbsListView.OnScrollListener l = (AbsListView.OnScrollListener) f.get(list);
            if (l != null && count > 0) {
                int visible = Math.max(1, list.getChildCount());
                // With 30 rows and 8 row views laid out, the listener sees first row 22, 8
                // visible, 30 in all.
                l.onScroll(list, Math.max(0, count - visible), visible, count);
                l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return this;
    }

    /** The current screen is destroyed and made again, as on turning the phone. */
    public Phone rotate() {
        // The controller is kept, so the stack entry stays and now holds the new activity.
        stack.get(stack.size() - 1).recreate();
        settle();
        return this;
    }

    public Phone back() {
        Dialog d = dialog();
        if (d != null) {
            // An open dialog takes the back press, as it holds focus on a device.
            d.onBackPressed();
        } else {
            // Both key events go through the activity, so key overrides and onBackPressed see them
            // as on a device.
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
        return this;
    }

    /** Chooses an item of the toolbar's menu, or else of the options menu, by id or title. */
    public Phone menu(String key) {
        // Toolbar items match by id or title; the options-menu fallback looks the key up as an id
        // only, so a title matches only in the toolbar.
        Toolbar toolbar = (Toolbar) current().findViewById(com.dalvalix.R.id.toolbar);
        Menu menu = toolbar == null ? null : toolbar.getMenu();
        MenuItem item = menu == null ? null : item(menu, key);
        if (item != null) {
            ((MenuBuilder) menu).performItemAction(item, 0);
        } else {
            shadowOf(current()).clickMenuItem(app().getResources().getIdentifier(key, "id", app().getPackageName()));
        }
        settle();
        return this;
    }

    private MenuItem item(Menu menu, String key) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // An item with id 0 matches only by title; a nonzero id must be a resource for its
            // name to be read.
            String id = item.getItemId() == 0 ? "" : app().getResources().getResourceEntryName(item.getItemId());
            if (key.equals(id) || key.equals(String.valueOf(item.getTitle()))) {
                return item;
            }
        }
        return null;
    }

    /** Toasts shown since the last call. */
    public List<String> newToasts() {
        List<String> out = new ArrayList<>();
        List<Toast> toasts = shadowOf(app()).getShownToasts();
        // Starts at the count seen last time, so each toast is returned once across newToasts and
        // screen().
        for (int i = toastsSeen; i < toasts.size(); i++) {
            out.add(toastText(toasts.get(i)));
        }
        toastsSeen = toasts.size();
        return out;
    }

    private static String toastText(Toast toast) {
        try {
            Object shadow = shadowOf(toast);
            // Reads the shadow's private text field; a toast whose text cannot be read shows as
            // "?".
            Field f = shadow.getClass().getDeclaredField("text");
            f.setAccessible(true);
            return String.valueOf(f.get(shadow));
        } catch (ReflectiveOperationException e) {
            return "?";
        }
    }

    private void appendViews(StringBuilder sb, View root) {
        List<View> shown = new ArrayList<>();
        collect(root, shown);
        for (View v : shown) {
            String id = idName(v), text = text(v);
            // Views with neither id nor text are left out, so bare containers do not crowd the
            // listing.
            if (id.isEmpty() && text.isEmpty()) {
                continue;
            }
            View[] row = rowOf(v);
            // Views inside a list row get that row's adapter position, such as "[row 2] ".
            String prefix = row == null ? "" : "[row " + ((AdapterView<?>) row[0]).getPositionForView(row[1]) + "] ";
            // Each line is two spaces, the row prefix, the id name or "-", a colon, then the text
            // on one line.
            sb.append("  ").append(prefix).append(id.isEmpty() ? "-" : id).append(": ").append(text.replace('\n', ' ')).append('\n');
        }
    }

    /** What is on the screen: the activity, new toasts, each shown view with an id or text, then the open dialog and its views. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = current();
        sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName()).append('\n');
        for (String t : newToasts()) {
            sb.append("toast: ").append(t).append('\n');
        }
        // Prints each outside intent once, moving outsideSeen past it.
        for (; outsideSeen < outside.size(); outsideSeen++) {
            Intent i = outside.get(outsideSeen);
            sb.append("intent for another app: ").append(i.getAction()).append(' ').append(i.getData()).append(' ').append(i.getType()).append('\n');
        }
        if (a == null) {
            return sb.toString();
        }
        // The screen's views are listed even under an open dialog, unlike views(), and the
        // dialog's own views follow.
        appendViews(sb, a.getWindow().getDecorView());
        Dialog d = dialog();
        if (d != null) {
            sb.append("dialog: ").append(d.getClass().getSimpleName()).append('\n');
            appendViews(sb, d.getWindow().getDecorView());
        }
        return sb.toString();
    }
}
