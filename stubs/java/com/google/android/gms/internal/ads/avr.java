// Stand-in for Google Mobile Ads' native ad delegate (no ad service here).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface avr {
    void a(IObjectWrapper nativeAd) throws RemoteException;
}
