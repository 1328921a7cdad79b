package com.dalvalix.activity;

import android.annotation.TargetApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;

import com.dalvalix.R;

/**
 * Base of the screens with a toolbar: finds R.id.toolbar, lets the screen add its own views to it,
 * and keeps the status bar's height for the content's top padding.
 */
public class ToolBarActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    /** Status-bar height in pixels. */
    protected int sbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        sbar = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        if (toolbar != null) {
            onCreateCustomToolBar(toolbar);
        }
    }

    /**
     * Called from setContentView, before the screen's views are injected.
     */
    public void onCreateCustomToolBar(Toolbar toolbar) {
    }

    public void addFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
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
}
