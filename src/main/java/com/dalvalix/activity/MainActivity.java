/*
 * Runs the home screen: a themed toolbar over a four-page ViewPager of book fragments driven by a
 * custom tab indicator, plus a pop-up context menu, a one-time gender picker and an update check.
 * onCreate applies the stored theme, loads the tab titles, binds the views and calls initView.
 * initView builds the fragments and adapter before handing them to the pager, and builds the menu
 * only after themeName and user are set, because the menu labels read both. The update request
 * runs asynchronously, and its callback decides whether to show the update dialog. Toolbar clicks
 * are dispatched by item id and menu clicks by position, and the theme choice is saved in
 * onDestroy.
 */
package com.dalvalix.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.beldania.framework.utils.NetworkUtils;
import com.beldania.framework.utils.PreferencesUtils;
import com.beldania.framework.utils.StorageUtils;
import com.dalvalix.R;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.constant.Constants;
import com.dalvalix.contextmenu.ContextMenuDialogFragment;
import com.dalvalix.contextmenu.MenuObject;
import com.dalvalix.contextmenu.MenuParams;
import com.dalvalix.contextmenu.interfaces.OnMenuItemClickListener;
import com.dalvalix.contextmenu.interfaces.OnMenuItemLongClickListener;
import com.dalvalix.entity.Theme;
import com.dalvalix.entity.UpdateInfo;
import com.dalvalix.entity.User;
import com.dalvalix.event.GenderEvent;
import com.dalvalix.fragments.bookhome.QuanMinBookShelfFragment;
import com.dalvalix.fragments.bookhome.QuanMinCategorysFragment;
import com.dalvalix.fragments.bookhome.QuanMinRankFragment;
import com.dalvalix.fragments.bookhome.QuanMinThemeBookListFragment;
import com.dalvalix.service.ApkDownloadService;
import com.dalvalix.ui.ViewPagerIndicator;
import com.dalvalix.utils.AppUtil;
import com.dalvalix.utils.ImageLoaderUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.socks.okhttp.plus.OkHttpProxy;
import com.socks.okhttp.plus.callback.OkCallback;
import com.socks.okhttp.plus.parser.OkJsonParser;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主页
 */
public class MainActivity extends AppCompatActivity implements OnMenuItemClickListener, OnMenuItemLongClickListener, QuanMinBookShelfFragment.OnAddBookListener {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.id_indicator)
    ViewPagerIndicator mIndicator;
    @InjectView(R.id.id_vp)
    ViewPager mViewPager;
    /**
     * Page order of the pager: index 0 is the bookshelf, 1 the theme book list, 2 rank and 3
     * categories. onAddBook depends on index 1.
     */
    private List<Fragment> mTabContents = new ArrayList<Fragment>();
    private FragmentPagerAdapter mAdapter;
    private ContextMenuDialogFragment mMenuDialogFragment;
    private FragmentManager fragmentManager;
    /**
     * Static, so the double-back-to-exit window is shared by every instance of the activity.
     */
    private static Boolean isExit = false;
    /**
     * Created on the activity's thread and used only to reset isExit after the delay.
     */
    private Handler mHandler = new Handler();
    /**
     * Read from preferences in initView; true means the gender dialog has not been shown yet.
     */
    boolean haveSex;
    AlertDialog genderDialog, updateDialog;
    String userName;
    private String themeName;
    boolean isFirstIn;
    WindowManager.LayoutParams lp;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView, otherwise the layout is inflated with the
        // manifest theme.
        setTheme(ReadApplication.getThemeResources());
        setContentView(R.layout.activity_main);
        String[] main_title = getResources().getStringArray(R.array.main_title);
        // Replaces the empty list from the field initializer. initView passes it to the indicator,
        // so it must be filled first.
        title = Arrays.asList(main_title);
        // Fills toolbar, mIndicator and mViewPager. initView dereferences all three, so binding
        // must come before it.
        ButterKnife.inject(this);
        initView();
        // Stores false under the "isFrist" key on every creation.
        PreferencesUtils.putBoolean(this, "QuanMinPreferences", "isFrist", false);
        checkUpdateInfo();
        // Defaults to 0 when the starting intent has no such extra, so only a caller that passes 1
        // triggers the dialog here. The genderDialog null check keeps a dialog already opened by
        // initView from being shown twice.
        int sex = getIntent().getIntExtra(Constants.sexFromReg, 0);
        if(sex == 1 && genderDialog == null){
            initDialog();
        }
    }

    private void initView() {
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(onMenuItemClick);
        // Must run before setAdapter, since this call is what creates mAdapter.
        initTitle();
        // themeName names the theme the menu switches to, so night mode offers the day theme and
        // day mode offers the night theme.
        if (ReadApplication.getThemeValue() == Theme.NIGHTTHEME) {
            mIndicator.setmPaint(ContextCompat.getColor(this, R.color.background_Night));
            themeName = getString(R.string.theme_day);
        } else {
            themeName = getString(R.string.theme_night);
        }
        mIndicator.setTabItemTitles(title);
        // With four pages, a limit of 3 keeps every page's fragment alive whichever page is shown.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager, 0);
        //读取是否需要弹出性别选择框
        haveSex = PreferencesUtils.getBoolean(this, "QuanMinPreferences", Constants.haveSex, true);
        user = ReadApplication.getCurrentUser();
        if (haveSex && user == null) {
            initDialog();
        }
        fragmentManager = getSupportFragmentManager();
        // Called after themeName and user are set, because getMenuObjects builds labels from both.
        initMenuFragment();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // When Wi-Fi is not enabled, the image loader's Wi-Fi flag is switched off.
        if (!NetworkUtils.isWifiEnabled(getApplicationContext())) {
            ImageLoaderUtils.setWifiEnable(false);
        }
        // create our manager instance after the content view is set
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        // set a custom tint color for status bar
        tintManager.setStatusBarTintResource(R.color.statusbar_bg_Day);
    }

    /**
     * Tab titles from R.array.main_title, assigned in onCreate before initView reads them.
     */
    List<String> title = new ArrayList<String>();

    private void initTitle() {
        QuanMinBookShelfFragment bookshelfFragment = new QuanMinBookShelfFragment();
        mTabContents.add(bookshelfFragment);
        QuanMinThemeBookListFragment theme = new QuanMinThemeBookListFragment();
        mTabContents.add(theme);
        QuanMinRankFragment rankFragment = new QuanMinRankFragment();
        mTabContents.add(rankFragment);
        QuanMinCategorysFragment categorysFragment = new QuanMinCategorysFragment();
        mTabContents.add(categorysFragment);
        // Pages are returned from the prebuilt list rather than created on each call, so getCount
        // is the list size, four here.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }
        };
    }

    private void initMenuFragment() {
        MenuParams menuParams = new MenuParams();
        // getDimension returns pixels as a float, and the cast drops the fraction, e.g. 56.7
        // becomes 56.
        menuParams.setActionBarSize((int) getResources().getDimension(R.dimen.tool_bar_height));
        menuParams.setMenuObjects(getMenuObjects());
        menuParams.setClosableOutside(false);
        mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
        mMenuDialogFragment.setItemClickListener(this);
        mMenuDialogFragment.setItemLongClickListener(this);
    }


    /**
     * The add order below fixes the menu positions: 0 close, 1 login, 2 sync, 3 feedback, 4 theme,
     * 5 settings. onMenuItemClick switches on these same numbers, so reordering the list means
     * changing that switch too.
     */
    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<>();
        MenuObject close = new MenuObject();
        close.setResource(R.drawable.icn_close);
        // The login item's label is the please-login string when there is no current user. With a
        // user, it is the nickname, or a fixed logged-in text when the nickname is empty.
        if (ReadApplication.getCurrentUser() == null) {
            userName = getString(R.string.please_login);
        } else {
            if (!TextUtils.isEmpty(user.getUserNick())) {
                userName = user.getUserNick();
            } else {
                userName = "已登录";
            }
        }
        MenuObject menu_login = new MenuObject(userName);
        menu_login.setResource(R.drawable.home_menu_0);

        MenuObject menu_sync = new MenuObject(getString(R.string.sync_shelf));
        // The sync icon is decoded from the resource into a bitmap and wrapped as a drawable,
        // instead of being set by resource id.
        BitmapDrawable bd = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.home_menu_2));
        menu_sync.setDrawable(bd);

        MenuObject menu_feed_back = new MenuObject(getString(R.string.feed_back));
        menu_feed_back.setResource(R.drawable.home_menu_5);

        MenuObject menu_theme = new MenuObject(themeName);
        // As with themeName, the icon shows the theme a tap would switch to.
        if (ReadApplication.getThemeValue() == Theme.NIGHTTHEME) {
            menu_theme.setResource(R.drawable.theme_day);
        } else {
            menu_theme.setResource(R.drawable.theme_night);
        }
        MenuObject menu_setting = new MenuObject(getString(R.string.setting));
        menu_setting.setResource(R.drawable.home_menu_6);

        menuObjects.add(close);
        menuObjects.add(menu_login);
        menuObjects.add(menu_sync);
        menuObjects.add(menu_feed_back);
        menuObjects.add(menu_theme);
        menuObjects.add(menu_setting);
        return menuObjects;
    }

    /**
     * Sets or clears only the translucent-status bit. OR adds it, AND with its complement removes
     * it, and all other window flags keep their values. API 19 matches the KITKAT check before the
     * call in initView.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated toolbar menu visible.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * 性别对话框显示时交给系统处理,否则直接结束页面
     */
    @Override
    public void onBackPressed() {
        if (null != genderDialog && genderDialog.isShowing()) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    /**
     * Builds and shows the gender picker. It is not cancelable, so only its three controls close
     * it, and each posts a GenderEvent: -1 for the close icon, 0 for male and 1 for female.
     */
    private void initDialog() {
        // Inflated with a null parent because the dialog supplies its own container.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_gender_intro, null);
        genderDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
        genderDialog.setView(layout);
        genderDialog.setCancelable(false);
        ImageView imgCancel = (ImageView) layout.findViewById(R.id.imgCancel);
        Button btnMale = (Button) layout.findViewById(R.id.btnMale);
        Button btnFemale = (Button) layout.findViewById(R.id.btnFemale);

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderDialog.dismiss();
                EventBus.getDefault().post(new GenderEvent(-1));
            }
        });
        btnMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderDialog.dismiss();
                EventBus.getDefault().post(new GenderEvent(0));
            }
        });
        btnFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderDialog.dismiss();
                EventBus.getDefault().post(new GenderEvent(1));
            }
        });
        genderDialog.show();
        // Written as soon as the dialog is shown, not when a choice is made, so closing it with
        // the icon still counts as having asked.
        PreferencesUtils.putBoolean(this, "QuanMinPreferences", Constants.haveSex, false);
    }

    private void checkUpdateInfo() {
        // The request is tagged with this activity and queued asynchronously; only the callback
        // reacts to the result.
        OkHttpProxy.get().url("http://www.novelapp.example/version/version.php").tag(this).enqueue(new OkCallback<UpdateInfo>(new OkJsonParser<UpdateInfo>() {
        }) {

            @Override
            public void onSuccess(int code, final UpdateInfo result) {
                // The response can arrive after the activity has started finishing, when a dialog
                // should no longer be shown on it.
                if (!isFinishing()) {
                    showAlertDialog(result);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A failure only shows a short toast, and the request is not repeated.
                Toast.makeText(MainActivity.this, "获取升级信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The dialog is always built but shown only when the installed version code is lower than the
     * offered one. For example, installed 5 and offered 6 shows it, while 6 and 6 does not. It is
     * cancelable, so back also closes it.
     */
    private void showAlertDialog(final UpdateInfo result) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
        updateDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
        updateDialog.setView(layout);
        updateDialog.setCancelable(true);
        Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
        Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
        TextView message = (TextView) layout.findViewById(R.id.message);
        message.setText(result.getDescription());
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPackageArchiveInfo yields null when no readable package is at that path, and
                // the exists check covers a missing file.
                File file = new File(StorageUtils.getSDCardPath() + "/DalvaLix/Apk/dalvalix.apk");
                // A package left by an earlier update is installed only when it is the offered version.
                PackageInfo apk = getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
                if (file.exists() && apk != null && apk.versionCode == result.getVersionCode()) {
                    AppUtil.installApk(MainActivity.this, file.getPath());
                } else {
                    // Otherwise the download service is started, with the server URL in the "url"
                    // extra.
                    Intent service = new Intent(MainActivity.this, ApkDownloadService.class);
                    service.putExtra("url", result.getUrl_server());
                    startService(service);
                }
                // Dismissed in both branches, once the install or the download has been started.
                updateDialog.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        if (AppUtil.GetVersionCode(this) < result.getVersionCode()) {
            updateDialog.show();
        }
    }

    @Override
    public void onAddBook() {
        // Index 1 in mTabContents is the theme book list page, so adding a book jumps the
        // indicator and pager there.
        mIndicator.setViewPager(mViewPager, 1);
    }


    /**
     * Handles the toolbar's own items, and every item reports as handled by returning true.
     */
    private android.support.v7.widget.Toolbar.OnMenuItemClickListener onMenuItemClick = new android.support.v7.widget.Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.action_share:
                    startActivity(new Intent(MainActivity.this, SearchActivity.class));
                    break;
                case R.id.action_edit:
                    // The menu is shown only when no fragment with this tag is attached, which
                    // prevents a second copy on repeated taps.
                    if (fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
                        mMenuDialogFragment.show(fragmentManager, ContextMenuDialogFragment.TAG);
                    }
                    break;
            }
            return true;
        }
    };

    @Override
    public void onMenuItemClick(View clickedView, int position) {
        // Positions follow getMenuObjects. Position 0, the close item, has no case and does
        // nothing here.
        switch (position) {
            case 1:
                // Without a user, the login screen opens and this activity finishes; with one, a
                // welcome toast shows the user name.
                if (user == null) {
                    startActivity(new Intent(this, LoginRegActivity.class));
                    finish();
                } else {
                    Toast.makeText(this, "欢迎你" + user.getUserName(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // Sync posts a GenderEvent with code 3, the same event type the gender dialog
                // posts with -1, 0 and 1.
                EventBus.getDefault().post(new GenderEvent(3));
                break;
            case 3:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case 4:
                changeTheme();
                break;
            case 5:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    @Override
    public void onMenuItemLongClick(View clickedView, int position) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // res is never changed, so every path except the gender dialog case returns false.
        boolean res = false;
        // While the gender dialog is showing, back is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && null != genderDialog && genderDialog.isShowing()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press sets isExit and shows a toast, and a second press within 2000
            // ms finishes the activity. After the delay, the posted runnable clears isExit, so the
            // next press starts over.
            if (!isExit) {
                isExit = true;
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            } else {
                finish();
            }
        }
        return res;
    }

    private void changeTheme() {
        // Flips the stored and applied theme, opens ThemeActivity, applies the custom transition
        // and then finishes this activity. overridePendingTransition must follow startActivity to
        // affect that transition.
        setTheme();
        startActivity(new Intent(this, ThemeActivity.class));
        overridePendingTransition(R.anim.ap2, R.anim.ap1);
        finish();
    }

    /**
     * 切换日间/夜间theme
     */
    private void setTheme() {
        // Reads the myTheme attribute of the current theme: 0 switches to night, 1 switches to
        // day, and any other value leaves the theme unchanged. The setTheme(int) calls below are
        // Activity's method, not this no-argument private overload.
        TypedValue typedValue = new TypedValue();
        MainActivity.this.getTheme().resolveAttribute(R.attr.myTheme, typedValue, true);
        switch (typedValue.data) {
            case 0:
                ReadApplication.setThemeValue(Theme.NIGHTTHEME);
                MainActivity.this.setTheme(R.style.NightTheme);
                break;
            case 1:
                ReadApplication.setThemeValue(Theme.DAYTHEME);
                MainActivity.this.setTheme(R.style.DayTheme);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the theme value under the "theme" key each time the activity is destroyed,
        // including when changeTheme finishes it.
        PreferencesUtils.putInt(this, "QuanMinPreferences", "theme", ReadApplication.getThemeValue());
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The two agents are notified in step with the activity's resume and pause.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
}
