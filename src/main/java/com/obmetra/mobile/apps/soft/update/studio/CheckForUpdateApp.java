/*
 * Lists the installed apps whose package names PreferenceStore returns, showing each one's icon,
 * label, first-install date, APK size and version name. onCreate reads the package names and
 * starts LoadAppsTask. The task builds one AppInfo per package on a background thread, then binds
 * appItems to the list through AppListAdapter on the UI thread. A progress dialog covers the load:
 * it is shown before the work starts and dismissed once the adapter is set.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckForUpdateApp extends android.support.v7.app.AppCompatActivity {

    ArrayList<String> packageNames = new ArrayList<String>();
    ListView listView;
    AppListAdapter adapter;

    private PackageManager packageManager = null;

    List<AppInfo> appItems = new ArrayList<AppInfo>();

    /**
     * Scales a byte count by powers of 1024 and appends the unit. For example, 1536 gives
     * digitGroups 1 (log base 1024 of 1536 is about 1.06), then 1536 / 1024 = 1.5, so "1.5 KB";
     * 500 gives "500 B". Zero or negative sizes return "0" with no unit.
     */
    public static String formatSize(long size) {
        String result;
        if (size <= 0L) {
            result = "0";
        } else {
            // index of the unit: 0 = B, 1 = KB, ...
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024.0));
            result = new DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, digitGroups)) + " "
                    + (new String[]{"B", "KB", "MB", "GB", "TB"})[digitGroups];
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.checkforupdateapp);

        listView = (ListView) findViewById(R.id.checkForUpdateList);

        packageManager = getApplicationContext().getPackageManager();

        // packageNames must be filled before the task starts, because loadAppInfo reads it on the
        // background thread.
        packageNames = new PreferenceStore(this).getUpdateList();
        new LoadAppsTask().execute();
        System.out.println("size of array " + packageNames.size());
    }

    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog = null;

        /**
         * Runs inside doInBackground, off the UI thread. A package that can't be found throws
         * NameNotFoundException, which is caught for that package alone, so the app is left out of
         * appItems and the loop goes on with the next name.
         */
        protected Void loadAppInfo(Void... params) {

            System.out.println("Size of List " + appItems.size());

            String version;

            for (int appNumber = 0; appNumber < packageNames.size(); appNumber++) {

                AppInfo appInfo = new AppInfo();

                try {

                    appInfo.setIcon(packageManager.getApplicationIcon(packageManager.getApplicationInfo(packageNames.get(appNumber),
                            PackageManager.GET_META_DATA)));

                    String appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageNames.get(appNumber),
                            PackageManager.GET_META_DATA)).toString();
                    System.out.println("data is App Name " + appName);
                    appInfo.setTitle(appName);

                    ApplicationInfo ai = packageManager.getApplicationInfo(packageNames.get(appNumber), 0);
                    System.out.println("date is application " + packageNames.get(appNumber));
                    System.out.println("date is package name " + ai);
                    String appFile = ai.sourceDir;

                    System.out.println("date string directory " + appFile);
                    // The first install time, which an update of the app leaves as it was.
                    long date2 = packageManager.getPackageInfo(packageNames.get(appNumber), 0).firstInstallTime;
                    System.out.println("date and time " + date2);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String dateFinal = dateFormat.format(new Date(date2));
                    // The setters here store, in order: setAppName the dd/MM/yyyy install date,
                    // setTimestamp the raw APK size in bytes, setDownloadUrl the formatted size,
                    // and setIconUrl the version name.
                    appInfo.setAppName(dateFinal);

                    File f = new File(packageManager.
                            getApplicationInfo(packageNames.get(appNumber), 0).
                            publicSourceDir);
                    // Size of the public APK file in bytes; File.length gives 0 when the file
                    // can't be read, which formatSize shows as "0".
                    long size = f.length();
                    System.out.println("Size of APP " + size);

                    appInfo.setTimestamp(size);

                    String totalSize = formatSize(size);

                    appInfo.setDownloadUrl(totalSize);

                    appInfo.setPackageName(packageNames.get(appNumber));
                    System.out.println("package name is here " + packageNames.get(appNumber));

                    version = getPackageManager().getPackageInfo(packageNames.get(appNumber), 0).versionName;
                    System.out.println("this is version name " + version);
                    appInfo.setIconUrl(version);

                    appItems.add(appInfo);

                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }

            }

            return null;
        }

        /**
         * Called from onPostExecute, so it runs on the UI thread and may touch listView; the
         * dialog opened in onPreExecute is dismissed only after the adapter is set.
         */
        protected void populateList(Void result) {

            adapter = new AppListAdapter(CheckForUpdateApp.this, appItems);

            listView.setAdapter(adapter);

            progressDialog.dismiss();
            super.onPostExecute(result);
        }

        protected void updateProgress(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadAppInfo(params);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void result) {
            populateList(result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(CheckForUpdateApp.this, null, "Loading application info...");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            updateProgress(values);
        }
    }
}
