/*
 * Start screen that loads banner and interstitial ads, opens the main activity from the start
 * button and the store page from the rate button. When a network is available, a background task
 * posts this app's package name to a server and parses the JSON reply into entries, leaving out
 * this app's own package. The task then shuffles the entries and signals a main-thread handler,
 * which inflates a grid of links. Tapping a link asks for confirmation before opening that app's
 * store page. Back opens the exit activity and closes this one.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NewApi"})
public class World_StartActivity extends android.support.v7.app.AppCompatActivity {
    // Filled by fetchApps on the worker thread; it only grows, one entry per accepted JSON item.
    ArrayList<AppHolder.AppEntry> appList = new ArrayList<>();
    private Context context;
    // Single shared holder that the grid adapter overwrites for each row it binds.
    ItemHolder holder;
    // Created during activity construction on the main thread, so messages sent from the worker
    // are handled there. A what of 0 means loading finished and shows the links only for a
    // non-empty list; any other what, such as 99 after a failure, is ignored.
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (World_StartActivity.this.shuffledAppList.size() > 0) {
                        World_StartActivity.this.showAppLinks(World_StartActivity.this.shuffledAppList);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    @SuppressLint({"NewApi"})
    String response;
    RelativeLayout linkLayout;
    String packageName;
    // Indices of appList already drawn during the shuffle.
    ArrayList<Integer> randomIndexes;
    ImageView rateButton;
    String serverUrl = "https://www.appvendor.example/WorldMobileNumberLocationStudio/WorldMobileHome/worldmobilehome.php";
    // Replaced by the worker with a new shuffled list and read by the handler afterward.
    ArrayList<AppHolder.AppEntry> shuffledAppList = new ArrayList<>();
    Button startButton;

    class StartClickListener implements android.view.View.OnClickListener {
        StartClickListener() {
        }

        /**
         * Navigates first, then shows the interstitial only if one has loaded; otherwise only the
         * navigation happens.
         */
        public void onClick(View v) {
            World_StartActivity.this.startActivity(new Intent(World_StartActivity.this, World_Main_Activity.class));
            World_StartActivity.this.showInterstitial();
        }
    }

    class RateClickListener implements android.view.View.OnClickListener {
        RateClickListener() {
        }

        public void onClick(View v) {
            Uri uri = Uri.parse("market://details?id=" + World_StartActivity.this.getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                World_StartActivity.this.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                World_StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + World_StartActivity.this.getApplicationContext().getPackageName())));
            }
        }
    }

    // Grid adapter for link entries that reuses recycled cells and keeps their child views in the
    // cell's tag.
    private class AppGridAdapter extends ArrayAdapter<AppHolder.AppEntry> {
        ArrayList<AppHolder.AppEntry> apps = new ArrayList<>();
        Context context;
        int layoutResId;

        public AppGridAdapter(Context context, int resource, ArrayList<AppHolder.AppEntry> objects) {
            super(context, resource, objects);
            this.layoutResId = resource;
            this.context = context;
            this.apps = objects;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                row = ((Activity) this.context).getLayoutInflater().inflate(this.layoutResId, parent, false);
                World_StartActivity.this.holder = new ItemHolder();
                World_StartActivity.this.holder.icon = (ImageView) row.findViewById(R.id.bottom_icon);
                World_StartActivity.this.holder.name = (TextView) row.findViewById(R.id.bottom_name);
                World_StartActivity.this.holder.layout = (LinearLayout) row.findViewById(R.id.app_lay);
                row.setTag(World_StartActivity.this.holder);
            } else {
                World_StartActivity.this.holder = (ItemHolder) row.getTag();
            }
            AppHolder.AppEntry app = this.apps.get(position);
            // Picasso fetches the icon from its URL and sets it into the cell's image view.
            Picasso.with(World_StartActivity.this).load(app.getIconUrl()).into(World_StartActivity.this.holder.icon);
            World_StartActivity.this.holder.name.setText(app.getName());
            // The listener is set again on each bind, so a recycled cell always acts on its
            // current position.
            World_StartActivity.this.holder.layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Yes opens the chosen entry's store page with the same market-then-web
                    // fallback as the rate button; No just dismisses the dialog.
                    new android.support.v7.app.AlertDialog.Builder(World_StartActivity.this, R.style.CustomDialogTheme).setTitle(AppGridAdapter.this.apps.get(position).getName()).setMessage("Do you want to open " + AppGridAdapter.this.apps.get(position).getName() + " call_incoming Google Play Store?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                World_StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppGridAdapter.this.apps.get(position).getPackageName())));
                            } catch (ActivityNotFoundException e) {
                                World_StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppGridAdapter.this.apps.get(position).getPackageName())));
                                dialog.dismiss();
                            }
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            });
            return row;
        }
    }

    static class ItemHolder {
        ImageView icon;
        TextView name;
        LinearLayout layout;

        ItemHolder() {
        }
    }

    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        private LoadAppsTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the worker thread: fetches entries, shuffles them into shuffledAppList, then
         * sends message 0; any exception sends 99 instead.
         */
        protected Void loadAppsInBackground(Void... unused) {
            try {
                int i;
                World_StartActivity.this.fetchApps();
                if (World_StartActivity.this.appList.size() > 0) {
                    Random r = new Random();
                    World_StartActivity.this.shuffledAppList = new ArrayList(World_StartActivity.this.appList.size());
                    World_StartActivity.this.randomIndexes = new ArrayList(World_StartActivity.this.appList.size());
                    // Take every entry exactly once, in random order
                    i = 0;
                    // Draws random indices and keeps only new ones; a repeat is cancelled by i--
                    // before i++, so the loop ends once every index is taken exactly once. For
                    // size 3, draws 2, 2, 0, 1 give entries [2, 0, 1], with the second 2 retried.
                    while (i < World_StartActivity.this.appList.size()) {
                        int randNumber = r.nextInt(World_StartActivity.this.appList.size());
                        if (!World_StartActivity.this.randomIndexes.contains(Integer.valueOf(randNumber))) {
                            World_StartActivity.this.randomIndexes.add(Integer.valueOf(randNumber));
                            AppHolder.AppEntry appEntry = World_StartActivity.this.appList.get(randNumber);
                            World_StartActivity.this.shuffledAppList.add(appEntry);
                        } else if (World_StartActivity.this.randomIndexes.contains(Integer.valueOf(randNumber))) {
                            i--;
                        }
                        i++;
                    }
                }
                // Sent even when no entries were fetched; the handler checks the size.
                World_StartActivity.this.handler.sendMessage(World_StartActivity.this.handler.obtainMessage(0));
            } catch (Exception e) {
                World_StartActivity.this.handler.sendMessage(World_StartActivity.this.handler.obtainMessage(99));
            }
            return null;
        }

        protected void finishLoading(Void result) {
            // Display does not happen here; the handler message triggers it.
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... unused) {
            return loadAppsInBackground(unused);
        }

        @Override
        protected void onPostExecute(Void result) {
            finishLoading(result);
        }
    }

    // Must run after setContentView because the banner is found in the inflated layout.
    private void setupAds() {
        ((AdView) findViewById(R.id.google_ad_banner)).loadAd(new AdRequest.Builder().build());
        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.interstitial));
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int error) {
            }

            // A new interstitial is requested after each close, so a later tap on the start button
            // can show another.
            public void onAdClosed() {
                World_StartActivity.this.reloadInterstitial();
            }

            public void onAdLoaded() {
            }
        });
        reloadInterstitial();
    }

    private void reloadInterstitial() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void showInterstitial() {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    // Posts a form field named packagename to serverUrl and expects a JSON object whose data array
    // holds items with AppName, PkgName and AppIcon. Entries whose PkgName equals this app's
    // trimmed package name are skipped. A JSONException or IOException stops parsing quietly and
    // keeps the entries already added. The connection manager is shut down in finally in every
    // case.
    private void fetchApps() {
        JSONArray ja;
        int i;
        JSONObject obj;
        String name;
        String appPackage;
        String iconUrl;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(this.serverUrl);
        try {
            ArrayList<NameValuePair> pairs = new ArrayList(3);
            pairs.add(new BasicNameValuePair("packagename", this.context.getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(pairs));
            try {
                // Any failure while executing or reading is swallowed here, leaving response
                // unchanged.
                this.response = EntityUtils.toString(httpClient.execute(httppost).getEntity());
            } catch (Exception e) {
                e.toString();
            }
            Log.i("Response : ", this.response);
            // Example: {"data":[{"AppName":"A","PkgName":"p.a","AppIcon":"u"}]} adds one entry
            // unless p.a is this app's own package.
            ja = new JSONObject(this.response).getJSONArray("data");
            for (i = 0; i < ja.length(); i++) {
                obj = ja.getJSONObject(i);
                name = obj.getString("AppName");
                appPackage = obj.getString("PkgName");
                iconUrl = obj.getString("AppIcon");
                this.packageName = getApplicationContext().getPackageName().trim();
                if (!appPackage.equals(this.packageName)) {
                    AppHolder.AppEntry appEntry = new AppHolder.AppEntry();
                    appEntry.setName(name);
                    appEntry.setPackageName(appPackage);
                    appEntry.setIconUrl(iconUrl);
                    this.appList.add(appEntry);
                    // The growing list is handed to AppHolder.AppEntry after every accepted item,
                    // not once at the end.
                    AppHolder.AppEntry.setEntries(this.appList);
                }
            }
        } catch (JSONException e2) {
        } catch (IOException e3) {
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.world_start);
        // Banner and interstitial setup comes right after the layout is set, before the other
        // views are looked up.
        setupAds();
        this.linkLayout = (RelativeLayout) findViewById(R.id.link_layout);
        this.startButton = (Button) findViewById(R.id.start_btn);
        this.startButton.setOnClickListener(new StartClickListener());
        this.rateButton = (ImageView) findViewById(R.id.btn_rate);
        this.rateButton.setOnClickListener(new RateClickListener());
        // Assigned before the task starts, because fetchApps and showAppLinks read this field.
        this.context = this;
        if (isNetworkAvailable()) {
            // Without a network the link area is hidden and nothing is fetched.
            this.linkLayout.setVisibility(View.VISIBLE);
            new LoadAppsTask().execute();
            return;
        }
        this.linkLayout.setVisibility(View.GONE);
    }

    // Inflates the link layout, appends it to linkLayout and fills its grid from the given list,
    // so each call adds another copy. The handler calls it once per finished task.
    private void showAppLinks(ArrayList<AppHolder.AppEntry> appList) {
        if (0 <= appList.size()) {
            View linkView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.world_mobile_front_link_layout, null);
            this.linkLayout.addView(linkView);
            GridView gv = (GridView) linkView.findViewById(R.id.bottom_gridview);
            ((TextView) linkView.findViewById(R.id.ad_txt)).setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    World_StartActivity.this.startActivity(new Intent(World_StartActivity.this, PrivacyActivity.class));
                }
            });
            gv.setAdapter(new AppGridAdapter(this.context, R.layout.world_mobile_front_listitem, appList));
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each check queries the active network again; the null test comes first, so the later
        // calls run only when a network object exists. All four conditions must pass for true.
        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnectedOrConnecting() || !cm.getActiveNetworkInfo().isAvailable() || !cm.getActiveNetworkInfo().isConnected()) {
            return false;
        }
        return true;
    }

    public void onBackPressed() {
        // Back always goes to the exit activity, and finish removes this screen so it is not
        // returned to.
        Intent declineFlowQuestion = new Intent(getApplicationContext(), World_Mobile_Location_Exit.class);
        startActivity(declineFlowQuestion);
        finish();
    }
}
