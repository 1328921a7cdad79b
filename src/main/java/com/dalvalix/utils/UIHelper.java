/*
 * Small view helpers. setButtonColor, setFormatText and setHintText resolve colours and strings
 * through ReadApplication's context, so they take resource ids and need no Context argument.
 */
package com.dalvalix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.dalvalix.R;
import com.dalvalix.app.ReadApplication;

import java.io.InputStream;

public class UIHelper {

    /**
     * Decodes a drawable resource at a lower colour depth, to spare memory on large pictures.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops transparency.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    public static void setButtonColor(int colorId, Button... buttons) {
        // colorId is a resource id; it is resolved once and then applied to every button.
        int color = ContextCompat.getColor(ReadApplication.getContext(), colorId);
        for (Button button : buttons) {
            button.setBackgroundColor(color);
        }
    }

    public static String setFormatText(int stringId, Object... args) {
        // The string resource is the format pattern: "%1$s of %2$s" with "3" and "10" gives "3 of
        // 10".
        return String.format(ReadApplication.getContext().getString(stringId), args);
    }

    /**
     * text with the keywordLength characters from start coloured red.
     */
    public static CharSequence setHintText(String text, int keywordLength, int start) {
        SpannableString span = new SpannableString(text);
        int color = ContextCompat.getColor(ReadApplication.getContext(), R.color.font_red);
        // The end is exclusive: in "find abc", start 5 and length 3 colour "abc". A range past the
        // end of the text throws.
        span.setSpan(new ForegroundColorSpan(color), start, start + keywordLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static void setText(TextView textView, CharSequence text) {
        // A null text is shown as empty text.
        textView.setText(text == null ? "" : text);
    }
}
