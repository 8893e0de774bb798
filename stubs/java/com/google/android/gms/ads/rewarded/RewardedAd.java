// Stand-in for Google Mobile Ads' RewardedAd, written for this project; not the real library.
// There is no ad server here: a load answers at once, on the calling thread, with a "no fill"
// LoadAdError. Only a test, through succeedNextLoadForTests, can make one load succeed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {

    private static RewardItem nextLoadReward;

    private final RewardItem reward;

    private RewardedAd(RewardItem reward) {
        this.reward = reward;
    }

    /**
     * For tests only; the app never calls it. Makes the next load() succeed with an ad whose
     * show() hands {@code reward} to the listener. Later loads fail again. Passing null cancels.
     */
    public static void succeedNextLoadForTests(RewardItem reward) {
        nextLoadReward = reward;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback callback) {
        RewardItem reward = nextLoadReward;
        nextLoadReward = null;
        if (reward != null) {
            callback.onAdLoaded(new RewardedAd(reward));
        } else {
            callback.onAdFailedToLoad(LoadAdError.noFill());
        }
    }

    /** Rewards only an ad made through succeedNextLoadForTests; no other ad exists here. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (reward != null && listener != null) {
            listener.onUserEarnedReward(reward);
        }
    }
}
