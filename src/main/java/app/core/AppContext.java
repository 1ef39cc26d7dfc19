package app.core;

import android.content.Context;

/**
 * Keeps the application context the requests run with.
 */
public class AppContext {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
