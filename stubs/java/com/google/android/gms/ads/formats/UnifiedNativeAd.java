// Stand-in for Google Mobile Ads' unified native ad (no ad service here): k() gives its wrapped object.
package com.google.android.gms.ads.formats;

public interface UnifiedNativeAd {
    Object k();
}
