/*
 * Installs two user apps and one system app in Robolectric's package manager, opens home, and
 * reaches each list screen by clicking a home button and following the activity it starts. Each
 * test waits on the main looper for the loaded adapter, then reads rows built straight from it.
 * The tests cover filtering by system flag, row fields, search, the offline toast, and the
 * uninstall round trip through the details screen.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    private World_Main_Activity home;

    /**
     * Apps go in before home is built so every list opened later sees them; flags 0 and
     * FLAG_SYSTEM decide which list an app falls in.
     */
    @Before
    public void installAppsAndOpenHome() {
        Screens.install("com.example.notes", "Notes", 0);
        Screens.install("com.example.maps", "Maps", 0);
        Screens.install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        home = Robolectric.buildActivity(World_Main_Activity.class).setup().get();
    }

    /**
     * Fails unless home started the list screen, and returns only once the loader has set an
     * adapter, so rows can be read.
     */
    private World_UpdateForDownLoadedApp open(int button) {
        home.findViewById(button).performClick();
        World_UpdateForDownLoadedApp list = Screens.follow(home, World_UpdateForDownLoadedApp.class);
        Screens.waitFor(() -> list.listView.getAdapter() != null);
        return list;
    }

    /**
     * Asks the adapter for a fresh view with nothing to recycle, so rows are read without laying
     * out the ListView.
     */
    private static View row(ListView listView, int position) {
        return listView.getAdapter().getView(position, null, listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> names(ListView listView) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            names.add(text(row(listView, i), R.id.listViewAppDisplay));
        }
        // Sorted so the assertions do not depend on the order the rows come in.
        names.sort(null);
        return names;
    }

    @Test
    public void downloadedListsTheUserAppsWithIconNameSizeAndDate() {
        World_UpdateForDownLoadedApp list = open(R.id.download);
        // The app under test is installed too and has no system flag, so its own name makes a
        // third row.
        assertEquals(Arrays.asList("Maps", "Notes", home.getString(R.string.app_name)), names(list.listView));
        for (int i = 0; i < list.listView.getAdapter().getCount(); i++) {
            View row = row(list.listView, i);
            if (text(row, R.id.listViewAppDisplay).equals("Notes")) {
                // 1536 bytes / 1024 = 1.5, the size of the APK file Screens.install writes.
                assertEquals("1.5 KB", text(row, R.id.listViewApkSize));
                assertEquals("05/03/2024", text(row, R.id.listViewInstallationDate));
                assertNotNull(((android.widget.ImageView) row.findViewById(R.id.iconList)).getDrawable());
            }
        }
    }

    @Test
    public void systemAppsListsTheSystemApps() {
        assertEquals(Arrays.asList("Phone"), names(open(R.id.systemapp).listView));
    }

    @Test
    public void pendingListsTheUserAppsToUpdateOnlyWithANetwork() {
        World_UpdateForDownLoadedApp list = open(R.id.pending);
        assertEquals("Update Now", text(row(list.listView, 0), R.id.listViewClickUpdate));
        assertEquals(3, list.listView.getAdapter().getCount());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the button must start nothing and show only the connection
        // toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.findViewById(R.id.pending).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.internetConnetion), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchNarrowsByNamePrefixAndClearingBringsTheRowsBack() {
        World_UpdateForDownLoadedApp list = open(R.id.download);
        EditText search = (EditText) list.findViewById(R.id.searchApp);
        // Filter results are published on the main looper, hence waitFor; "no" matching "Notes"
        // shows the prefix match ignores case.
        search.setText("no");
        Screens.waitFor(() -> list.listView.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Notes"), names(list.listView));
        search.setText("x");
        Screens.waitFor(() -> list.listView.getAdapter().getCount() == 0);
        // An empty query must restore all three rows, not the rows of the previous filter.
        search.setText("");
        Screens.waitFor(() -> list.listView.getAdapter().getCount() == 3);
    }

    @Test
    public void aRowOpensItsDetailsAndAnUninstallThereReloadsTheList() {
        World_UpdateForDownLoadedApp list = open(R.id.download);
        int notes = 0;
        // Rows come in package manager order, so the Notes row is found by its label.
        while (!text(row(list.listView, notes), R.id.listViewAppDisplay).equals("Notes")) {
            notes++;
        }
        row(list.listView, notes).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        // Request 74 is the code onActivityResult checks before reloading.
        assertEquals(74, opened.requestCode);
        assertEquals("com.example.notes", opened.intent.getStringExtra("PackageName"));

        World_AppDetails_Activity details = (World_AppDetails_Activity) Screens.start(opened.intent);
        details.findViewById(R.id.buttonUninstall).performClick();
        ShadowActivity.IntentForResult delete = shadowOf(details).getNextStartedActivityForResult();
        // Removed before the delete result arrives, since the details screen checks whether the
        // package is still installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.notes");
        shadowOf(details).receiveResult(delete.intent, Activity.RESULT_OK, null);
        // The result is handed back by hand, as the two activities were built separately; its true
        // "data" extra makes the list reload.
        shadowOf(list).receiveResult(opened.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        Screens.waitFor(() -> list.listView.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Maps", home.getString(R.string.app_name)), names(list.listView));
    }

    @Test
    public void checkForUpdateListsTheAppsOfTheSavedUpdateList() {
        // Installed again with a styled label, as a label from resources can be.
        SpannableString label = new SpannableString("Maps");
        // The span covers all four letters; the row must still show plain "Maps".
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        Screens.install("com.example.maps", label, 0);
        // Saved before CheckForUpdateApp is built, so its loader lists just this package.
        new PreferenceStore(RuntimeEnvironment.getApplication()).saveUpdateList(new ArrayList<>(Arrays.asList("com.example.maps")));
        CheckForUpdateApp check = Robolectric.buildActivity(CheckForUpdateApp.class).setup().get();
        Screens.waitFor(() -> check.listView.getAdapter() != null);
        assertEquals(1, check.listView.getAdapter().getCount());
        View row = row(check.listView, 0);
        assertEquals("Maps", text(row, R.id.listAppName));
        // This screen's size field holds the package name.
        assertEquals("com.example.maps", text(row, R.id.listApkSize));
        assertEquals("05/03/2024", text(row, R.id.listInstallAppDate));
    }
}
