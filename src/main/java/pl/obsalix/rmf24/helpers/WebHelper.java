package pl.obsalix.rmf24.helpers;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

public class WebHelper {
    /**
     * Tu platforma zgod (IAB TCF v2) zapisuje ciag zgod uzytkownika.
     */
    private static final String TC_STRING = "IABTCF_TCString";

    /**
     * Przekazuje zgody stronom artykulow otwieranym w WebView jako ciasteczko euconsent-v2.
     */
    public static void setEuconsentCookie(Context context) {
        String consent = getTsSettings(context);
        if (!TextUtils.isEmpty(consent))
            CookieManager.getInstance().setCookie("https://m.rmf24.pl", "euconsent-v2=" + consent + "; domain=.rmf24.pl; path=/");
    }

    /**
     * Ciag zgod TCF albo "", gdy uzytkownik jeszcze ich nie wyrazil.
     */
    public static String getTsSettings(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(TC_STRING, "");
    }

    public static String addParameterToUrl(String url, String name, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(name, value == null ? "" : value).build().toString();
    }
}
