/*
 * Robolectric tests of the start, home and exit screens and the notification receiver: each taps a
 * view or sends a broadcast, then checks the intent started, whether the screen is finishing and
 * what it shows. Screens.follow starts the next activity so the following screen can be checked in
 * turn.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Built through setup so the start screen's views and listeners exist before a test taps them.
     */
    private World_StartActivity startScreen() {
        return Robolectric.buildActivity(World_StartActivity.class).setup().get();
    }

    @Test
    public void startOpensHome() {
        World_StartActivity start = startScreen();
        start.findViewById(R.id.start_btn).performClick();
        Screens.follow(start, World_Main_Activity.class);
    }

    @Test
    public void rateOpensTheMarketPageElseTheWebStorePage() {
        World_StartActivity start = startScreen();
        start.findViewById(R.id.btn_rate).performClick();
        // Without activity checking, starting the market intent succeeds, so it is the one
        // recorded.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(start).getNextStartedActivity().getData());

        // No market app: only a browser handles the https page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent resolves; with checkActivities(true), starting the unresolved market
        // intent throws ActivityNotFoundException, so the screen must fall back to the web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        start.findViewById(R.id.btn_rate).performClick();
        assertEquals(web.getData(), shadowOf(start).getNextStartedActivity().getData());
    }

    @Test
    public void backOpensTheExitScreenWhoseNoGoesBackToTheStartScreen() {
        World_StartActivity start = startScreen();
        // Back must finish the start screen and start the exit screen, whose container must hold
        // one banner view and whose No button leads back to start.
        start.onBackPressed();
        assertTrue(start.isFinishing());
        World_Mobile_Location_Exit exit = Screens.follow(start, World_Mobile_Location_Exit.class);
        assertEquals(1, ((ViewGroup) exit.findViewById(R.id.native_banner_ad_container)).getChildCount());
        exit.findViewById(R.id.btnNo).performClick();
        assertTrue(exit.isFinishing());
        Screens.follow(exit, World_StartActivity.class);
    }

    @Test
    public void homeOsUpdateOpensTheDeviceInfoSettings() {
        World_Main_Activity home = Robolectric.buildActivity(World_Main_Activity.class).setup().get();
        home.findViewById(R.id.osupdate).performClick();
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void homeHoldsItsNativeAdAndBackClosesItThroughTheFacebookInterstitial() {
        World_Main_Activity home = Robolectric.buildActivity(World_Main_Activity.class).setup().get();
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void notificationActionCancelsTheNotificationItNames() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications are posted so the test shows the receiver cancels only the id in the
        // "TYPE_4" extra, leaving one.
        notifications.notify(7, new Notification());
        notifications.notify(8, new Notification());
        // setClass makes the broadcast explicit, so it reaches the receiver without an intent
        // filter.
        app.sendBroadcast(new Intent("btn_action").setClass(app,
                com.obmetra.mobile.apps.soft.update.studio.services.NotificationActionReceiver.class).putExtra("TYPE_4", 7));
        // Broadcasts are delivered on the main looper, so it is run before the count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(null, shadowOf(notifications).getNotification(7));
    }
}
