package com.google.android.gms.ads.formats;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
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
    public static WeakHashMap<View, NativeAdViewHolder> holdersByView = new WeakHashMap<>();

    /**
     * Reference to container view
     */
    private WeakReference<View> containerView;

    /**
     * Delegate that receives the native ad
     */
    private avr delegate;

    /**
     * Does nothing if the container view was never set or has been cleared. Otherwise the view is
     * registered before delegate is checked, so registration happens even when delegate is null.
     */
    private final void setNativeAd(IObjectWrapper nativeAd) {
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
        // in holdersByView.
        if (!holdersByView.containsKey(view)) {
            holdersByView.put(view, this);
        }
        if (delegate != null) {
            // A RemoteException from delegate is caught here and never reaches the caller.
            try {
                delegate.a(nativeAd);
            } catch (RemoteException e) {
                mt.b("Unable to call setNativeAd on delegate", e);
            }
        }
    }

    public final void setNativeAd(NativeAd ad) {
        setNativeAd((IObjectWrapper) ad.a());
    }

    public final void setNativeAd(UnifiedNativeAd object) {
        setNativeAd((IObjectWrapper) object.k());
    }
}
