// Stand-in for Google Mobile Ads' native ad (no ad service here): a() gives its wrapped object.
package com.google.android.gms.ads.formats;

public interface NativeAd {
    Object a();
}
