package com.dalvalix.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalvalix.app.ReadApplication;

/**
 * Base of the plain screens: they take the current day or night theme.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ReadApplication.getThemeResources());
        super.onCreate(savedInstanceState);
    }
}
