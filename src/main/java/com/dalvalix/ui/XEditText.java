/*
 * After every edit, strips the spaces from the text, reinserts them at fixed places, and writes
 * the result back into the same Editable. The formatting flag stops that write-back from being
 * formatted a second time.
 */
package com.dalvalix.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that groups a phone number as 3-4-4 with spaces, unless setHasNoSeparator(true).
 */
public class XEditText extends EditText {

    private boolean hasNoSeparator;
    private boolean formatting;

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.replace calls afterTextChanged again, and the flag makes that nested call
                // return at once.
                if (hasNoSeparator || formatting) {
                    return;
                }
                String grouped = group(s.toString());
                // Writing only when the text changes also stops the loop once the text is already
                // grouped.
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    /**
     * The digits with a space after the 3rd and the 7th.
     */
    static String group(String text) {
        // Every character except spaces is kept. "13812345678" becomes "138 1234 5678", and "1381"
        // becomes "138 1".
        String plain = text.replace(" ", "");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i == 3 || i == 7) {
                out.append(' ');
            }
            out.append(plain.charAt(i));
        }
        return out.toString();
    }

    public void setHasNoSeparator(boolean hasNoSeparator) {
        this.hasNoSeparator = hasNoSeparator;
    }
}
