// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt): serves placeholder ads, no network.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener listener;
    private int pending;

    AdLoader(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    /** Each ad reaches the listener in its own post; isLoading() is false inside the last one. */
    public void loadAds(AdRequest request, int count) {
        for (int i = 1; i <= count; i++) {
            pending++;
            NativeAd ad = new NativeAd("Anuncio de prueba " + i);
            MobileAds.MAIN.post(() -> {
                pending--;
                listener.onNativeAdLoaded(ad);
            });
        }
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
