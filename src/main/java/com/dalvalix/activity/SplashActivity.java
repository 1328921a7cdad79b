/*
 * Shows the launch image and a formatted version line, then after 2.5 seconds starts either the
 * welcome screen on a first run or the main screen, and finishes itself. Each time the window
 * gains focus, it records the display size in Constants, stores one ScreenConfig if none exists
 * yet, and shows a toast when no network is available. onDestroy cancels the pending start and
 * releases the launch bitmap.
 */
package com.dalvalix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beldania.framework.utils.NetworkUtils;
import com.beldania.framework.utils.PreferencesUtils;
import com.dalvalix.R;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.base.BaseActivity;
import com.dalvalix.constant.Constants;
import com.dalvalix.entity.BookShelf;
import com.dalvalix.entity.ScreenConfig;
import com.dalvalix.entity.User;
import com.dalvalix.utils.AppUtil;
import com.dalvalix.utils.UIHelper;

/**
 * 软件启动页面，用于初始化一些必要的设备信息
 *
 */
public class SplashActivity extends BaseActivity {

    BookShelf bookShelf;
    @InjectView(R.id.splash_layout)
    ImageView mSplashLayout;
    User user;
    /**
     * 是否首次安装
     */
    boolean mFirst;
    @InjectView(R.id.textView)
    TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ButterKnife.inject(this);
        initData();

    }

    /**
     * Created with the field initializers on the main thread, so the delayed start also runs on
     * the main thread.
     */
    private Handler handler = new Handler();

    private void initData() {

        user = ReadApplication.getCurrentUser();
        bookShelf = ReadApplication.getShelf();
        // The decoded bitmap becomes the view background through a BitmapDrawable, which onDestroy
        // relies on when it casts the background back.
        Bitmap bitmap = UIHelper.readBitMap(this, R.drawable.launchimage);
        Drawable drawable = new BitmapDrawable(bitmap);
        mSplashLayout.setBackgroundDrawable(drawable);
        // An absent "isFrist" key counts as a first run; this class only reads the key.
        mFirst = PreferencesUtils.getBoolean(this, "QuanMinPreferences", "isFrist", true);
        mTextView.setText(UIHelper.setFormatText(R.string.format_version_name, AppUtil.GetVersionName(this)));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mFirst) {
                    startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                } else {
                    Bundle bundle = new Bundle();
                    // The main screen always receives sexFromReg as 0 from this path.
                    bundle.putInt(Constants.sexFromReg, 0);
                    startActivity(new Intent(SplashActivity.this, MainActivity.class).putExtras(bundle));
                }

                // finish removes the splash, so pressing back on the next screen does not return
                // to it.
                finish();

            }
        }, 2500);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus does work; losing focus is ignored.
        if (hasFocus) {
            getScreenSize();

            // The network check only warns: the delayed start still runs, and return just ends
            // this handler.
            if (!NetworkUtils.isAvailable(getApplicationContext())) {
                Toast.makeText(this, "网络错误,请检查网络设置", Toast.LENGTH_SHORT).show();
                return;
            }

        }
    }

    public void getScreenSize() {
        Display dis = getWindowManager().getDefaultDisplay();
        Point outSize = new Point(0, 0);
        // getSize fills outSize with the display width and height in pixels.
        dis.getSize(outSize);
        Constants.WIDTH = outSize.x;
        Constants.HEIGHT = outSize.y;
        // A config is created only when none is stored; later focus gains with another size update
        // Constants but leave the stored ScreenConfig unchanged.
        ScreenConfig screenConfig = ScreenConfig.last(ScreenConfig.class);
        if (screenConfig == null) {
            ScreenConfig newScreenConfig = new ScreenConfig(outSize.x, outSize.y, android.os.Build.MODEL, android.os.Build.VERSION.RELEASE);
            newScreenConfig.save();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early, or its recreation, drops the pending start of the next screen.
        handler.removeCallbacksAndMessages(null);
        // The background must be a BitmapDrawable or the cast throws; it is detached before
        // recycling so the view never draws a recycled bitmap.
        if (mSplashLayout != null && mSplashLayout.getBackground() != null) {
            Bitmap oldBitmap = ((BitmapDrawable) mSplashLayout.getBackground()).getBitmap();
            mSplashLayout.setBackgroundDrawable(null);
            if (oldBitmap != null)
                oldBitmap.recycle();
        }
        // Requests a collection after the bitmap is recycled; the runtime is free to ignore the
        // request.
        System.gc();
    }

}
