/*
 * Lays out one equal-width, centred title per page and draws a coloured line under the current
 * one. mOffset holds the page position as a fraction, fed by the pager's scroll callback, so the
 * line slides during a swipe. Both setTabItemTitles and setViewPager need to run; taps do nothing
 * until a pager is set.
 */
package com.dalvalix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Tab titles over a ViewPager: a tap switches the page, and the line under the titles follows it.
 */
public class ViewPagerIndicator extends LinearLayout {

    private final Paint mPaint = new Paint();
    private ViewPager mViewPager;
    private float mOffset;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw unless this is cleared, and the line is drawn there.
        setWillNotDraw(false);
        mPaint.setColor(Color.parseColor("#D32F2F"));
        // A stroke of 6 centred on y = height - 3 covers the bottom 6 pixels.
        mPaint.setStrokeWidth(6);
    }

    public void setmPaint(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 splits the row equally among the tabs.
            tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        // Jumps straight to the page without the slide animation.
                        mViewPager.setCurrentItem(position, false);
                    }
                }
            });
            addView(tab);
        }
    }

    public void setViewPager(ViewPager viewPager, int position) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                // Halfway from page 1 to page 2 gives 1.5.
                mOffset = pos + positionOffset;
                invalidate();
            }
        });
        viewPager.setCurrentItem(position, false);
        // Set directly so the line is in place before any scroll callback arrives.
        mOffset = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) getChildCount();
        // With width 900 and three tabs, tabWidth is 300, so an mOffset of 1.5 draws from 450 to
        // 750.
        canvas.drawLine(mOffset * tabWidth, getHeight() - 3, (mOffset + 1) * tabWidth, getHeight() - 3, mPaint);
    }
}
