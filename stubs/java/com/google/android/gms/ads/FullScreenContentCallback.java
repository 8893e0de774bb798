// Stand-in for Google Mobile Ads' FullScreenContentCallback, written for this project; not the
// real library. Callbacks about a full-screen ad; all do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
