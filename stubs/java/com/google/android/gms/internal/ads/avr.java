// Stand-in for Google Mobile Ads' native ad delegate (no ad service here).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface avr {
    void a(com.google.android.gms.a.a nativeAd) throws RemoteException;
}
