/*
 * Holds a single AdLoader so it can be handed around and read back later.
 */
package com.fennoria.diamantesff.Clases;

import com.google.android.gms.ads.AdLoader;

public class AdClass {
    private AdLoader adLoader;

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public void setAdLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }
}
