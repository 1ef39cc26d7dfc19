package app.download;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core.AppContext;
import app.core.Defaults;
import app.core.Registry;
import app.download.sort.SortableItem;
import app.scrape.JsonLinkParser;
import app.scrape.RegexLinkParser;
import app.scrape.SourcesLinkParser;
import app.shared.net.http.NetworkUtils;

import c.e.f.j_2;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class RegexFilter {

    public Filter filter;

    public RegexFilter(@NonNull Context context) {
        // Only the application context is passed on, and the three init calls run in this order.
        Context ctx = context.getApplicationContext();
        AppContext.init(ctx);
        Registry.init();
        Defaults.init();
    }

    public final boolean matches(String regex, String text) {
        // The pattern is compiled on every call. find accepts a partial, case-insensitive hit, so
        // ("ab", "xABy") is true.
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        return pattern.matcher(text).find();
    }

    /**
     * Picks the parser for the embed URL, fetches the page off the main thread and gives the
     * parser the body (or an error) on the main thread; the links or the failure go on to caller.
     */
    public void find(final String url, Filter caller) {
        filter = caller;
        // The parsers cast the Filter they report to back to RegexFilter, so they get a Relay.
        Relay relay = new Relay(AppContext.context);
        relay.filter = caller;
        final j_2 parser;
        if (matches("/api/source/", url)) {
            parser = new JsonLinkParser(relay);
        } else if (matches("/file/", url)) {
            parser = new RegexLinkParser(relay);
        } else if (matches("/e/", url)) {
            parser = new SourcesLinkParser(relay);
        } else {
            caller.onFailure();
            return;
        }
        Registry.executor.execute(() -> {
            String body = NetworkUtils.readUrl(url);
            Registry.mainHandler.post(() -> {
                if (body == null) {
                    parser.a(new c.e.d.a("Could not read " + url));
                } else {
                    parser.a(body);
                }
            });
        });
    }

    /** A null list (JsonLinkParser's empty "data") or an empty one counts as failure. */
    public void onResult(ArrayList<SortableItem> links, boolean multiple) {
        if (links == null || links.isEmpty()) {
            filter.onFailure();
        } else {
            filter.onResult(links, multiple);
        }
    }

    public void onFailure() {
        filter.onFailure();
    }

    /** A RegexFilter that is a Filter too (a class can't implement its own nested interface). */
    public static class Relay extends RegexFilter implements Filter {
        public Relay(Context context) {
            super(context);
        }
    }

    public interface Filter {
        void onResult(ArrayList<SortableItem> links, boolean multiple);

        void onFailure();
    }
}
