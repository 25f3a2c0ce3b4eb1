/*
 * Reports a fixed SDK release joined with the device's Android API level.
 */
package com.obleno.core.request

import android.os.Build

class SdkVersionInfo {

    val sdkVersion: String
        get() = "7.8.5:android${Build.VERSION.SDK_INT}"
}
