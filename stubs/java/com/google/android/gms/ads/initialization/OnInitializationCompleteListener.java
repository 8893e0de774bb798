// Stand-in for Google Mobile Ads' OnInitializationCompleteListener, written for this project;
// not the real library. Told when MobileAds.initialize has finished.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
