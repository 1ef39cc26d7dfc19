package app.download;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core.AppContext;
import app.core.Defaults;
import app.core.Registry;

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

    public interface Filter {
    }
}
