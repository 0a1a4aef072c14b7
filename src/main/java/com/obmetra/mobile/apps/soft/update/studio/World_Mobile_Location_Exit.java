/*
 * Shows an exit screen: Yes ends the app's process, No goes back to World_StartActivity, and a
 * Facebook native ad fills the banner slot. When a network is present, FetchAppsTask posts this
 * app's package name to serverUrl on a background thread. fetchApps turns the JSON reply into
 * AppEntry items in apps, and the task copies them into shuffledApps in random order. It then
 * sends message 1 to handler, which shows the grid on the main thread. The fields apps,
 * shuffledApps and responseBody are written by the background thread and read later through the
 * handler. Each grid item asks before opening its Play Store page.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.obmetra.mobile.apps.soft.update.studio.AppHolder.AppEntry;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class World_Mobile_Location_Exit extends Activity
{
	TextView yesButton, noButton;

	/**
	 * Endpoint that fetchApps posts to. The reply must be a JSON object holding a data array.
	 */
	String serverUrl = "http://www.apps-provider.example/WorldMobileNumberLocationStudio/WorldMobileExit/worldmobileexit.php";

	Context context;
	/**
	 * Filled only by fetchApps, which drops the entry whose package matches this app.
	 */
	ArrayList<AppHolder.AppEntry> apps = new ArrayList<AppEntry>();

	String responseBody, packageName;
	ViewHolder viewHolder;

	/**
	 * Receives every entry of apps once, in random order. The handler shows it only when it is
	 * non-empty.
	 */
	ArrayList<AppEntry> shuffledApps = new ArrayList<AppEntry>();
	/**
	 * Records which positions in apps have already been drawn while shuffledApps is built.
	 */
	ArrayList<Integer> randomIndices1;

	GridView trendingGrid;

	private NativeAd facebookNativeAd;
	private LinearLayout nativeBannerContainer;
	private LinearLayout nativeBannerView;


	/**
	 * Inflates the native ad layout into native_banner_ad_container and fills in the ad's text.
	 * ad_choices_container is looked up on the whole activity, not on nativeBannerView. It is
	 * still found because the inflated view has just been added to the window.
	 */
	private void bindFacebookNativeAd(NativeAd facebookNativeAd) {
		facebookNativeAd.unregisterView();

		nativeBannerContainer = (LinearLayout) findViewById(R.id.native_banner_ad_container);
		LayoutInflater inflater = LayoutInflater.from(this);
		nativeBannerView = (LinearLayout) inflater.inflate(
				R.layout.native_intrestial_banner_ad_layout, nativeBannerContainer, false);
		nativeBannerContainer.addView(nativeBannerView);
		LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
		// Add the Facebook AdChoices icon
		AdChoicesView adChoicesView = new AdChoicesView(this, facebookNativeAd, true);
		adChoicesContainer.addView(adChoicesView, 0);

		AdIconView nativeAdIcon = (AdIconView) nativeBannerView.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView) nativeBannerView.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = (MediaView) nativeBannerView.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = (TextView) nativeBannerView.findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = (TextView) nativeBannerView.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = (TextView)nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = (Button)nativeBannerView.findViewById(R.id.native_ad_call_to_action);

		// Setting the Text
		nativeAdTitle.setText(facebookNativeAd.getAdvertiserName());
		nativeAdBody.setText(facebookNativeAd.getAdBodyText());
		nativeAdSocialContext.setText(facebookNativeAd.getAdSocialContext());
		nativeAdCallToAction.setVisibility(facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());
		sponsoredLabel.setText(facebookNativeAd.getSponsoredTranslation());

		// You can use the following to specify the clickable areas.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		// The media view shows the ad's main image and the icon view its icon. Only the title and
		// the call-to-action button react to clicks.
		facebookNativeAd.registerViewForInteraction(nativeBannerView, nativeAdMedia, nativeAdIcon, clickableViews);

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Moves the task to the background, then ends the app's own process.
		moveTaskToBack(true);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws. That is
		// why the no-title and fullscreen setup comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.world_mobile_exit);
		loadAds();
		// fetchApps reads context on the background thread, so it has to be set before
		// FetchAppsTask is started below.
		context = this;
		yesButton = (TextView) findViewById(R.id.btnYes);
		noButton = (TextView) findViewById(R.id.btnNo);

		yesButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Same shutdown as the back key: the task goes to the background and the process
				// is killed.
				moveTaskToBack(true);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
				finish();
			}
		});

		noButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Starts World_StartActivity and finishes this screen, so it does not stay on the
				// back stack.
				Intent go = new Intent(getApplicationContext(), World_StartActivity.class);
				startActivity(go);
				finish();
			}
		});

		if (isNetworkAvailable())
		{
			// A new task runs at most once per onCreate. Without a network only the alert is shown
			// and the grid stays empty.
			new FetchAppsTask().execute();
		}
		else
		{
			showAlert("Please Connect Internet !!!!");
		}
	}
	private void loadFacebookNativeAd() {
		facebookNativeAd = new NativeAd(this, getResources().getString(R.string.FB_Native));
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
			public void onAdLoaded(Ad ad) {
				if (facebookNativeAd == null || facebookNativeAd != ad) {
					return;
				}
				bindFacebookNativeAd(facebookNativeAd);
			}
		});
		facebookNativeAd.loadAd();
	}

	private void loadAds() {
		loadFacebookNativeAd();
	}
	/**
	 * Shows a dialog that cannot be cancelled, so the user must press OK to close it.
	 */
	public void showAlert(String msg)
	{
		final AlertDialog box = new AlertDialog.Builder(this).create();
		box.setTitle("Alert !");
		box.setMessage(msg);
		box.setCancelable(false);
		box.setButton("OK", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				box.dismiss();
			}
		});
		box.show();
	}

	private class FetchAppsTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params)
		{
			return loadAppsInBackground(params);
		}

		@Override
		protected void onPostExecute(Void result)
		{
			onAppsLoaded(result);
		}

		/**
		 * Runs on the worker thread, so it reports back only by sending a message to the
		 * main-thread handler. It sends 1 on success (even if apps is empty) or 99 if an exception
		 * escapes.
		 */
		protected Void loadAppsInBackground(Void... params)
		{
			try
			{
				fetchApps();

				if (apps.size() > 0)
				{
					// Pick every entry once, in random order
					Random random = new Random();
					shuffledApps = new ArrayList<AppEntry>(apps.size());
					randomIndices1 = new ArrayList(apps.size());
					int entry = 0;

					// Draws random indices and keeps only those not drawn before, until every
					// entry is used. For example, with 3 apps the draws 2, 2, 0, 1 give the order
					// apps[2], apps[0], apps[1]; the second 2 is skipped. contains scans the list
					// each time, so larger lists need more draws and more scanning.
					while (entry < apps.size())
					{
						int index = random.nextInt(apps.size());
						if (randomIndices1.contains(index))
						{
							if (randomIndices1.contains(index))
							{

							}
						}
						else
						{
							randomIndices1.add(index);

							AppEntry item = apps.get(index);
							shuffledApps.add(item);
							entry++;
						}

					}

				}

				handler.sendMessage(handler.obtainMessage(1));
			}
			catch (Exception e)
			{
				handler.sendMessage(handler.obtainMessage(99));
			}
			return null;
		}

		protected void onAppsLoaded(Void result)
		{
			super.onPostExecute(result);
		}

	}

	/**
	 * Created during field initialisation on the main thread, so it is bound to the main looper
	 * and can touch views. Messages other than 1, such as the 99 sent on failure, are ignored.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{

				case 1 :
					if (shuffledApps.size() > 0)
					{
						showTrendingApps(shuffledApps);
					}
					break;
				default :
					break;
			}
		}
	};

	private void showTrendingApps(ArrayList<AppHolder.AppEntry> shuffledApps)
	{
		if (0 <= shuffledApps.size())
		{
			// The grid is looked up and a new adapter is attached each time this runs.
			trendingGrid = (GridView) findViewById(R.id.treding_gridlist);
			AppAdapter appAdapter = new AppAdapter(this, R.layout.world_mobile_exit_list_item, shuffledApps);
			trendingGrid.setAdapter(appAdapter);

		}
	}

	private void fetchApps()
	{
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(serverUrl);
		try
		{
			// The form carries a single field, packagename, set to this app's package name.
			List params = new ArrayList(3);
			params.add(new BasicNameValuePair("packagename", context.getPackageName()));
			post.setEntity(new UrlEncodedFormEntity(params));
			try
			{
				// Any failure here is caught and not reported. responseBody then keeps whatever
				// value it had before.
				HttpResponse response = client.execute(post);
				responseBody = EntityUtils.toString(response.getEntity());
			}
			catch (Exception e)
			{
				String er = e.toString();
			}
			Log.i("Response : ", responseBody);
			JSONObject jsonObject = new JSONObject(responseBody);
			JSONArray jsonArray = jsonObject.getJSONArray("data");

			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject obj = jsonArray.getJSONObject(i);
				String appName = obj.getString("AppName");
				String appUrl = obj.getString("PkgName");
				String appIcon = obj.getString("AppIcon");
				packageName = getApplicationContext().getPackageName().trim();
				// Entries for this same app are skipped, so the app never lists itself.
				if (!(appUrl.equals(packageName)))
				{
					AppEntry entry = new AppEntry();
					entry.setName(appName);
					entry.setPackageName(appUrl);
					entry.setIconUrl(appIcon);
					apps.add(entry);
					// After each added entry, the growing list is handed to AppEntry.setEntries.
					AppEntry.setEntries(apps);
				}

			}

		}
		catch (JSONException jse)
		{

		}

		catch (IOException e)
		{
			e.toString();
		}
		finally
		{
			// In finally, so the client's connections are released on success and on every caught
			// failure.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Adapts shuffledApps to the grid. Each cell shows an icon and a name, and both the cell and
	 * its install button ask before opening the store.
	 */
	private class AppAdapter extends ArrayAdapter<AppHolder.AppEntry>
	{
		int layoutResId;
		Context context;
		ArrayList<AppEntry> items = new ArrayList<AppEntry>();

		public AppAdapter(Context context, int layoutResourceId, ArrayList<AppEntry> items)
		{
			super(context, layoutResourceId, items);
			this.layoutResId = layoutResourceId;
			this.context = context;
			this.items = items;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{

			// A new cell is inflated only when the grid has no recycled view. Its child views are
			// cached in a ViewHolder stored as the view's tag, so recycled cells skip
			// findViewById.
			if (convertView == null)
			{

				convertView = ((Activity)context).getLayoutInflater().inflate(layoutResId, parent, false);

				viewHolder = new ViewHolder();

				viewHolder.icon = (ImageView) convertView.findViewById(R.id.treding_imglogo);
				viewHolder.name = (TextView) convertView.findViewById(R.id.treding_txtname);
				viewHolder.container = (LinearLayout) convertView.findViewById(R.id.treding_lay);
				viewHolder.installButton = (Button)convertView.findViewById(R.id.btn_install);
				convertView.setTag(viewHolder);

			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			AppEntry icon = items.get(position);
			// Picasso loads the icon from its URL in the background and places it into the cell's
			// ImageView when it arrives.
			Picasso.with(context).load(icon.getIconUrl()).into(viewHolder.icon);
			viewHolder.name.setText(icon.getName());
			viewHolder.container.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					new AlertDialog.Builder(World_Mobile_Location_Exit.this, R.style.CustomDialogTheme).setTitle(items.get(position).getName())
							.setMessage("Do you want to open " + items.get(position).getName() + " call_incoming Google Play Store?")
							.setPositiveButton("Yes", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							try
							{
								context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
								+ items.get(position).getPackageName())));
							}
							catch (ActivityNotFoundException anfe)
							{
								context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
										.parse("http://play.google.com/store/apps/details?id="
												+ items.get(position).getPackageName())));
								dialog.dismiss();
							}
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					}).show();

				}
			});
			// Keeps a copy of the position in a final local for the install button's listener. The
			// cell listener uses the final parameter directly.
			final int position1 = position;
			viewHolder.installButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(World_Mobile_Location_Exit.this, R.style.CustomDialogTheme).setTitle(items.get(position1).getName())
							.setMessage("Do you want to open " + items.get(position1).getName() + " call_incoming Google Play Store?")
							.setPositiveButton("Yes", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							try
							{
								context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
								+ items.get(position1).getPackageName())));
							}
							catch (ActivityNotFoundException anfe)
							{
								context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
										.parse("http://play.google.com/store/apps/details?id="
												+ items.get(position1).getPackageName())));
								dialog.dismiss();
							}
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					}).show();
				}
			});
			return convertView;
		}
	}
	
	
	/**
	 * Caches one cell's views, so getView can refill a recycled cell without looking them up
	 * again.
	 */
	static class ViewHolder
	{
		ImageView icon;
		TextView name;
		LinearLayout container;
		Button installButton;
	}

	public boolean isNetworkAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Returns true only when an active network exists and reports itself connecting or
		// connected, available, and connected.
		if (netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected())
		{
			return true;
		}

		return false;
	}
}
