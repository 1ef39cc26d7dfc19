package app.core;

/**
 * Request defaults. NetworkUtils.readUrl sets its own timeouts, so only the flag is left.
 */
public class Defaults {
    public static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
