/*
 * Starts the mobile ads SDK when the process starts, then creates the AppOpenManager, which
 * registers itself for lifecycle events. The field keeps that manager referenced.
 */
package com.fennoria.diamantesff;

import android.app.Application;

import com.fennoria.diamantesff.Clases.AppOpenManager;
import com.google.android.gms.ads.MobileAds;

public class DiamantesApplication extends Application {
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, initializationStatus -> {
        });
        appOpenManager = new AppOpenManager(this);
    }
}
