package com.oz.world;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Receives the interstitial load result and stores it on the game; a failed load stores null so
 * any earlier ad is cleared.
 */
class FlagGame_2$1 extends InterstitialAdLoadCallback {
    public final FlagGame_2 game;

    public FlagGame_2$1(FlagGame_2 game) {
        this.game = game;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        FlagGame_2.setInterstitialAd(game, null);
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        FlagGame_2.setInterstitialAd(game, interstitialAd);
    }
}
