// Stand-in for the Google Mobile Ads service, which is not served here: the app overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
