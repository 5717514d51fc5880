// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt): serves placeholder ads, no network.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
