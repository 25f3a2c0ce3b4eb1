/*
 * Stand-in for the ad SDK's core (com.ad.core), which is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls. A Java interface,
 * because the code reads the media URL both as getMediaUrlString() and as mediaUrlString.
 */
package com.ad.core.module;

import com.ad.core.adBaseManager.AdFormat;
import com.ad.core.adFetcher.model.Ad;
import com.ad.core.adFetcher.model.Tracking;
import com.ad.core.cache.AssetQuality;

import java.util.List;

/** An ad as the managers and modules see it. */
public interface AdDataForModules {
    String getId();

    Double getDuration();

    AdFormat getAdFormat();

    List<Tracking> trackingEvents(Tracking.EventType eventType, Tracking.MetricType metricType);

    void addAdCompanion(String html);

    boolean getHasCompanion();

    void setHasCompanion(boolean hasCompanion);

    String getMediaUrlString();

    Ad getInlineAd();

    Ad.AdType apparentAdType();

    int getPreferredMaxBitRate();

    void setPreferredMaxBitRate(int bitRate);

    AssetQuality getAssetQuality();

    void setAssetQuality(AssetQuality quality);

    boolean getHasFoundMediaFile();

    Double getSkipOffset();

    List<String> getAllVastVerifications();
}
