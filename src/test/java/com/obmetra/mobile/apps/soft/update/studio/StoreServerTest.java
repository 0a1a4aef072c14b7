/*
 * Runs the screens that load data over the network in Robolectric against one StoreServer, which
 * is shared by every test in the class and serves the three apps Maps, Notes and Weather that the
 * grids are expected to list. The helpers names and row read grid items through the adapter.
 * startScreenWithGrid returns the start screen only once its links have arrived. The tests cover
 * the start screen's grid and its market link, the layout on a phone-sized window, the privacy
 * page, the exit screen's grid, the screens with no network, and the details screen's store
 * version. Several tests click a dialog's positive button and idle the main looper before reading
 * the started activity.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import store.StoreServer;

/** The jobs that talk to the vendor's servers and the store, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StoreServerTest {

    // One server for the class: Picasso is a singleton that outlives each test, and a later test's
    // load of the same icon joins a load that an earlier test left in flight. Stopping the server
    // between tests left such a load hanging on a closed connection.
    private static StoreServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StoreServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Waits until the screen has an adapter, then builds each item with getView so that every
     * adapter position is read whether or not the grid shows it; the names are sorted so the check
     * does not depend on the order the list arrived in.
     */
    private static List<String> names(GridView grid, int nameId) {
        Screens.waitFor(() -> grid.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(nameId)).getText().toString());
        }
        names.sort(null);
        return names;
    }

    /**
     * The loop has no bound, so callers must pass a name the adapter holds, as the names check
     * before each call shows.
     */
    private static View row(GridView grid, String name, int nameId) {
        for (int i = 0; ; i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            if (((TextView) row.findViewById(nameId)).getText().toString().equals(name)) {
                return row;
            }
        }
    }

    private World_StartActivity startScreenWithGrid() {
        World_StartActivity start = Robolectric.buildActivity(World_StartActivity.class).setup().get();
        // Tests that use this helper read the grid and the links under it only after linkLayout
        // has gained a child.
        Screens.waitFor(() -> start.linkLayout.getChildCount() > 0);
        return start;
    }

    @Test
    public void startScreenGridShowsTheOtherAppsWithIconsAndOpensTheChosenOnesMarketPage() {
        World_StartActivity start = startScreenWithGrid();
        GridView grid = (GridView) start.findViewById(R.id.bottom_gridview);
        assertEquals(Arrays.asList("Maps", "Notes", "Weather"), names(grid, R.id.bottom_name));
        View maps = row(grid, "Maps", R.id.bottom_name);
        ImageView icon = (ImageView) maps.findViewById(R.id.bottom_icon);
        // Waits until the row's icon has been set before the click.
        Screens.waitFor(() -> icon.getDrawable() != null);

        maps.findViewById(R.id.app_lay).performClick();
        // On the start screen the click opens a support-library AlertDialog, so it is fetched
        // through ShadowDialog; the exit screen's platform dialog below is fetched through
        // ShadowAlertDialog instead.
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work still queued on the main looper so the started activity is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.example.maps"), shadowOf(start).getNextStartedActivity().getData());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void startAndHomeScreensHoldTheirControlsInsideAPhonesWindow() {
        World_StartActivity start = startScreenWithGrid();
        World_Main_Activity home = Robolectric.buildActivity(World_Main_Activity.class).setup().get();
        View window = start.getWindow().getDecorView();
        // Locations and heights mean nothing until layout has finished, so the test waits for the
        // window to stop asking for one.
        Screens.waitFor(() -> !window.isLayoutRequested());
        View[] controls = {start.findViewById(R.id.start_btn), start.findViewById(R.id.btn_rate), start.findViewById(R.id.bottom_gridview),
                start.findViewById(R.id.ad_txt), home.findViewById(R.id.pending), home.findViewById(R.id.download),
                home.findViewById(R.id.systemapp), home.findViewById(R.id.osupdate), home.findViewById(R.id.btn_setting)};
        for (View control : controls) {
            int[] at = new int[2];
            control.getLocationInWindow(at);
            // Each control must have a height and must end inside the root view; for example, a
            // control at y = 1100 with a height of 200 ends at 1300, past a 1280-pixel root, and
            // fails.
            assertTrue(control.getHeight() > 0 && at[1] + control.getHeight() <= control.getRootView().getHeight());
        }
        // The grid spans the window, so its three columns hold whole names.
        assertEquals(window.getWidth(), controls[2].getWidth());
    }

    @Test
    public void privacyLinkUnderTheGridOpensThePrivacyPageAndBackClosesIt() {
        World_StartActivity start = startScreenWithGrid();
        start.findViewById(R.id.ad_txt).performClick();
        PrivacyActivity privacy = Screens.follow(start, PrivacyActivity.class);
        assertEquals("https://www.appvendor.example/WorldMobileNumberLocationStudio/WorldMobilePrivacy/privacy_policy.html",
                shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        privacy.onBackPressed();
        // Back should only mark the privacy screen as finishing; nothing else is checked.
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void exitScreenGridShowsTheTrendingAppsAndInstallOpensTheMarketPage() {
        World_Mobile_Location_Exit exit = Robolectric.buildActivity(World_Mobile_Location_Exit.class).setup().get();
        GridView grid = (GridView) exit.findViewById(R.id.treding_gridlist);
        assertEquals(Arrays.asList("Maps", "Notes", "Weather"), names(grid, R.id.treding_txtname));
        row(grid, "Weather", R.id.treding_txtname).findViewById(R.id.btn_install).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.example.weather"), shadowOf(exit).getNextStartedActivity().getData());
    }

    @Test
    public void withoutANetworkTheStartScreenHidesItsLinksAndTheExitScreenAlerts() {
        // Taking away the active network makes both screens behave as if offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        World_StartActivity start = Robolectric.buildActivity(World_StartActivity.class).setup().get();
        // With no network the start screen hides its link area.
        assertEquals(View.GONE, start.linkLayout.getVisibility());
        Robolectric.buildActivity(World_Mobile_Location_Exit.class).setup();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The exit screen alerts with exactly this message.
        assertEquals("Please Connect Internet !!!!", shadowOf(alert).getMessage());
    }

    /**
     * The package is added to the device first so the details screen has an installed app to show;
     * the screen then looks it up in the store.
     */
    private World_AppDetails_Activity detailsWithStoreVersion(String packageName) {
        Screens.install(packageName, "App", 0);
        World_AppDetails_Activity details = (World_AppDetails_Activity) Screens.start(new Intent(
                RuntimeEnvironment.getApplication(), World_AppDetails_Activity.class).putExtra("PackageName", packageName));
        // A non-empty status text marks the end of the store lookup, whether or not it found a
        // version.
        Screens.waitFor(() -> details.statusText.getText().length() > 0);
        return details;
    }

    @Test
    public void detailsShowTheStoreVersionAndUpdateOpensTheMarketPage() {
        World_AppDetails_Activity details = detailsWithStoreVersion("com.example.notes");
        // StoreServer puts the catalogue version in a div whose own text reads "Current Version
        // 2.3", and the screen shows that text as it is.
        assertEquals("Current Version 2.3", details.statusText.getText().toString());
        assertEquals("Update", details.updateButton.getText().toString());
        details.updateButton.performClick();
        assertEquals(Uri.parse("market://details?id=com.example.notes"), shadowOf(details).getNextStartedActivity().getData());
    }

    @Test
    public void detailsOfAnAppTheStoreLacksShowVersionNotFound() {
        World_AppDetails_Activity details = detailsWithStoreVersion("com.example.unlisted");
        // StoreServer answers 404 for a package that is not in its catalogue, so the screen shows
        // the findversion string and makes the update button not clickable.
        assertEquals(details.getString(R.string.findversion), details.statusText.getText().toString());
        assertFalse(((Button) details.updateButton).isClickable());
    }
}
