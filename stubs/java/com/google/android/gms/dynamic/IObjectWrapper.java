// Stand-in for Google Play services' object wrapper, which carries a native ad (no ad service here).
package com.google.android.gms.dynamic;

public interface IObjectWrapper {
}
