// Stand-in for the Facebook Audience Network ad SDK (an ad service that is not rebuilt here): it never has an ad.
package com.facebook.ads;

import android.content.Context;

/** Hands out native ads; it never has one. */
public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
    }

    /**
     * Does nothing in this stub. The SDK calls onAdsLoaded or onAdError on the listener.
     */
    public void loadAds() {
    }

    public NativeAd nextNativeAd() {
        return null;
    }
}
