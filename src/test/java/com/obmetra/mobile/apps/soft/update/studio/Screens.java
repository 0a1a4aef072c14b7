package com.obmetra.mobile.apps.soft.update.studio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts the app as a launcher does and follows the activities it starts.
 */
final class Screens {

    /** Resolves the manifest's launcher activity and starts it. */
    static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Builds and shows the activity an intent names, as the system would. */
    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the next activity that from started, checking that it is of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !new ComponentName(from, type).equals(next.getComponent())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + next);
        }
        return type.cast(start(next));
    }

    /**
     * Installs a package whose APK is a real file of 1536 bytes, first installed on 5 March 2024,
     * noon local time (so the app shows "1.5 KB" and "05/03/2024").
     */
    static PackageInfo install(String packageName, CharSequence label, int flags, String... permissions) {
        try {
            File apk = File.createTempFile(packageName, ".apk");
            apk.deleteOnExit();
            Files.write(apk.toPath(), new byte[1536]);
            Calendar date = Calendar.getInstance();
            date.set(2024, Calendar.MARCH, 5, 12, 0);
            PackageInfo info = new PackageInfo();
            info.firstInstallTime = date.getTimeInMillis();
            info.packageName = packageName;
            info.versionName = "2.1";
            info.requestedPermissions = permissions;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            info.applicationInfo.nonLocalizedLabel = label;
            info.applicationInfo.flags = flags;
            info.applicationInfo.sourceDir = apk.getPath();
            info.applicationInfo.publicSourceDir = apk.getPath();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            return info;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, with the clock moving in small steps, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
