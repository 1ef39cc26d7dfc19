// Stand-in for the ad SDK (SafeDK): the application hook has nothing to do.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
