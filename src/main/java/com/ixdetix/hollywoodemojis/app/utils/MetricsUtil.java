package com.ixdetix.hollywoodemojis.app.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density helpers.
 */
public class MetricsUtil {

    /**
     * Get the metrics of the activity's display.
     *
     * @param activity Activity whose display is measured.
     * @return A new DisplayMetrics filled from the default display.
     */
    public static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Convert density independent pixels to pixels.
     *
     * @param context Context whose display density is used.
     * @param dp      Size in dp.
     * @return Size in pixels, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
