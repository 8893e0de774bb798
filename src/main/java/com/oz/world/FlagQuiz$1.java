package com.oz.world;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Receives the interstitial load result and stores it on the quiz; a failed load stores null in
 * place of any earlier ad.
 */
class FlagQuiz$1 extends InterstitialAdLoadCallback {
    public final FlagQuiz quiz;

    public FlagQuiz$1(FlagQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        FlagQuiz.setInterstitialAd(quiz, null);
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        FlagQuiz.setInterstitialAd(quiz, interstitialAd);
    }
}
