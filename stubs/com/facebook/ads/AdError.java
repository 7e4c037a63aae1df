// Stand-in for the Facebook Audience Network ad SDK (an ad service that is not rebuilt here): it never has an ad.
package com.facebook.ads;

public class AdError {
}
