/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry serves: an ad service is
 * not rebuilt. Only the members the app calls; no ad ever fills.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    /** The ad request was successful, but no ad was returned. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int _code;
    private final String _message;

    public LoadAdError(int code, String message) {
        _code = code;
        _message = message;
    }

    public int getCode() {
        return _code;
    }

    public String getMessage() {
        return _message;
    }

}
