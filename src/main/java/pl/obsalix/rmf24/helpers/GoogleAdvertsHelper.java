/*
 * Requests a banner with a default Ad Manager request and shows or hides the banner's container
 * depending on the load result.
 */
package pl.obsalix.rmf24.helpers;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public class GoogleAdvertsHelper {

    /**
     * Laduje banner; jego layout jest widoczny tylko wtedy, gdy reklama sie zaladowala.
     */
    public static void showGoogleBanner(final RelativeLayout bannerLayout, AdManagerAdView banner) {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // Setting the listener replaces any listener set on this banner before. Until a callback
        // arrives, the layout keeps its current visibility.
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // GONE rather than INVISIBLE, so the empty banner layout takes up no space.
                bannerLayout.setVisibility(View.GONE);
            }
        });
        banner.loadAd(adRequest);
    }
}
