package com.google.android.gms.ads.formats;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.avr;
import com.google.android.gms.internal.ads.mt;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Holds a native ad container view and passes the native ad to its delegate
 */
public final class NativeAdViewHolder {

    /**
     * Holders registered by their container view
     */
    public static WeakHashMap<View, NativeAdViewHolder> a = new WeakHashMap<>();

    /**
     * Reference to container view
     */
    private WeakReference<View> containerView;

    /**
     * Delegate that receives the native ad
     */
    private avr b;

    /**
     * Does nothing if the container view was never set or has been cleared. Otherwise the view is
     * registered before b is checked, so registration happens even when b is null.
     */
    private final void setNativeAd(com.google.android.gms.a.a nativeAd) {
        View view;
        if (containerView != null) {
            view = containerView.get();
        } else {
            view = null;
        }
        if (view == null) {
            mt.e("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning");
            return;
        }
        // An existing entry for this view is kept, so the first holder registered for a view stays
        // in a.
        if (!a.containsKey(view)) {
            a.put(view, this);
        }
        if (b != null) {
            // A RemoteException from b is caught here and never reaches the caller.
            try {
                b.a(nativeAd);
            } catch (RemoteException e) {
                mt.b("Unable to call setNativeAd on delegate", e);
            }
        }
    }

    public final void setNativeAd(b ad) {
        setNativeAd((com.google.android.gms.a.a) ad.a());
    }

    public final void setNativeAd(l object) {
        setNativeAd((com.google.android.gms.a.a) object.k());
    }
}
