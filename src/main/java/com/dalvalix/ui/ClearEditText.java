/*
 * Shows a clear icon as the right compound drawable whenever the field has text, and empties the
 * field when a touch lifts over that icon. A text watcher toggles the icon and the touch handler
 * reads it back, so the right drawable slot is the state both share.
 */
package com.dalvalix.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dalvalix.R;

/**
 * An EditText with a clear control at its right end while it holds text.
 */
public class ClearEditText extends EditText {

    private final Drawable mClear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClear = ContextCompat.getDrawable(context, R.drawable.icn_close);
        // Bounds must be set before setCompoundDrawables or the icon draws at zero size; here it
        // is drawn at half its intrinsic size.
        mClear.setBounds(0, 0, mClear.getIntrinsicWidth() / 2, mClear.getIntrinsicHeight() / 2);
        showClear(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClear(boolean show) {
        Drawable[] d = getCompoundDrawables();
        // Slots 0, 1 and 3 (left, top, bottom) are passed through unchanged, so only the right
        // drawable is swapped.
        setCompoundDrawables(d[0], d[1], show ? mClear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the right drawable, so the hit zone is the icon plus its
        // padding. Clearing fires onTextChanged with length 0, which hides the icon again.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
