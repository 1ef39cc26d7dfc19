/*
 * Offers two static helpers: isConnected asks ConnectivityManager for the active network, and
 * readUrl performs a blocking GET and returns the whole body. readUrl can block for up to its
 * timeouts, so it must run off the main thread.
 */
package app.shared.net.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's one network helper: a connectivity check and a plain GET that returns the body as
 * text, or null when the request fails.
 */
public class NetworkUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when the service is absent or no network is active.
        return info != null && info.isConnected();
    }

    public static String readUrl(String url) {
        HttpURLConnection connection = null;
        try {
            // Only spaces are escaped, so "a b" becomes "a%20b"; a malformed url throws
            // MalformedURLException, an IOException, and so yields null.
            connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 returns null without reading the body; the finally block
            // still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // The bytes are decoded as UTF-8 whatever charset the server declares.
                return body.toString(StandardCharsets.UTF_8.name());
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
