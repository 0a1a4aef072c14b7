package com.obmetra.mobile.apps.soft.update.studio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.StoreServer;

/**
 * The start command (see README): starts the stand-in server, runs the app in Robolectric the way
 * a launcher does and prints each screen it reaches, with its visible texts. Not one of the tests:
 * its name matches none of surefire's patterns.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StoreServer server = StoreServer.start();
        try {
            run();
        } finally {
            server.stop();
        }
    }

    private static void run() {
        Activity screen = Screens.launch();
        print(screen);
        while (true) {
            // Lets the screen's ads, timers and network loads run for 3 s of its clock.
            long end = System.currentTimeMillis() + 3000;
            Screens.waitFor(() -> System.currentTimeMillis() > end);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                print(screen);
                return;
            }
            screen = Screens.start(next);
            print(screen);
        }
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
