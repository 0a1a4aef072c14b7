package com.obmetra.mobile.apps.soft.update.studio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashMovesOnToStartScreenWhenItsInterstitialCloses() {
        Activity splash = Screens.launch();
        assertTrue(splash instanceof Splash);
        // The ad reports loaded on the main looper; Splash shows it and moves on when it closes,
        // long before its 3 s and 10 s timers.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        Screens.follow(splash, World_StartActivity.class);
    }
}
