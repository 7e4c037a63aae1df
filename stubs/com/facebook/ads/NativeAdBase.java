// Stand-in for the Facebook Audience Network ad SDK (an ad service that is not rebuilt here): it never has an ad.
package com.facebook.ads;

import android.view.View;

import java.util.List;

/** What native and banner ads share; with no ad loaded every text is empty. */
public abstract class NativeAdBase implements Ad {

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public void registerViewForInteraction(View view, View icon, List<View> clickableViews) {
    }
}
