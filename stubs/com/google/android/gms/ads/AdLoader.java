// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt): serves placeholder ads, no network.
// The system property ads.fill is how many ads a request can fill (no limit by default); a request that gets
// none fails.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Objects;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener listener;
    private final AdListener adListener;
    private int pending;

    AdLoader(NativeAd.OnNativeAdLoadedListener listener, AdListener adListener) {
        this.listener = listener;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    /** Each ad reaches the listener in its own post; isLoading() is false inside the last one. */
    public void loadAds(AdRequest request, int count) {
        int fill = Math.min(count, Integer.getInteger("ads.fill", count));
        if (fill == 0 && adListener != null) {
            MobileAds.MAIN.post(() -> adListener.onAdFailedToLoad(new LoadAdError()));
        }
        for (int i = 1; i <= fill; i++) {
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
        private AdListener adListener;

        /**
         * The ad unit id is ignored here, whereas the SDK's loader requests ads for that unit.
         */
        public Builder(Context context, String adUnitId) {
            Objects.requireNonNull(context, "context cannot be null");
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        /**
         * The options are dropped here, unlike the SDK, which applies them to the native ads it
         * loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener, adListener);
        }
    }
}
