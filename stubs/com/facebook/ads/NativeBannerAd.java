// Stand-in for the Facebook Audience Network ad SDK (an ad service that is not rebuilt here): it never has an ad.
package com.facebook.ads;

import android.content.Context;

/** A banner ad whose load never succeeds, so its listener is never told it loaded. */
public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
    }

    /**
     * Does nothing in this stub, so the listener is never called. The SDK reports onAdLoaded or
     * onError.
     */
    public void loadAd() {
    }

    public String getSponsoredTranslation() {
        return "";
    }
}
