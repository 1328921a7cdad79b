/*
 * Runs the settings screen. It loads two switches and a shelf-sort label from the
 * "QuanMinPreferences" store and writes changes back there, switching push delivery and the image
 * loader to match. onCreate applies the theme, inflates the layout, has the injector fill the view
 * fields, then runs initView. Taps reach onClick through the injector's listeners. The sort dialog
 * stores 0 or 1 under "sort", updates the label and posts a GenderEvent on the default EventBus.
 * On KitKat and later, the scroll content is padded on each window focus change.
 */
package com.dalvalix.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.beldania.framework.utils.PreferencesUtils;
import com.dalvalix.R;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.event.GenderEvent;
import com.dalvalix.ui.MaterialDialog;
import com.dalvalix.utils.AppUtil;
import com.dalvalix.utils.ImageLoaderUtils;

import de.greenrobot.event.EventBus;

/**
 * 设置中心
 */
public class SettingActivity extends ToolBarActivity {


    @InjectView(R.id.cb_notice_update)
    SwitchCompat cbNoticeUpdate;
    @InjectView(R.id.cb_save_bandwidth)
    SwitchCompat cbSaveBandwidth;
    @InjectView(R.id.tv_disclaimer)
    TextView tvDisclaimer;
    @InjectView(R.id.tv_feedback)
    TextView tvFeedback;
    @InjectView(R.id.settings_market_assessment)
    TextView settingsMarketAssessment;
    @InjectView(R.id.settings_version_name)
    TextView settingsVersionName;

    @InjectView(R.id.arrow)
    ImageView arrow;

    @InjectView(R.id.settings_version)
    LinearLayout settingsVersion;
    @InjectView(R.id.main_settings_content)

    LinearLayout mainSettingsContent;
    @InjectView(R.id.scrollView)
    ScrollView mLayoutContent;
    @InjectView(R.id.tv_QQ)
    TextView tv_QQ;
    @InjectView(R.id.settings_shelf_sort_value)
    TextView settingsShelfSortValue;
    @InjectView(R.id.settings_shelf_sort)
    RelativeLayout settingsShelfSort;

    /**
     * Copies of the stored flags taken in initView; the listeners write the store directly and do
     * not update these fields.
     */
    boolean noticeUpdate = false;
    boolean showPic = false;
    /**
     * Shelf order as stored: 0 selects the last-update label, anything else the last-read label;
     * it is read from the store again before each use.
     */
    int sort=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated views take its attributes.
        setTheme(ReadApplication.getThemeResources());
        setContentView(R.layout.activity_setting);

        // Injection needs the inflated layout, so it follows setContentView, and initView relies
        // on every bound field being set.
        ButterKnife.inject(this);
        toolbar.setTitle(getString(R.string.setting));
        setSupportActionBar(toolbar);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        settingsVersionName.setText(AppUtil.GetVersionName(this));
        // An absent key reads as true, so notices start enabled; this key string must match the
        // one written in the listener below.
        noticeUpdate = PreferencesUtils.getBoolean(this, "QuanMinPreferences", "noticeUdate", true);
        if (noticeUpdate) {
            cbNoticeUpdate.setChecked(true);
        } else {
            cbNoticeUpdate.setChecked(false);
        }
        // The listener is attached after the initial setChecked, so loading the stored value
        // neither rewrites the store nor calls JPush. Inside it, setChecked with the current state
        // triggers no second callback, since the switch reports only changes.
        cbNoticeUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (cbNoticeUpdate.isChecked()) {
                    cbNoticeUpdate.setChecked(true);
                    PreferencesUtils.putBoolean(SettingActivity.this, "QuanMinPreferences", "noticeUdate", true);
                    // Push delivery follows the switch: resumePush when on, stopPush when off,
                    // both given the application context.
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    cbNoticeUpdate.setChecked(false);
                    PreferencesUtils.putBoolean(SettingActivity.this, "QuanMinPreferences", "noticeUdate", false);
                    JPushInterface.stopPush(getApplicationContext());
                }


            }
        });

        // Read without a default, so the switch's start state depends on what PreferencesUtils
        // returns for a missing key.
        showPic = PreferencesUtils.getBoolean(this, "QuanMinPreferences", "showPic");
        if (showPic) {
            cbSaveBandwidth.setChecked(true);
        } else {
            cbSaveBandwidth.setChecked(false);
        }
        cbSaveBandwidth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked stores showPic true and closes the image loader; unchecked stores false
                // and reopens it.
                if (cbSaveBandwidth.isChecked()) {
                    cbSaveBandwidth.setChecked(true);
                    PreferencesUtils.putBoolean(SettingActivity.this, "QuanMinPreferences", "showPic", true);
                    ImageLoaderUtils.closeLoader(SettingActivity.this);

                } else {
                    cbSaveBandwidth.setChecked(false);
                    PreferencesUtils.putBoolean(SettingActivity.this, "QuanMinPreferences", "showPic", false);
                    ImageLoaderUtils.openLoader(SettingActivity.this);

                }

            }
        });
        // A stored -1 is replaced by 0 and the value is read again, so a store that returns -1
        // ends with sort 0 and the last-update label shown.
        sort=PreferencesUtils.getInt(this, "QuanMinPreferences", "sort");
        if(sort==-1){
            PreferencesUtils.putInt(ReadApplication.getInstance(), "QuanMinPreferences", "sort",0);
        }
        sort=PreferencesUtils.getInt(this, "QuanMinPreferences", "sort");
        settingsShelfSortValue.setText(sort==0?getString(R.string.last_update_shelf):getString(R.string.last_read));
    }

    /**
     * The id list repeats what the injector wires. Only the shelf-sort row and value, the
     * disclaimer, the market entry and the group entry have cases; other ids fall through with no
     * action.
     */
    @OnClick({R.id.settings_shelf_sort, R.id.tv_disclaimer, R.id.settings_market_assessment,
            R.id.tv_QQ,R.id.settings_shelf_sort_value, R.id.arrow, R.id.cb_notice_update,
            R.id.cb_save_bandwidth, R.id.tv_feedback, R.id.settings_version_name, R.id.settings_version,
            R.id.main_settings_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settings_shelf_sort:
                showShelfDialog();
                break;
            case R.id.settings_shelf_sort_value:
                showShelfDialog();
                break;
            case R.id.tv_disclaimer:
                startActivity(new Intent(this, DisclaimerActivity.class));
                break;

            case R.id.settings_market_assessment:
                try {
                    // Opens this app's own listing through a market: URI; if no app can handle it,
                    // startActivity throws ActivityNotFoundException, which becomes a toast.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.error_not_find_market), Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.tv_QQ:
                // The fixed number string goes to the clipboard before the app with the given
                // package name is launched.
                ClipboardManager TextManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                TextManager.setText("123456789");
                Toast.makeText(this, "复制群号成功,正在打开手机QQ", Toast.LENGTH_LONG).show();
                open("com.tencent.mobileqq");
                break;
        }

    }

    /**
     * Launches an installed app by package name. getLaunchIntentForPackage returns null when the
     * package has no launch entry, and that gets the same install-first toast as a failed start.
     */
    public void open(String packageName) {
        try {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                // the package is not installed
                Toast.makeText(this, "请先安装手机QQ", Toast.LENGTH_SHORT).show();
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "请先安装手机QQ", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds a new dialog on each call. The radio matching the stored sort is checked before the
     * group listener is set, so preselecting writes nothing; a value other than 0 or 1 leaves both
     * radios unchecked. Tapping the radio that is already checked fires no change, so the dialog
     * stays open until it is cancelled or touched outside.
     */
    private void showShelfDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(SettingActivity.this);
        View view = LayoutInflater.from(SettingActivity.this).inflate(R.layout.choice_shelf_sort, null);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.type_group);

        final RadioButton rb_time = (RadioButton) view.findViewById(R.id.rb_time);
        final RadioButton rb_reader = (RadioButton) view.findViewById(R.id.rb_reader);

        sort=PreferencesUtils.getInt(this, "QuanMinPreferences", "sort");
        if(sort==0){
            rb_time.setChecked(true);
        }else if(sort==1){
            rb_reader.setChecked(true);
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each choice updates the label and the store together, keeping initView's next
                // read in step with what is shown.
                if (checkedId == rb_time.getId()) {
                    settingsShelfSortValue.setText(getString(R.string.last_update_shelf));
                    PreferencesUtils.putInt(SettingActivity.this, "QuanMinPreferences", "sort", 0);
                }
                if (checkedId == rb_reader.getId()) {
                    settingsShelfSortValue.setText(getString(R.string.last_read));
                    PreferencesUtils.putInt(SettingActivity.this, "QuanMinPreferences", "sort", 1);
                }

                // Posted only after the store write, then the dialog closes itself with no confirm
                // step.
                EventBus.getDefault().post(new GenderEvent(2));
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.setCanceledOnTouchOutside(true);
        // This one button only dismisses; nothing is written unless a radio changes.
        mMaterialDialog.setPositiveButton(getString(R.string.can_cel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.setTitle(getString(R.string.shelf_type)).setView(view).show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The top padding of sbar is set again on every focus change, whether focus is gained or
        // lost.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            mLayoutContent.setPadding(0,sbar,0,0);
        }

    }
}
