// Stand-in for Google Mobile Ads' internal log (no ad service here): writes to Android's log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class mt {
    public static void e(String message) {
        Log.e("Ads", message);
    }

    public static void b(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
