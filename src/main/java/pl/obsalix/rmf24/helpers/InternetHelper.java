/*
 * Fetches text over HTTP and reports connectivity. Every download first passes through resolveUrl,
 * so setting the server system property sends all requests to one server that serves each host
 * under its own path; without it the address is used as given.
 */
package pl.obsalix.rmf24.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class InternetHelper {
    private static final String TAG = "InternetHelper";
    /**
     * Ustawienie: adres serwera, ktory odpowiada za wszystkie hosty aplikacji (np. serwer
     * zastepczy z katalogu stubs/). Bez niego pobierane sa adresy takie, jak podano.
     */
    public static final String SERVER_PROPERTY = "rmf24.server";
    /**
     * Milliseconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Adres, pod ktory naprawde idzie zapytanie: przy ustawionym serwerze
     * https://host/sciezka?zapytanie staje sie {serwer}/host/sciezka?zapytanie.
     */
    public static String resolveUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // An address already under the server is returned as is, so resolving twice does not nest
        // the prefix.
        if (TextUtils.isEmpty(server) || url == null || url.startsWith(server))
            return url;
        Uri uri = Uri.parse(url);
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme()))
            return url;
        String query = uri.getEncodedQuery();
        // Only host, encoded path and encoded query are carried over; the port, user info and
        // fragment of the original address are not.
        return server + "/" + uri.getHost() + uri.getEncodedPath() + (query == null ? "" : "?" + query);
    }

    /**
     * Pobiera tekst (UTF-8). Wolane poza watkiem glownym; blad lub odpowiedz inna niz 200 daje null.
     */
    public static String downloadTextFile(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(resolveUrl(url)).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // HttpURLConnection follows redirects only within the same protocol.
            connection.setInstanceFollowRedirects(true);
            // getResponseCode sends the request; any status but 200, other 2xx codes included,
            // yields null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, url + " -> HTTP " + connection.getResponseCode());
                return null;
            }
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1; )
                output.write(buffer, 0, read);
            // The whole body is buffered in memory and decoded as UTF-8 whatever charset the
            // server declares.
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, from a malformed address to a timeout, is logged and becomes null.
            Log.w(TAG, url + " -> " + e);
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both read as offline in the two
        // checks below.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isInternet(Context context) {
        NetworkInfo network = activeNetwork(context);
        return network != null && network.isConnected();
    }

    public static boolean isWiFi(Context context) {
        NetworkInfo network = activeNetwork(context);
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
