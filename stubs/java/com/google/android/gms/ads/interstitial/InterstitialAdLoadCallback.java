// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback, written for this project; not the
// real library. Receives the result of InterstitialAd.load.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
