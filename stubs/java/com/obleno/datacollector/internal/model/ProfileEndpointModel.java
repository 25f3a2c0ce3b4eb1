/*
 * Stand-in for the ad SDK (com.obleno), whose part here is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls. Java, because
 * Moshi encodes Java classes by reflection (Kotlin classes need its Kotlin module).
 */
package com.obleno.datacollector.internal.model;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/** The device profile sent to the data collector's profile endpoint. */
public class ProfileEndpointModel {
    public final Map<String, String> headerFields;
    public final String packageName;
    public final String version;
    public final String installationId;
    public final Map<String, Object> storage;
    public final Map<String, Object> battery;
    public final Map<String, Object> bluetooth;
    public final Map<String, Object> wifi;
    public final Map<String, Object> carrier;
    public final Map<String, Object> locale;
    public final Integer brightness;
    public final String device;
    public final String audioOutput;
    public final Boolean microphone;
    public final String model;
    public final String manufacturer;
    public final String board;
    public final String brand;
    public final String product;
    public final String osVersion;
    public final List<Map<String, Object>> sensors;
    public final String location;
    /** The same profile as a protobuf message: one field per value, in the order above. */
    public final transient ProtoStructure protoStructure = new ProtoStructure();

    public ProfileEndpointModel(Map<String, String> headerFields, String packageName, String version, String installationId,
                                Map<String, Object> storage, Map<String, Object> battery, Map<String, Object> bluetooth,
                                Map<String, Object> wifi, Map<String, Object> carrier, Map<String, Object> locale,
                                Integer brightness, String device, String audioOutput, Boolean microphone, String model,
                                String manufacturer, String board, String brand, String product, String osVersion,
                                List<Map<String, Object>> sensors, String location) {
        this.headerFields = headerFields;
        this.packageName = packageName;
        this.version = version;
        this.installationId = installationId;
        this.storage = storage;
        this.battery = battery;
        this.bluetooth = bluetooth;
        this.wifi = wifi;
        this.carrier = carrier;
        this.locale = locale;
        this.brightness = brightness;
        this.device = device;
        this.audioOutput = audioOutput;
        this.microphone = microphone;
        this.model = model;
        this.manufacturer = manufacturer;
        this.board = board;
        this.brand = brand;
        this.product = product;
        this.osVersion = osVersion;
        this.sensors = sensors;
        this.location = location;
    }

    public class ProtoStructure {
        public byte[] toByteArray() {
            Object[] values = {headerFields, packageName, version, installationId, storage, battery, bluetooth, wifi,
                    carrier, locale, brightness, device, audioOutput, microphone, model, manufacturer, board, brand,
                    product, osVersion, sensors, location};
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                for (int i = 0; i < values.length; i++)
                    if (values[i] != null)
                        out.writeString(i + 1, String.valueOf(values[i]));
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
