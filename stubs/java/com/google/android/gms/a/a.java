// Stand-in for Google Mobile Ads' wrapped native ad object (no ad service here).
package com.google.android.gms.a;

public interface a {
}
