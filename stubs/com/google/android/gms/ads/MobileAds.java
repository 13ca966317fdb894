// Stand-in for the Google Mobile Ads service, which is not served here: it only lets the app's
// own code run. No network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
