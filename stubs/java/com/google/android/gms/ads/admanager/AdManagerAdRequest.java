/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry serves: an ad service is
 * not rebuilt. Only the members the app calls; no ad ever fills.
 */
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public class AdManagerAdRequest extends AdRequest {

    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
