// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener, written for this project; not the
// real library. Told when the user has earned the reward of a rewarded ad.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
