package com.ixdetix.hollywoodemojis.app.utils;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Google Play services availability check.
 */
public class PlayServicesUtil {

    /**
     * Check if Google Play services are available on the device.
     *
     * @param activity Activity context.
     * @return Boolean indicating if Play services are available.
     */
    public static boolean checkGooglePlayServices(Activity activity) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }
}
