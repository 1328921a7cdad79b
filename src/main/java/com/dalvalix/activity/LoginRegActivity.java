/*
 * Hosts the login and register fragments in a ViewPager with a tab indicator above it, opening on
 * the login tab.
 */
package com.dalvalix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dalvalix.R;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.fragments.LoginFragment;
import com.dalvalix.fragments.RegisterFragment;
import com.dalvalix.ui.ViewPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * 登录注册页面: the login and register tabs.
 */
public class LoginRegActivity extends ToolBarActivity {

    /**
     * Both fragments are created once per activity instance; their order must match the titles set
     * on the indicator, since position 0 is shown as 登录 and 1 as 注册.
     */
    private final List<Fragment> mTabContents = Arrays.<Fragment>asList(LoginFragment.newInstance(), RegisterFragment.newInstance());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ReadApplication.getThemeResources());
        setContentView(R.layout.layout_login_reg);
        toolbar.setTitle("登录/注册");
        setSupportActionBar(toolbar);
        ViewPagerIndicator indicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.id_vp);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }
        });
        indicator.setTabItemTitles(Arrays.asList("登录", "注册"));
        // Binds the indicator to the pager and selects position 0, the login page.
        indicator.setViewPager(viewPager, 0);
    }
}
