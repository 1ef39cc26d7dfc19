// Stand-in for the ad SDK (AppLovin internals): a store of text values by key.
package com.applovin.impl.sdk;

import java.util.HashMap;
import java.util.Map;

public class w {
    public final Map<String, String> values = new HashMap<>();

    public void b(String key, String value) {
        values.put(key, value);
    }
}
