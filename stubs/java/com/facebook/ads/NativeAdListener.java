// Stand-in for Facebook Audience Network's native ad listener (no ad service here): a() is "loaded".
package com.facebook.ads;

public interface NativeAdListener {
    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void onError(Ad ad, AdError error);
}
