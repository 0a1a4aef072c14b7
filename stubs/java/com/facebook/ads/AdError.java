// Stand-in for Facebook Audience Network's ad error (no ad service here).
package com.facebook.ads;

public class AdError {
}
