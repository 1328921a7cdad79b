/*
 * Shows one full-screen welcome image chosen by a position from 0 to 2. newInstance stores the
 * position and onSaveInstanceState keeps it across recreation. onCreateView restores it, and
 * initData then decodes all three bundled drawables and sets the chosen one as the root
 * background. onDestroy recycles that background bitmap.
 */
package com.dalvalix.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvalix.R;
import com.dalvalix.utils.UIHelper;

public class WelcomeFragment extends Fragment {

    private static final String KEY_CONTENT = "WelcomeFragment:Position";

    /**
     * Shared by every instance and refilled with freshly decoded bitmaps each time any instance
     * builds its view.
     */
    protected static final Drawable[] DRAWABLES = new Drawable[3];

    View root;

    private int mPosition;

    public static WelcomeFragment newInstance(int position) {
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.mPosition = position;
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A saved position replaces the one from newInstance, because a recreated fragment is
        // built without going through newInstance.
        if ((savedInstanceState != null) && (savedInstanceState.containsKey("WelcomeFragment:Position"))) {
            mPosition = savedInstanceState.getInt("WelcomeFragment:Position");
        }

        root = inflater.inflate(R.layout.welcome_fragment_layout, container, false);

        initData();
        return root;
    }

    private void initData() {
        Bitmap b1 = UIHelper.readBitMap(getContext(), R.drawable.p11);
        Bitmap b2 = UIHelper.readBitMap(getContext(), R.drawable.p22);
        Bitmap b3 = UIHelper.readBitMap(getContext(), R.drawable.p33);
        Drawable d1 = new BitmapDrawable(b1);
        Drawable d2 = new BitmapDrawable(b2);
        Drawable d3 = new BitmapDrawable(b3);
        DRAWABLES[0] = d1;
        DRAWABLES[1] = d2;
        DRAWABLES[2] = d3;
        // mPosition must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException.
        root.setBackgroundDrawable(DRAWABLES[mPosition]);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("WelcomeFragment:Position", mPosition);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (root != null) {
            if (root.getBackground() != null) {
                // The cast holds because initData only ever sets a BitmapDrawable as the
                // background.
                Bitmap oldBitmap = ((BitmapDrawable) root.getBackground()).getBitmap();
                root.setBackgroundDrawable(null);
                if (oldBitmap != null) {
                    oldBitmap.recycle();
                }
            }
        }
        System.gc();
    }
}
