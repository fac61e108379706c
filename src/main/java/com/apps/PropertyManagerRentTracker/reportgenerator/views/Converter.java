/*
 * Both conversions read Resources.getSystem() metrics, the device's own density rather than any
 * app context's. dpToPx rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, returned as
 * 28.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator.views;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Unit conversions with the system display metrics.
 */
public class Converter {

    public static int dpToPx(int dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(dp * metrics.density);
    }

    public static float pxToSp(float px) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return px / metrics.scaledDensity;
    }
}
