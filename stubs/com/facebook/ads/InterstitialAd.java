// Stand-in for the Facebook Audience Network ad SDK (an ad service that is not rebuilt here): it never has an ad.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad that is never loaded, so show() has nothing to show. */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Does nothing in this stub, so no listener is ever called. The SDK reports onAdLoaded or
     * onError.
     */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public boolean show() {
        return false;
    }
}
