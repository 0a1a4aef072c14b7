// Stand-in for Google Mobile Ads' ad listener (no ad service here): b() is "loaded", c() "closed".
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }
}
