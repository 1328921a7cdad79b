/*
 * Counts down one minute in one-second ticks, disabling the button and showing the seconds left.
 * When it ends it restores the text captured at construction; nothing runs until start() is
 * called.
 */
package com.dalvalix.ui;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * A 60-second resend countdown on a button, which stays disabled until it ends.
 */
public class CountTimerView extends CountDownTimer {

    private final Button mButton;
    private final CharSequence mText;

    public CountTimerView(Button button) {
        super(60 * 1000, 1000);
        mButton = button;
        mText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Rounds up: 59001 ms left shows 60, and 1000 ms shows 1.
        mButton.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText(mText);
    }
}
