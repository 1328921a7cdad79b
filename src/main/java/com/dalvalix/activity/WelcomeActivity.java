/*
 * Runs a full-screen, three-page intro and then hands off to the login screen or the main screen.
 * onCreate applies the theme, removes the title and status bar, binds the views and calls
 * initViewPager. That method attaches a FragmentPagerAdapter of WelcomeFragment pages, a
 * page-change listener and a row of indicator circles. The listener recolors the buttons and
 * highlights a circle for each selected page, and it toggles the pager background while leaving
 * the second page. It opens MainActivity when a drag on the last page doesn't move. Either button
 * starts its screen and finishes this one.
 */
package com.dalvalix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalvalix.R;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.fragments.WelcomeFragment;
import com.dalvalix.utils.UIHelper;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends FragmentActivity {
    /**
     * Shared by the adapter, the circle row and setIndicator. onPageSelected only has colors for
     * cases 0 to 2, so a larger count needs new cases there.
     */
    static final int NUM_PAGES = 3;
    @InjectView(R.id.pager)
    ViewPager mPager;
    PagerAdapter pagerAdapter;
    @InjectView(R.id.circles)
    LinearLayout mCircles;
    /**
     * Remembers the background last set, so the color changes only when the state flips rather
     * than on every scroll frame.
     */
    boolean isOpaque = true;
    /**
     * False from the start of a drag until the pager begins settling; if it is still false when
     * the pager goes idle, the drag ended without a page change.
     */
    private boolean misScrolled;
    @InjectView(R.id.btnQuickLogin)
    Button btnQuickLogin;
    @InjectView(R.id.btnEntryApp)
    Button btnEntryApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ReadApplication.getThemeResources());
        // The title is removed and the fullscreen flag is set before setContentView, since window
        // features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        ButterKnife.inject(this);
        // Gives the buttons page 0's color before any page change happens.
        UIHelper.setButtonColor(R.color.intro_one_color, btnQuickLogin, btnEntryApp);

        initViewPager();
    }

    private void initViewPager() {
        // Instantiate an adapter to supply pages
        pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(pagerAdapter);

        // Watch for page changes.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Make the pager background transparent while scrolling
                // away from the second page.
                if (position == NUM_PAGES - 2 && positionOffset > 0.0f) {
                    if (isOpaque) {
                        mPager.setBackgroundColor(Color.TRANSPARENT);
                        isOpaque = false;
                    }

                    // Restore the background color otherwise.
                } else {
                    if (!isOpaque) {
                        mPager.setBackgroundColor(ContextCompat.getColor(WelcomeActivity.this, R.color.primary_material_light));
                        isOpaque = true;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Set the normal drawable indicator to the current position
                setIndicator(position);

                // Change the colors of the buttons for the current page.
                switch (position) {
                    case 0:
                        UIHelper.setButtonColor(R.color.intro_one_color, btnQuickLogin, btnEntryApp);
                        break;
                    case 1:
                        UIHelper.setButtonColor(R.color.intro_two_color, btnQuickLogin, btnEntryApp);
                        break;
                    case 2:
                        UIHelper.setButtonColor(R.color.intro_three_color, btnQuickLogin, btnEntryApp);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case 0:
                        // A drag on the last page that didn't move to another
                        // page leaves the intro for the main screen.
                        if (mPager.getCurrentItem() == mPager.getAdapter().getCount() - 1 && !misScrolled) {
                            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                            finish();
                        }
                        // Set after the check, so a later idle without a new drag does not leave
                        // the intro.
                        misScrolled = true;
                        break;

                    case 1:
                        // The user started dragging.
                        misScrolled = false;
                        break;

                    case 2:
                        misScrolled = true;
                        break;
                }
            }
        });

        buildCircles();
    }

    @OnClick({R.id.btnQuickLogin, R.id.btnEntryApp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnQuickLogin:
                startActivity(new Intent(this, LoginRegActivity.class));
                break;
            case R.id.btnEntryApp:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
        // Runs for both buttons, so back cannot return to the intro.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPager != null) {
            // Drops the page-change listener that initViewPager added.
            mPager.clearOnPageChangeListeners();
        }
    }

    private class ScreenSlidePagerAdapter extends FragmentPagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each position gets its own WelcomeFragment, built from the position index.
            return WelcomeFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

    private void buildCircles() {
        float scale = getResources().getDisplayMetrics().density;
        // Converts 5dp to pixels, rounded to the nearest whole pixel: at density 1.5, 5 * 1.5 +
        // 0.5 = 8.0 gives 8; at 2.0, 10.5 gives 10.
        int padding = (int) (5 * scale + 0.5f);

        for (int i = 0; i < NUM_PAGES; i++) {
            ImageView circle = new ImageView(this);
            circle.setImageResource(R.drawable.ic_swipe_indicator_white_18dp);
            circle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            circle.setAdjustViewBounds(true);
            circle.setPadding(padding, 0, padding, 0);
            // Circles are added in page order, so child i is the circle for page i in
            // setIndicator.
            mCircles.addView(circle);
        }

        setIndicator(0);
    }

    private void setIndicator(int index) {
        // An index at or above NUM_PAGES is ignored and leaves the circles unchanged.
        if (index < NUM_PAGES) {
            for (int i = 0; i < NUM_PAGES; i++) {
                ImageView circle = (ImageView) mCircles.getChildAt(i);
                if (i == index) {
                    // Only the circle at index gets the list_item_book_summary_sub filter; every
                    // other circle gets R.color.transparent.
                    circle.setColorFilter(ContextCompat.getColor(ReadApplication.getContext(), R.color.list_item_book_summary_sub));
                } else {
                    circle.setColorFilter(ContextCompat.getColor(ReadApplication.getContext(), R.color.transparent));
                }
            }
        }
    }
}
