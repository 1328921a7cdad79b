package com.dalvalix.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search suggestions: a list that shows all its rows over the search screen.
 */
public class SearchFixListView extends ScrollLoadingListView {

    public SearchFixListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
