/*
 * Shows a fixed remote web page in a WebView with zoom enabled and loads an interstitial ad when
 * created. Pressing back shows that ad if it has finished loading, and the activity closes when
 * the ad is closed. If the ad is not ready, back closes the activity at once.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class PrivacyActivity extends Activity {
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    protected WebView webView;

    private void loadInterstitial() {
        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.interstitial));
        // Only the close callback acts: closing the ad ends the activity, which makes the ad the
        // last step of leaving.
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int error) {
            }

            public void onAdClosed() {
                PrivacyActivity.this.finish();
            }

            public void onAdLoaded() {
            }
        });
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void onBackPressed() {
        // The ad is created in onCreate, so it exists by the time back can be pressed; it is shown
        // only once loaded.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.world_activity_privacy);
        loadInterstitial();
        this.webView = (WebView) findViewById(R.id.webView);
        // Setting a plain WebViewClient keeps link navigation inside this WebView.
        this.webView.setWebViewClient(new WebViewClient());
        // Wide viewport plus overview mode lay the page out at its own width and zoom out to fit
        // the screen.
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        refreshWebView(this.webView);
    }

    public void refreshWebView(View view) {
        // Always loads the same address into the activity's web view, whatever view is passed in.
        this.webView.loadUrl("https://www.appvendor.example/WorldMobileNumberLocationStudio/WorldMobilePrivacy/privacy_policy.html");
    }
}
