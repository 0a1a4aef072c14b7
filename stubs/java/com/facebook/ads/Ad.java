// Stand-in for Facebook Audience Network's ad type (no ad service here).
package com.facebook.ads;

public interface Ad {
}
