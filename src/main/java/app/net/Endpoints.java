/*
 * Builds the service's API URLs by appending fixed paths to a base URL. The base comes from a
 * system property and falls back to a default when the property is unset. Several of the URLs end
 * in "=" or "?", so callers append an id, a search term or a query to them.
 */
package app.net;

import app.util.AppUtils;

import java.io.Serializable;

public class Endpoints implements Serializable {
    /**
     * Read once when the class loads, and the final URLs below are built from it at that time, so
     * changing this field later doesn't change them.
     */
    public static String baseUrl = System.getProperty("watchmovies.baseUrl", "https://content.example/service/");

    /**
     * Each URL is built in a new StringBuilder, so the result is exactly the base followed by the
     * path.
     */
    public static final String jafSettingsUrl = AppUtils.appendTwo(new StringBuilder(), baseUrl, "apijoin/jafsettingal2.json");
    public static final String apiUrl = AppUtils.appendTwo(new StringBuilder(), baseUrl, "apijoin/apial1.php?");
    public static final String homeUrl = AppUtils.appendTwo(new StringBuilder(), baseUrl, "apijoin/apial1.php?home");
    public static final String checkDomainUrl = AppUtils.appendTwo(new StringBuilder(), baseUrl, "apijoin/apial1.php?checkdomain=");
    public static final String appDetailsUrl = AppUtils.appendTwo(new StringBuilder(), baseUrl, "apijoin/apial1.php?app_details");
    public static final String movieDetailUrl = AppUtils.appendTwo(new StringBuilder(), baseUrl, "apijoin/apial1.php?detailmovie&channel_id=");
    public static final String requestUrl = AppUtils.appendTwo(new StringBuilder(), baseUrl, "apijoin/apial1.php?request");
    public static final String categoryUrl = AppUtils.appendTwo(new StringBuilder(), baseUrl, "apijoin/apial1.php?cat_id=");
    public static final String reportUrl = AppUtils.appendTwo(new StringBuilder(), baseUrl, "apijoin/apial1.php?report");
    public static final String searchUrl = AppUtils.appendTwo(new StringBuilder(), baseUrl, "apijoin/apial1.php?search=");
    public static final String actorMoviesUrl = AppUtils.appendTwo(new StringBuilder(), baseUrl, "apijoin/apial1.php?get_actor_movies=");
    public static final String apiRootUrl = AppUtils.appendTwo(new StringBuilder(), baseUrl, "apijoin/apial1.php?");

}
