/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry serves: an ad service is
 * not rebuilt. Only the members the app calls; no ad ever fills.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdsStandIn;

public class AdManagerAdView extends FrameLayout {

    private AdListener _adListener;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        _adListener = listener;
    }

    public void loadAd(AdManagerAdRequest request) {
        AdsStandIn.answerNoFill(() -> {
            if (_adListener != null)
                _adListener.onAdFailedToLoad(AdsStandIn.noFill());
        });
    }
}
