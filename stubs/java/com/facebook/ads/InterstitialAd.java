// Stand-in for Facebook Audience Network's interstitial (no ad service here): a load reports
// "loaded" on the main looper; a show reports it dismissed at once.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Load. */
    public void a() {
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.a(this);
            }
        });
    }

    /** Is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Show. */
    public void c() {
        loaded = false;
        if (listener != null) {
            listener.e(this);
        }
    }
}
