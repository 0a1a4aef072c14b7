package com.obmetra.mobile.apps.soft.update.studio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists the installed apps of the kind named by the "_data" extra: "System Apps" lists the system
 * apps, "Downloaded Apps" and "Update Found" the others. The search field filters the list by
 * name prefix.
 */
public class World_UpdateForDownLoadedApp extends Activity {

    ListView listView;
    EditText searchText;
    AppListAdapter2 adapter;
    String status;

    private PackageManager packageManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.world_updatedownloadedapp);

        listView = (ListView) findViewById(R.id.listViewApps);
        searchText = (EditText) findViewById(R.id.searchApp);

        packageManager = getApplicationContext().getPackageManager();
        status = getIntent().getStringExtra("_data");

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing to filter until the list has loaded.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }
        });

        new LoadAppsTask().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The details screen (request 74) returns "data" = true once it has uninstalled the app.
        if (requestCode == 74 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("data", false)) {
            new LoadAppsTask().execute();
        }
    }

    /**
     * Loads the rows off the UI thread in the fields AppListAdapter2 shows: title = label,
     * packageName = APK size, appName = install date, downloadUrl = package name.
     */
    private class LoadAppsTask extends AsyncTask<Void, Void, List<AppInfo>> {

        @Override
        protected List<AppInfo> doInBackground(Void... params) {
            List<AppInfo> appItems = new ArrayList<AppInfo>();
            boolean systemApps = "System Apps".equals(status);
            for (PackageInfo pi : packageManager.getInstalledPackages(0)) {
                ApplicationInfo ai = pi.applicationInfo;
                if (((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) != systemApps) {
                    continue;
                }
                AppInfo appInfo = new AppInfo();
                appInfo.setTitle(packageManager.getApplicationLabel(ai));
                appInfo.setIcon(packageManager.getApplicationIcon(ai));
                appInfo.setPackageName(CheckForUpdateApp.formatSize(new File(ai.publicSourceDir).length()));
                appInfo.setAppName(new SimpleDateFormat("dd/MM/yyyy").format(new Date(pi.firstInstallTime)));
                appInfo.setDownloadUrl(ai.packageName);
                appItems.add(appInfo);
            }
            return appItems;
        }

        @Override
        protected void onPostExecute(List<AppInfo> appItems) {
            // A new adapter each load, since updateItems keeps the old search base.
            adapter = new AppListAdapter2(World_UpdateForDownLoadedApp.this, appItems, status);
            listView.setAdapter(adapter);
        }
    }
}
