/*
 * Stand-in for the ad SDK (com.obleno), whose part here is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls. Java, for Moshi.
 */
package com.obleno.datacollector.internal.model;

/** One reading of a three-axis sensor. */
public class SensorDataModel {
    public final double x;
    public final double y;
    public final double z;
    public final long timestamp;
    public final boolean isBackground;
    public final int accuracy;

    public SensorDataModel(double x, double y, double z, long timestamp, boolean isBackground, int accuracy) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.timestamp = timestamp;
        this.isBackground = isBackground;
        this.accuracy = accuracy;
    }
}
