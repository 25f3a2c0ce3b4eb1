/*
 * Stand-in for the ad SDK's core (com.ad.core), which is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.ad.core.adBaseManager.internal;

import com.ad.core.adBaseManager.AdFormat;
import com.ad.core.adFetcher.model.Ad;
import com.ad.core.adFetcher.model.Tracking;
import com.ad.core.cache.AssetQuality;
import com.ad.core.module.AdDataForModules;

import java.util.ArrayList;
import java.util.List;

/** An ad for the modules, made from the server's ad. */
public class AdDataImpl implements AdDataForModules {
    private final String _id;
    private final Ad _ad;
    private final List<String> _verifications;
    private final boolean _hasFoundMediaFile;
    private final List<String> _companions = new ArrayList<>();
    private boolean _hasCompanion;
    private int _preferredMaxBitRate;
    private AssetQuality _assetQuality;

    public AdDataImpl(String id, Ad ad, List<String> verifications, boolean hasFoundMediaFile) {
        _id = id;
        _ad = ad;
        _verifications = verifications;
        _hasFoundMediaFile = hasFoundMediaFile;
    }

    public String getId() { return _id; }

    public Double getDuration() { return _ad.getDuration(); }

    public AdFormat getAdFormat() { return AdFormat.NORMAL; }

    public List<Tracking> trackingEvents(Tracking.EventType eventType, Tracking.MetricType metricType) {
        List<Tracking> trackings = new ArrayList<>();
        for (Tracking tracking : _ad.getTrackings())
            if (tracking.getEventType() == eventType && tracking.getMetricType() == metricType)
                trackings.add(tracking);
        return trackings;
    }

    public void addAdCompanion(String html) { _companions.add(html); }

    public boolean getHasCompanion() { return _hasCompanion; }

    public void setHasCompanion(boolean hasCompanion) { _hasCompanion = hasCompanion; }

    public String getMediaUrlString() { return _ad.getMediaUrl(); }

    public Ad getInlineAd() { return _ad; }

    public Ad.AdType apparentAdType() { return _ad.getAdType(); }

    public int getPreferredMaxBitRate() { return _preferredMaxBitRate; }

    public void setPreferredMaxBitRate(int bitRate) { _preferredMaxBitRate = bitRate; }

    public AssetQuality getAssetQuality() { return _assetQuality; }

    public void setAssetQuality(AssetQuality quality) { _assetQuality = quality; }

    public boolean getHasFoundMediaFile() { return _hasFoundMediaFile && _ad.getMediaUrl() != null; }

    public Double getSkipOffset() { return _ad.getSkipOffset(); }

    public List<String> getAllVastVerifications() { return _verifications; }
}
