/*
 * Shows the home screen, routes five image buttons to other screens, and runs banner, native and
 * interstitial ads from two ad SDKs. onCreate inflates the layout, starts every ad through
 * setupAds, then binds the buttons, so each interstitial exists before any click handler can use
 * it. The AdMob interstitial is offered after the buttons that open World_UpdateForDownLoadedApp
 * and reloads itself each time it closes. The Facebook interstitial is used only by the back key,
 * and dismissing it finishes the activity.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class World_Main_Activity extends Activity {
	/**
	 * Looked up in onCreate and given click listeners there; they are not read anywhere else.
	 */
	ImageView pendingButton, downloadButton, systemAppButton, osUpdateButton,
			settingButton;

	/**
	 * Created in onCreate and used only by the pending button, which clears the scan prompt flag.
	 */
	PreferenceStore prefs;

	/**
	 * Built in setupAds. showAdmobInterstitial calls methods on it without a null check, so
	 * setupAds must run before any button is clickable, as onCreate does.
	 */
	com.google.android.gms.ads.InterstitialAd admobInterstitial;
	private InterstitialAd facebookInterstitial;
	private NativeBannerAd facebookNativeAd;

	private LinearLayout nativeAdContainer;
	private LinearLayout nativeAdView;

	/**
	 * Called from the native ad's onAdLoaded. It inflates the banner layout into
	 * native_ad_container and fills it from the loaded ad. unregisterView comes first so the ad
	 * object can be bound again to the newly inflated views.
	 */
	private void bindFacebookNativeAd(NativeBannerAd facebookNativeAd) {
		facebookNativeAd.unregisterView();
		nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
		LayoutInflater inflater = LayoutInflater.from(this);
		nativeAdView = (LinearLayout) inflater.inflate(
				R.layout.native_banner_ad_layout, nativeAdContainer, false);
		nativeAdContainer.addView(nativeAdView);
		RelativeLayout adChoicesContainer = (RelativeLayout) nativeAdView
				.findViewById(R.id.ad_choices_container);
		// Add the Facebook AdChoices icon
		AdChoicesView adChoicesView = new AdChoicesView(this, facebookNativeAd, true);
		// Index 0 puts the AdChoices icon first among the container's children.
		adChoicesContainer.addView(adChoicesView, 0);

		TextView nativeAdTitle = (TextView) nativeAdView
				.findViewById(R.id.native_ad_title);
		TextView nativeAdSocialContext = (TextView) nativeAdView
				.findViewById(R.id.native_ad_social_context);
		TextView sponsoredLabel = (TextView) nativeAdView
				.findViewById(R.id.native_ad_sponsored_label);
		AdIconView nativeAdIcon = (AdIconView) nativeAdView
				.findViewById(R.id.native_icon_view);
		Button nativeAdCallToAction = (Button) nativeAdView
				.findViewById(R.id.native_ad_call_to_action);
		nativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());
		// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
		// an ad has no call to action.
		nativeAdCallToAction.setVisibility(facebookNativeAd.hasCallToAction() ? View.VISIBLE
				: View.INVISIBLE);
		nativeAdTitle.setText(facebookNativeAd.getAdvertiserName());
		nativeAdSocialContext.setText(facebookNativeAd.getAdSocialContext());
		sponsoredLabel.setText(facebookNativeAd.getSponsoredTranslation());

		// Only the title and the call-to-action button are clickable. The icon view is passed to
		// registerViewForInteraction separately, as the ad's icon.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);

		// Register the Title and CTA button to listen for clicks.
		facebookNativeAd.registerViewForInteraction(nativeAdView, nativeAdIcon, clickableViews);

	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// Gives false when there is no active network, because getActiveNetworkInfo then returns
		// null.
		return (info != null && info.isConnected());
	}

	/**
	 * Requests the banner and the native ad, then creates and loads both interstitials. The banner
	 * is found by id, so the layout must already be set.
	 */
	private void setupAds() {
		(( AdView)findViewById(R.id.google_ad_banner)).loadAd(new AdRequest.Builder().build());
		// FB native
		loadFacebookNativeAd();

		// admob interstitial ad
		admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
		admobInterstitial.setAdUnitId(getString(R.string.interstitial));
		admobInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int error) {
			}

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
				// Requests a fresh ad as soon as one is closed, so the next call to
				// showAdmobInterstitial can find it loaded again.
				reloadAdmobInterstitial();
			}
		});
		admobInterstitial.loadAd(new AdRequest.Builder().build());

		// FB intersetial
		facebookInterstitial = new InterstitialAd(this,
				getResources().getString(R.string.FB_Intrestial));
		facebookInterstitial.loadAd();
		facebookInterstitial.setAdListener(new InterstitialAdListener() {
			@Override
			public void onLoggingImpression(com.facebook.ads.Ad ad) {
			}

			@Override
			public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
			}

			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {
			}

			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {
			}

			@Override
			public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
				// The back key only shows this ad when it is loaded, so closing it completes the
				// exit that the back press started.
				finish();
			}
		});

	}

	private void reloadAdmobInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		admobInterstitial.loadAd(adRequest);
	}

	private void showAdmobInterstitial() {
		// Does nothing if no ad has loaded yet. There is no retry here; new loads come only from
		// setupAds and onAdClosed.
		if (admobInterstitial.isLoaded()) {
			admobInterstitial.show();
		}
	}

	private void loadFacebookNativeAd() {
		facebookNativeAd = new NativeBannerAd(this, getResources().getString(
				R.string.FB_Small_Native));
		facebookNativeAd.setAdListener(new NativeAdListener() {

			@Override
			public void onMediaDownloaded(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

			}

			@Override
			public void onLoggingImpression(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {
				// Ignores a callback that belongs to any ad other than the one currently held in
				// facebookNativeAd.
				if (facebookNativeAd == null || facebookNativeAd != ad) {
					return;
				}

				bindFacebookNativeAd(facebookNativeAd);
			}
		});

		facebookNativeAd.loadAd();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so both branches end the activity themselves: directly with finish,
		// or through the interstitial's dismiss callback.
		if (facebookInterstitial.isAdLoaded()) {
			facebookInterstitial.show();
		} else {
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setupAds and the findViewById calls, which look up views in this
		// layout.
		setContentView(R.layout.world_home_new);

		setupAds();

		prefs = new PreferenceStore(getApplicationContext());

		pendingButton = (ImageView) findViewById(R.id.pending);
		downloadButton = (ImageView) findViewById(R.id.download);
		systemAppButton = (ImageView) findViewById(R.id.systemapp);
		osUpdateButton = (ImageView) findViewById(R.id.osupdate);
		settingButton = (ImageView) findViewById(R.id.btn_setting);

		pendingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The flag is cleared on every tap, whether or not a network is present.
				prefs.setScanPrompt(false);
				if (isNetworkAvailable()) {

					Intent installedApps = new Intent(World_Main_Activity.this,
							World_UpdateForDownLoadedApp.class);
					// The target screen receives its label under the key _data. Each button that
					// opens World_UpdateForDownLoadedApp passes a different label.
					installedApps.putExtra("_data", "Update Found");
					// Started for a result with request code 73. The interstitial is then shown
					// only if it has already loaded.
					startActivityForResult(installedApps, 73);
					showAdmobInterstitial();
				} else {
					Toast.makeText(getApplicationContext(),getApplicationContext().getResources().getString(R.string.internetConnetion),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		downloadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent installedApps = new Intent(World_Main_Activity.this,
						World_UpdateForDownLoadedApp.class);
				installedApps.putExtra("_data", "Downloaded Apps");
				installedApps.putExtra("_data", "Downloaded Apps");
				startActivityForResult(installedApps, 73);
				showAdmobInterstitial();

			}
		});

		systemAppButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent installedApps = new Intent(World_Main_Activity.this,
						World_UpdateForDownLoadedApp.class);
				installedApps.putExtra("_data", "System Apps");
				installedApps.putExtra("_data", "System Apps");
				// Unlike the other two list buttons, this one uses plain startActivity, so no
				// result is requested.
				startActivity(installedApps);
				showAdmobInterstitial();

			}
		});

		osUpdateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent installedApps = new Intent(
						Settings.ACTION_DEVICE_INFO_SETTINGS);
				startActivity(installedApps);
			}
		});

		settingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent installedApps = new Intent(World_Main_Activity.this,
						World_Setting_Activity.class);
				startActivity(installedApps);
			}
		});

	}

}
