/*
 * Limits its R.id.expandable_text child to four lines and switches between that and no limit on
 * each tap. The child is looked up only once inflation finishes, so setText works only after
 * onFinishInflate.
 */
package com.dalvalix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvalix.R;

/**
 * Holds R.id.expandable_text: shows its first lines, and a tap expands or collapses it.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 4;
    private TextView mTextView;
    private boolean mCollapsed = true;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = (TextView) findViewById(R.id.expandable_text);
        mTextView.setMaxLines(COLLAPSED_LINES);
        // Both the container and the text view listen, so a tap on either one flips the state.
        mTextView.setOnClickListener(this);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        // Integer.MAX_VALUE lifts the line limit while expanded.
        mTextView.setMaxLines(mCollapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
