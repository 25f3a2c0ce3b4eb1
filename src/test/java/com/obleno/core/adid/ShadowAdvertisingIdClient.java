package com.obleno.core.adid;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/** Google Play services' advertising id, as a device that has them answers; none unless set. */
@Implements(AdvertisingIdClient.class)
public class ShadowAdvertisingIdClient {
    public static AdvertisingIdClient.Info info;

    @Implementation
    public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) throws IOException {
        if (info == null)
            throw new IOException("Google Play services are not installed");
        return info;
    }
}
