/*
 * Registers three permissions, each with a group and a group label, installs Notes requesting
 * them, and starts the details screen for it with the "PackageName" extra, as the list screen
 * does. Tests then read the views, tap buttons and check which intents the screen starts and what
 * result it returns.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    private static final String NOTES = "com.example.notes";

    private ShadowPackageManager packages;
    private World_AppDetails_Activity details;

    @Before
    public void openDetailsOfAnInstalledApp() {
        packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Each triple is a permission name, its group and the group's label; the third label
        // contains a dot, so that group is expected to be dropped.
        for (String[] permission : new String[][]{{"android.permission.CAMERA", "android.permission-group.CAMERA", "Camera"},
                {"android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE", "Microphone"},
                {"android.permission.INTERNET", "android.permission-group.NETWORK", "android.net"}}) {
            PermissionInfo info = new PermissionInfo();
            info.name = permission[0];
            info.group = permission[1];
            packages.addPermissionInfo(info);
            PermissionGroupInfo group = new PermissionGroupInfo();
            group.name = permission[1];
            group.nonLocalizedLabel = permission[2];
            packages.addPermissionGroupInfo(group);
        }
        Screens.install(NOTES, "Notes", 0, "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.INTERNET");
        details = (World_AppDetails_Activity) Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                World_AppDetails_Activity.class).putExtra("PackageName", NOTES));
    }

    private String text(int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAppAndItsPermissionGroupsThatATapShowsAndHides() {
        assertEquals("Notes", text(R.id.appName));
        // Version, date and size come from Screens.install: version name "2.1", the install time
        // it sets, and 1536 bytes shown as 1.5 KB.
        assertEquals("2.1", text(R.id.appCurrentVersion));
        assertEquals("05/03/2024", text(R.id.installationDate));
        assertEquals("1.5 KB", text(R.id.apksize));
        ListView groups = (ListView) details.findViewById(R.id.listViewPerimssion);
        // The permission groups arrive asynchronously, so the looper runs until the adapter
        // exists.
        Screens.waitFor(() -> groups.getAdapter() != null);
        // A group whose label has a dot is left out.
        assertEquals(2, groups.getAdapter().getCount());
        // The row shows the group's name, not its label.
        assertEquals("android.permission-group.CAMERA",
                ((TextView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.ExpandableListView)).getText());
        // The first tap shows the group list and the second hides it, so both directions of the
        // toggle are checked.
        View toggle = details.findViewById(R.id.relativeLayout);
        toggle.performClick();
        assertEquals(View.VISIBLE, groups.getVisibility());
        toggle.performClick();
        assertEquals(View.GONE, groups.getVisibility());
    }

    @Test
    public void anAppWhoseLabelIsStyledShowsItsLabel() {
        // A styled label must show as its plain text; the span covers "Bold" only.
        SpannableString label = new SpannableString("Bold Notes");
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        Screens.install("com.example.bold", label, 0);
        World_AppDetails_Activity bold = (World_AppDetails_Activity) Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                World_AppDetails_Activity.class).putExtra("PackageName", "com.example.bold"));
        assertEquals("Bold Notes", ((TextView) bold.findViewById(R.id.appName)).getText().toString());
    }

    @Test
    public void uninstallReturnsOkOnlyOnceThePackageIsGone() {
        details.findViewById(R.id.buttonUninstall).performClick();
        ShadowActivity.IntentForResult delete = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, delete.intent.getAction());
        assertEquals("package:" + NOTES, delete.intent.getDataString());
        // Still installed (the user cancelled): the screen stays.
        shadowOf(details).receiveResult(delete.intent, Activity.RESULT_CANCELED, null);
        assertFalse(details.isFinishing());
        // The screen judges success by whether the package is still installed, not by the result
        // code: even RESULT_CANCELED after the package is gone finishes it with RESULT_OK and
        // "data" = true, which the list screen needs to reload.
        packages.deletePackage(NOTES);
        shadowOf(details).receiveResult(delete.intent, Activity.RESULT_CANCELED, null);
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertTrue(shadowOf(details).getResultIntent().getBooleanExtra("data", false));
    }

    @Test
    public void launchStartsTheAppsLaunchIntent() {
        // Registers a launcher activity for Notes so the package manager can resolve its launch
        // intent; the button must start exactly that component.
        ComponentName main = new ComponentName(NOTES, NOTES + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        details.findViewById(R.id.buttonLaunch).performClick();
        assertEquals(main, shadowOf(details).getNextStartedActivity().getComponent());
    }

    @Test
    public void backClosesTheScreenThroughTheInterstitial() {
        // Back must use the loaded interstitial, which reports not loaded afterwards, and finish
        // the screen; the native ad container holds one view.
        assertTrue(details.interstitialAd.isLoaded());
        details.onBackPressed();
        assertFalse(details.interstitialAd.isLoaded());
        assertTrue(details.isFinishing());
        assertEquals(1, ((android.view.ViewGroup) details.findViewById(R.id.native_ad_container)).getChildCount());
    }
}
