/*
 * Builds one padded TextView chip per tag and places them left to right. A new row starts when the
 * next chip would pass the right edge, with GAP pixels around and between chips. onMeasure and
 * onLayout walk the chips with the same wrapping rule, so the rows that are laid out match the
 * height that was measured.
 */
package com.dalvalix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Tag chips laid out in rows that wrap; a tap reports the chip's position.
 */
public class SearchTipsGroupView extends ViewGroup {

    private static final int GAP = 16;

    public SearchTipsGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViews(List<String> tags, int[] backgroundIds, final MyOnItemClick onItemClick) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TextView chip = new TextView(getContext());
            chip.setText(tags.get(i));
            chip.setPadding(24, 8, 24, 8);
            // Backgrounds cycle: with three ids, the fourth chip (i = 3) takes the first one.
            chip.setBackgroundResource(backgroundIds[i % backgroundIds.length]);
            // Copied into a final local so each listener reports its own index.
            final int position = i;
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onClick(position);
                }
            });
            addView(chip);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = GAP, y = GAP, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // The x > GAP test keeps a chip at the start of a row even when it is wider than the
            // row. With width 300 and chips 120 wide, the first sits at 16 and the second at 152,
            // ending at 272. The third would end at 408, so it wraps.
            if (x + child.getMeasuredWidth() > width && x > GAP) {
                x = GAP;
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + GAP;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Height counts the last row plus a bottom gap; with no chips it is 2 * GAP.
        setMeasuredDimension(width, y + rowHeight + GAP);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the laid-out width, while children keep the sizes measured in onMeasure.
        int width = r - l;
        int x = GAP, y = GAP, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x + child.getMeasuredWidth() > width && x > GAP) {
                x = GAP;
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + GAP;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
