// Stand-in for the ad SDK (AppLovin internals): a key with a time in milliseconds.
package com.applovin.impl.sdk.c;

public class b {
    public final String key;
    public final long millis;

    public b(String key, long millis) {
        this.key = key;
        this.millis = millis;
    }

    public static b a(String key, long millis) {
        return new b(key, millis);
    }
}
