// Stand-in for what Facebook Audience Network's native ads share (no ad service here): a load
// reports "loaded" on the main looper; the ad carries no content and no call to action.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;

    NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Load. */
    public void i() {
        handler.post(() -> {
            if (listener != null) {
                listener.a(this);
            }
        });
    }

    /** Unregister views. */
    public void v() {
    }

    /** Has a call to action. */
    public boolean k() {
        return false;
    }

    /** Title. */
    public String m() {
        return "";
    }

    /** Call-to-action text. */
    public String o() {
        return "";
    }

    /** Social context. */
    public String p() {
        return "";
    }

    /** Sponsored label. */
    public String q() {
        return "";
    }
}
