/*
 * Shows a splash screen while an interstitial ad loads, then opens World_StartActivity. Three
 * paths can navigate: the ad closing, a 3-second delay after a failed load, and a 10-second
 * timeout. The shared shouldNavigate flag lets only the first of these to run start the activity
 * and finish the splash.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends Activity {

    private InterstitialAd interstitialAd;
    boolean shouldNavigate=false;
    private void setupAd() {
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Set once the request is sent and cleared by whichever path navigates first. Once it is
        // false, a late load no longer shows the ad and the other paths do nothing.
        shouldNavigate=true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (shouldNavigate) {
                            Intent i = new Intent(Splash.this,World_StartActivity.class);
                            shouldNavigate=false;
                            startActivity(i);
                            finish();
                        }
                    }
                },3000);

            }
            @Override
            public void onAdLoaded() {
                // If a timeout has already navigated away, shouldNavigate is false, so the loaded
                // ad is not shown over the next screen.
                if (interstitialAd.isLoaded() && shouldNavigate) {
                    interstitialAd.show();
                }
            }
            @Override
            public void onAdClosed() {
                if (shouldNavigate) {
                    Intent i = new Intent(Splash.this,World_StartActivity.class);
                    shouldNavigate=false;
                    startActivity(i);
                    finish();
                }
            }
        });
        // Fallback for when neither a close nor a failure has led away within 10 seconds, such as
        // an ad still loading.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run() {

                if (shouldNavigate) {
                    Intent i = new Intent(Splash.this,World_StartActivity.class);
                    shouldNavigate=false;
                    startActivity(i);
                    finish();
                }
            }
        }, 10000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen);
        setupAd();

    }
}
