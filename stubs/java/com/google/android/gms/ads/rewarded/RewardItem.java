// Stand-in for Google Mobile Ads' RewardItem, written for this project; not the real library.
// The reward a user earns from a rewarded ad.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
