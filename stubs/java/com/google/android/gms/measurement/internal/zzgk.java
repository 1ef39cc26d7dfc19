// Stand-in for the measurement library's logger chain (no served version has zzgk): logs to android.util.Log.
package com.google.android.gms.measurement.internal;

import android.util.Log;

/**
 * zzay() (the logger) and zzd() (its debug level) both lead back here; zza writes the message.
 */
public class zzgk {
    public zzgk zzay() {
        return this;
    }

    public zzgk zzd() {
        return this;
    }

    public void zza(String message) {
        Log.d("FA", message);
    }
}
