/*
 * Shows details of one installed app, chosen by the package name in the launching intent, and lets
 * the user launch it, uninstall it or open its store listing. onCreate fills the name, icon,
 * version, install date and APK size straight from the PackageManager. It then starts two
 * background tasks: one gathers the app's permission groups into the shared map and list that the
 * permission ListView shows, and the other reads a version string from the store page and compares
 * it with the installed version to style the update button. Interstitial and native banner ads are
 * loaded at startup, and back and up navigation show the interstitial if it has loaded, so the
 * activity finishes when that ad is closed. The uninstall result comes back through
 * onActivityResult, which finishes with RESULT_OK once the package is gone.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jalvovia.HttpFacade;

public class World_AppDetails_Activity extends AppCompatActivity {

    TextView appNameText;
    TextView currentVersionText;
    TextView installationDateText;
    TextView apkSizeText;
    Button updateButton;
    Button launchButton;
    Button uninstallButton;
    TextView launchCheckText;
    ImageView appIconView;
    private PreferenceStore uninstallTracker;
    private ScrollView scrollView;
    /**
     * Tracks whether the permission list is shown and is flipped by the toggle layout's click
     * listener; it starts false, so the first click shows the list.
     */
    private boolean permissionListVisible;
    TextView statusText;
    private ListView permissionListView;
    private RelativeLayout toggleLayout;

    private StringListAdapter permissionAdapter;

    ExpandableListView expandableList;

    /**
     * Permission group info keyed by group name, used here only to skip group names already seen;
     * filled on the PermissionLoadTask background thread and cleared at the start of each load.
     */
    Map<String, PermissionGroupInfo> permissionGroups = new HashMap<>();
    /**
     * Group names in first-seen order, the data handed to the StringListAdapter once loading
     * finishes.
     */
    List<String> permissionGroupNames = new ArrayList<>();
    /**
     * Holds the PackageInfo last fetched with GET_PERMISSIONS by loadPermissionGroups.
     */
    private PackageInfo packageInfo = null;

    private PackageManager packageManager;
    /**
     * Package being shown, read from the intent extra in onCreate and used by both background
     * tasks and every button handler, so it must be set before any of them start.
     */
    private String packageName;

    Toolbar toolbar;

    private NativeBannerAd facebookNativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdView;

    public static String formatFileSize(long size) {//Function to get the formatted size of the App in B,KB,MB,GB,TB

        String hrSize = "0";
        if (size <= 0)

            return hrSize;

        // digitGroups is the floor of log base 1024 of the size, which picks the unit: 500 gives 0
        // and prints "500 B", 1536 gives about 1.06, so 1, and 1536/1024 prints "1.5 KB";
        // 1,572,864 gives about 2.06, so 2, and prints "1.5 MB". The unit table has five entries,
        // B through TB.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

        // The pattern keeps at most one decimal digit, rounded half-even by DecimalFormat's
        // default, and adds grouping separators, so 1,024,000 bytes (group 1) prints as "1,000
        // KB".
        DecimalFormat df = new DecimalFormat("#,##0.#");

        hrSize = df.format(size / Math.pow(1024, digitGroups)) + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[digitGroups];

        return hrSize;
    }


    /**
     * Returns the label the PackageManager resolves for the package, or null when the package
     * isn't found, which the TextView then shows as empty text.
     */
    private String getAppLabel(String pname) {//function to get the App Name by packagename

        PackageManager pm = getApplicationContext().getPackageManager();
        String ai = null;
        try {
            ai = pm.getApplicationLabel(pm.getApplicationInfo(pname, PackageManager.GET_META_DATA)).toString();
            System.out.println("this is package name " + ai);
        } catch (final PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return ai;
    }
    /**
     * Fills a freshly inflated native banner layout from the loaded ad and appends it to the ad
     * container, so each call adds one more view. unregisterView comes first so the ad is not
     * still bound to an earlier view when it registers the new one; the clickable list holds only
     * the title and call-to-action button, with the icon passed as the ad's icon view.
     */
    private void showNativeAd(NativeBannerAd facebookNativeAd) {
        facebookNativeAd.unregisterView();

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(World_AppDetails_Activity.this);
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        RelativeLayout adChoicesContainer = (RelativeLayout) nativeAdView.findViewById(R.id.ad_choices_container);
        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(this, facebookNativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = (AdIconView) nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(facebookNativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(facebookNativeAd.getAdSocialContext());
        sponsoredLabel.setText(facebookNativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        facebookNativeAd.registerViewForInteraction(nativeAdView, nativeAdIcon, clickableViews);

    }
    /**
     * Returns the icon drawable, or null for a package that isn't found, which leaves the
     * ImageView empty.
     */
    private Drawable getAppIcon(String pname) {//Function to get the App Icon by packagename
        PackageManager pm = getApplicationContext().getPackageManager();
        Drawable ai = null;
        try {
            ai = pm.getApplicationIcon(pm.getApplicationInfo(pname, PackageManager.GET_META_DATA));
            System.out.println("this is package name " + ai);
        } catch (final PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return ai;
    }

    /**
     * Version name of the installed package, or null if it is not found; showVersionStatus
     * compares this with the store string, so a null here lands in its catch branch.
     */
    private String getAppVersion(String pname) {//Function to get the version of an App by packagename
        PackageManager pm = getApplicationContext().getPackageManager();
        String ai = null;
        try {
            ai = getPackageManager().getPackageInfo(pname, 0).versionName;
            System.out.println("this is package version " + ai);
        } catch (final PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return ai;
    }

    /**
     * Formats the first install time with a two-digit day and month and a four-digit year, using
     * the device's default time zone and locale; returns null when the package isn't found.
     */
    private String getInstallDate(String pname) {//Function to get the installation date of an App by packagename
        PackageManager pm = getApplicationContext().getPackageManager();
        String ai = null;
        try {
            // The first install time, which an update of the app leaves as it was.
            long installation_date = pm.getPackageInfo(pname, 0).firstInstallTime;//got first install time which is installation date

            Date date = new Date(installation_date);//get date in timestamp
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");//format it by suitable format
            ai = formatter.format(date);//send it format date to variable
            System.out.println("this is package name " + ai);
        } catch (final PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return ai;
    }

    /**
     * The size is the length of the file at publicSourceDir, formatted by formatFileSize; a file
     * that can't be read has length 0 and shows "0".
     */
    private String getAppSize(String pname) {//Function to get the size of an App by packagename

        PackageManager pm = getApplicationContext().getPackageManager();
        String ai = null;
        try {
            File f = new File(pm.getApplicationInfo(pname, 0).publicSourceDir);//package name get source dir then its size
            ai = formatFileSize(f.length());

            System.out.println("this is package name " + ai);
        } catch (final PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return ai;
    }

    /**
     * Compares the installed version with the store's: doInBackground fetches the store string off
     * the UI thread, and onPostExecute uses it to update the button and texts on the UI thread.
     */
    private class VersionCheckTask extends AsyncTask<Void, Void, String> {

        /**
         * Requests the store details page for packageName with a 30-second timeout and returns the
         * text that the select call yields for the selector div:containsOwn(Current Version). Any
         * exception, including a timeout, is printed and leaves the result null, which
         * showVersionStatus treats like an empty result.
         */
        protected String fetchOnlineVersion(Void... urls) {//it gonna fetch the online version from the store page using packagename

            String newVersion = null;

            try {
                System.out.println("new version Button package name " + packageName);
                newVersion = HttpFacade
                        .connect("https://play.google.com/store/apps/details?id=" + packageName)
                        .setTimeout(30000)
                        .setHeader("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .setCookie("http://www.google.com").execute()
                        .select("div:containsOwn(Current Version)")
                        .text();
            } catch (Exception e) {
                System.out.println("Button Exception " + e);
            }
            return newVersion;

        }

        /**
         * Picks one of three looks. A null or empty store string shows the not-found text and
         * disables the button. A string equal to the installed version name disables the button
         * with the no-update style. Any other string shakes the button and sets the update text.
         * Equality is exact string comparison, so "1.2" and "1.2.0" count as different.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        protected void showVersionStatus(String onlineVersion) {
            super.onPostExecute(onlineVersion);

            System.out.println("Button online " + onlineVersion);

            if (onlineVersion != null && !onlineVersion.isEmpty()) { /* if there is some value in the current version*/

                System.out.println("Button old version " + getAppVersion(packageName));

                String newVersion = getAppVersion(onlineVersion);
                newVersion = onlineVersion;
                System.out.println("Button new Version " + newVersion);
               // Any exception in the comparison, such as a null installed version name when the
               // package cannot be found, falls to the catch, which applies the same disabled look
               // as the up-to-date branch.
               try  {
                if (getAppVersion(packageName).equals(newVersion)) {//if new and old version is same then no update
                    updateButton.setText(getApplicationContext().getResources().getString(R.string.buttonUpdatechange));
                    //new version name print
                    statusText.setText(onlineVersion);
                    updateButton.setClickable(false);
                    //background of the button changes
                    updateButton.setBackground(ContextCompat.getDrawable(World_AppDetails_Activity.this, R.drawable.round_button_change));
                    launchCheckText.setText(getApplicationContext().getResources().getString(R.string.updateversionText));
                    launchCheckText.setTextColor(ContextCompat.getColor(World_AppDetails_Activity.this,R.color.black));
                    System.out.println("Button lunch .....");
                } else { //update button visiblit as updated version of App is available
                    Animation shake = AnimationUtils.loadAnimation(World_AppDetails_Activity.this, R.anim.button_shake);
                    updateButton.setAnimation(shake);
                    updateButton.setText(getApplicationContext().getResources().getString(R.string.buttonUpdate));

                    statusText.setText(onlineVersion);
                    launchCheckText.setText(getApplicationContext().getResources().getString( R.string.updateversionText ));
                    launchCheckText.setTextColor(getResources().getColor(R.color.black));
                    System.out.println("Button update  .....");

                }
               }
               catch (Exception e ){
                   updateButton.setText(getApplicationContext().getResources().getString(R.string.buttonUpdatechange));
                   statusText.setText(onlineVersion);
                   updateButton.setClickable(false);
                   updateButton.setBackground(ContextCompat.getDrawable(World_AppDetails_Activity.this, R.drawable.round_button_change));
                   launchCheckText.setText(getApplicationContext().getResources().getString( R.string.updateversionText ));
                   launchCheckText.setTextColor(ContextCompat.getColor(World_AppDetails_Activity.this,R.color.black));
               }


            } else { /* if there is some no value in the current version*/
                updateButton.setText(getApplicationContext().getResources().getString(R.string.buttonUpdatechange));
                statusText.setText(getApplicationContext().getResources().getString( R.string.findversion));
                launchCheckText.setText(getApplicationContext().getResources().getString( R.string.updateversionText ));
                launchCheckText.setTextColor(ContextCompat.getColor(World_AppDetails_Activity.this,R.color.black));
                updateButton.setBackground(ContextCompat.getDrawable(World_AppDetails_Activity.this, R.drawable.round_button_change));
                updateButton.setClickable(false);
            }
            Log.d("update", "Current version " + packageName + "playstore version " + onlineVersion);
        }

        @Override
        protected String doInBackground(Void... voids) {
            return fetchOnlineVersion(voids);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        protected void onPostExecute(String onlineVersion) {
            showVersionStatus(onlineVersion);
        }

    }

    /**
     * Fills permissionGroups and permissionGroupNames off the UI thread, then on the UI thread
     * wraps the name list in a new adapter and resizes the list view to fit every row. Reading the
     * collections only in onPostExecute relies on AsyncTask running that step after doInBackground
     * completes.
     */
    private class PermissionLoadTask extends AsyncTask<Void, Void, Void> { //get all the Permissions of an APP

        protected Void loadPermissions(Void... voids) {

            loadPermissionGroups(packageName);
            return null;
        }

        protected void showPermissions(Void aVoid) {
            super.onPostExecute(aVoid);
            permissionAdapter = new StringListAdapter(World_AppDetails_Activity.this, permissionGroupNames);
            permissionListView.setAdapter(permissionAdapter);

            // The height must be set after setAdapter, since setListViewHeightToContent returns
            // without changes when the list has no adapter.
            setListViewHeightToContent(permissionListView);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            return loadPermissions(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            showPermissions(aVoid);
        }

    }

    /**
     * The task reads the packageName field, not this parameter; onCreate passes the same value.
     * The task is started whether or not the lookup above succeeds.
     */
    private void startPermissionLoad(String packageName) {//method to start the background thread
        try {
            ApplicationInfo appInfo = getApplicationContext().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new PermissionLoadTask().execute();
    }


    /**
     * Rebuilds both collections for the package: it clears them, reads the requested permissions,
     * looks up each one's group and adds that group once, leaving out groups whose loaded label
     * contains a dot. Two permissions in the same group add one entry, because the second is
     * skipped by containsKey. A permission whose info or group can't be found is skipped through
     * the catch. It runs on the background thread and needs the packageManager field, which
     * onCreate sets before starting the task.
     */
    private void loadPermissionGroups(String packageName) {//method to get what are the PermissionGroups  of an App

        System.out.println("size of array refresh " + packageName);
        permissionGroups.clear();
        permissionGroupNames.clear();
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // An app that requests no permissions leaves both collections empty, so the list shows no
        // rows.
        if (packageInfo == null || packageInfo.requestedPermissions == null)//return if no permissions
            return;
        for (String permissionName : packageInfo.requestedPermissions) {
            try {
                PermissionInfo permissionInfo = packageManager.getPermissionInfo(permissionName, PackageManager.GET_META_DATA);
                PermissionGroupInfo groupInfo = null;
                groupInfo = packageManager.getPermissionGroupInfo(permissionInfo.group, PackageManager.GET_META_DATA);

                if (groupInfo == null) {
                    continue;//if no group then continue checking
                }

                if (!permissionGroups.containsKey(permissionInfo.group) && !groupInfo.loadLabel(packageManager).toString().contains(".")) {
                    permissionGroups.put(permissionInfo.group, groupInfo);//map this group to package name
                    permissionGroupNames.add(permissionInfo.group);

                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        System.out.println("size of arrayList refresh " + permissionGroupNames.size());

    }



    /**
     * The interstitial loads asynchronously; until it has loaded, isLoaded() is false and back
     * navigation finishes at once. The native banner is started first, from the same call.
     */
    private void loadInterstitialAd() {//method to call Interstitial ads
        loadNativeAd();
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {

                finish();

            }

        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Creates a new banner instance and stores it in facebookNativeAd before loading, so the
     * listener's identity check can tell a result for the current instance from one for an older
     * instance. Failures, clicks, impressions and media downloads are ignored.
     */
    private void loadNativeAd() {
        facebookNativeAd = new NativeBannerAd(World_AppDetails_Activity.this, getResources().getString(R.string.FB_Small_Native));
        NativeAdListener adListener=new NativeAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Race condition, load() called again before last ad was displayed
                if (facebookNativeAd == null || facebookNativeAd != ad) {
                    return;
                }

                // Inflate Native Ad into Container
                showNativeAd(facebookNativeAd);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }
            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
            }

        };
        facebookNativeAd.setAdListener(adListener);
        facebookNativeAd.loadAd();
    }
    com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * Sets the list's height to the sum of its rows' heights plus one divider between each pair,
     * so it shows all rows at once instead of scrolling on its own. Each row is built with getView
     * and measured with unspecified width and height through measure(0, 0). For example, three
     * rows of 48 px with a 2 px divider give 144 + 4 = 148 px.
     */
    public void setListViewHeightToContent(ListView lst) {

        ListAdapter listAdapter = lst.getAdapter();
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View view = listAdapter.getView(i, null, lst);
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lst.getLayoutParams();
        params.height = totalHeight + (lst.getDividerHeight() * (listAdapter.getCount() - 1));
        lst.setLayoutParams(params);
    }

    /**
     * Returns true when the PackageManager can resolve the package's ApplicationInfo, and false
     * when that lookup throws NameNotFoundException.
     */
    public boolean isPackageInstalled(String packagename, Context context) {//function to check whether the package is installed or not

        PackageManager pm = context.getPackageManager();
        //in below statement packagemanger telling the  getter for package by name information
        boolean isInstalled;
        try {
            pm.getApplicationInfo(packagename, 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 75 is the request code used when the uninstall button starts ACTION_DELETE. If the
        // package is still installed, for example because the user cancelled, the activity stays
        // open. Otherwise it returns RESULT_OK with the boolean extra "data" set to true and
        // finishes.
        if (requestCode == 75) {


            if (isPackageInstalled(packageName, this)) {
                System.out.println("chcking inside if");

            } else {/* if app is not Installed */
                 /* returning the result to the caller */
                System.out.println("chcking inside else");
                Intent returnIntent = new Intent();
                returnIntent.putExtra("data", true);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }

        }
    }

    @Override
    public void onBackPressed() {  /*called when back button is pressed */
        // When this branch runs, the activity does not finish here. The listener's onAdClosed()
        // callback in loadInterstitialAd calls finish() instead.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // Without a loaded ad, the activity finishes at once.
            finish();
        }

    }

    /**
     * The order of steps matters. loadInterstitialAd runs early, so interstitialAd is non-null by
     * the time back can be pressed. packageManager and packageName are set before
     * startPermissionLoad and VersionCheckTask, which read those fields on their background
     * threads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*initialize views Layout, all permissionsList, permission groups with view */
        setContentView(R.layout.world_downloadedappdetails);
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);


        uninstallTracker = new PreferenceStore(this);
        loadInterstitialAd();


        scrollView = (ScrollView) findViewById(R.id.scrollView);
        permissionListView = (ListView) findViewById(R.id.listViewPerimssion);


        toggleLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("here is the click");
                // Hiding sets GONE, so the list takes no space. Showing posts a runnable, so the
                // scroll happens after the next layout pass, once the list has its height. The
                // runnable scrolls the page to the bottom and then the list to its last row; if
                // the permission task hasn't set permissionAdapter yet, the null access throws and
                // the empty catch ignores it.
                if (permissionListVisible) {
                    permissionListView.setVisibility(View.GONE);
                    permissionListVisible = false;
                } else {

                    permissionListView.setVisibility(View.VISIBLE);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            try {
                                System.out.println("here is adapter check out " + (permissionAdapter.getCount()-1));
                                permissionListView.smoothScrollToPosition(permissionAdapter.getCount()-1);
                            }
                            catch (Exception e){

                            }
                        }
                    });
                    permissionListVisible = true;
                }
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        expandableList = (ExpandableListView) findViewById(R.id.ExpandableList);

        // On expand, the height becomes the measured heights of the child views currently laid
        // out, plus one divider each; rows that have no view yet are not counted.
        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            public void onGroupExpand(int groupPosition) {
                {
                    int h = 0;
                    for (int i = 0; i < expandableList.getChildCount(); i++) {
                        View v = expandableList.getChildAt(i);
                        h+=v.getMeasuredHeight()+expandableList.getDividerHeight();
                    }
                    expandableList.getLayoutParams().height = h;
                }
            }
        });
        expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            public void onGroupCollapse(int groupPosition) {
                // On collapse, the height returns to a fixed 61, in pixels, the unit of
                // LayoutParams heights.
                expandableList.getLayoutParams().height = 61;
            }
        });

        appIconView = (ImageView) findViewById(R.id.appImageIcon1);
        appNameText = (TextView) findViewById(R.id.appName);
        currentVersionText = (TextView) findViewById(R.id.appCurrentVersion);

        installationDateText = (TextView) findViewById(R.id.installationDate);
        apkSizeText = (TextView) findViewById(R.id.apksize);
        launchCheckText = (TextView) findViewById(R.id.checklunchingtext);


        updateButton = (Button) findViewById(R.id.updateLunchButton);
        uninstallButton = (Button) findViewById(R.id.buttonUninstall);
        launchButton = (Button) findViewById(R.id.buttonLaunch);

        statusText = (TextView) findViewById(R.id.textStatus);

        packageManager = getApplicationContext().getPackageManager();

        final AppInfo info = new AppInfo();

        packageName = getIntent().getStringExtra("PackageName");//get the packagename from the intent

        System.out.println("this is package " + packageName);

        //getting app details like app image icon,name, version install date and apk size
        appIconView.setImageDrawable(getAppIcon(packageName));
        appNameText.setText(getAppLabel(packageName));
        currentVersionText.setText(getAppVersion(packageName));
        installationDateText.setText(getInstallDate(packageName));
        apkSizeText.setText(getAppSize(packageName));
        // The page is already filled by the synchronous lookups above; the permission and version
        // tasks then start here with execute().
        startPermissionLoad(packageName);/* get list of all the permission asked by given Apps*/

        new VersionCheckTask().execute();/* fetch the new version from the store using packagename*/

        // Records the package name in the PreferenceStore, then asks the system to uninstall the
        // app through ACTION_DELETE with a package: URI; the result arrives in onActivityResult
        // under request code 75.
        uninstallButton.setOnClickListener(new View.OnClickListener() {// when uninstall Button is Pressed
            @Override
            public void onClick(View v) {

                /*call the method to preform uninstallation of the App with respect to Packagename*/

                uninstallTracker.setAppName(packageName);
                System.out.println("here is uninstall  " + packageName);
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" + packageName));

                startActivityForResult(intent, 75);

            }
        });

        // getLaunchIntentForPackage returns null for an app with no launch intent; the handler
        // then throws and catches its own exception, so the click does nothing.
        launchButton.setOnClickListener(new View.OnClickListener() {// when launch Button is Pressed
            @Override
            public void onClick(View view) {
                try {

                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                    if (launchIntent != null) { /*call the method to preform launching  of the App */
                        startActivity(launchIntent);
                        System.out.println("Button ready to lunch");
                    } else throw new PackageManager.NameNotFoundException();

                } catch (final PackageManager.NameNotFoundException e) {
                }
            }
        });

        // Only a button text exactly equal to "Update" opens the store, so this depends on the
        // text that showVersionStatus sets from the string resources. It tries the market: URI
        // first and falls back to the store web page when no activity handles that URI.
        updateButton.setOnClickListener(new View.OnClickListener() {// when Update Button is Pressed
            @Override
            public void onClick(View view) {

                if (updateButton.getText().equals("NoUpdate")) {//if App is already updated
                }
                if (updateButton.getText().equals("null")) {
                }
                if (updateButton.getText().equals("Update")) {//if Update is available
                    final String appPackageName = packageName;
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            }
        });

    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it gets the same interstitial handling
     * as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
