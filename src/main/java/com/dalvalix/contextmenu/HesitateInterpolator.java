/*
 * Eases animations along a cubic that rushes, stalls at the midpoint, then rushes again; for
 * example 0.25 gives 0.4375.
 */
package com.dalvalix.contextmenu;

import android.view.animation.Interpolator;

public class HesitateInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        // result = 0.5 * ((2x-1)^3 + 1)
        input = (2 * input) - 1;
        return 0.5f * (input * input * input + 1);
    }

}
