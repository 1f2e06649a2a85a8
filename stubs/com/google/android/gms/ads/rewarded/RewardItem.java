// Stand-in for Google Mobile Ads' RewardItem: the reward a rewarded ad gives; its type names the
// ad unit whose ad earned it.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    private final String type;

    RewardItem(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
