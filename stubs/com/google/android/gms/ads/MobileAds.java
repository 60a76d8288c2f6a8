// Stand-in for the ad service's MobileAds, which is not served here: it does nothing, so the app runs without ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
