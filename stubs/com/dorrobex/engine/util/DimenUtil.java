/*
 * Stand-in for the page engine com.dorrobex.engine, which loads and drives the view modules and
 * cannot be had here: just the members that the modules call, plus what a host needs to drive them.
 */
package com.dorrobex.engine.util;

import android.content.res.Resources;

/**
 * dp and px by the display density, rounded.
 */
public class DimenUtil {

    public static int dpToPx(float dp) {
        return Math.round(dp * density());
    }

    public static int pxToDp(int px) {
        return Math.round(px / density());
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
