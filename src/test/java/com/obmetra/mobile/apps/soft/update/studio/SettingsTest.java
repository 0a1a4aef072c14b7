/*
 * Checks in Robolectric that the settings screen, opened from the home screen's settings button,
 * starts with the update box ticked and the second interval chosen, and that a change to either
 * one still shows after a fresh open and can be read back through PreferenceStore.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each call builds and starts a new home screen, clicks its settings button, and has
     * Screens.follow start the activity that click asked for, so every call returns a new settings
     * instance rather than the one opened before.
     */
    private World_Setting_Activity openFromHome() {
        World_Main_Activity home = Robolectric.buildActivity(World_Main_Activity.class).setup().get();
        home.findViewById(R.id.btn_setting).performClick();
        return Screens.follow(home, World_Setting_Activity.class);
    }

    @Test
    public void showsTheDefaultsAndKeepsEachChange() {
        World_Setting_Activity settings = openFromHome();
        assertTrue(((CheckBox) settings.findViewById(R.id.checkUpdate)).isChecked());
        RadioGroup intervals = (RadioGroup) settings.findViewById(R.id.radioInterval);
        // Radio buttons are found by their place in the group: index 1 is the second button, and
        // the change below clicks index 2, the third.
        assertTrue(((RadioButton) intervals.getChildAt(1)).isChecked());

        ((CheckBox) settings.findViewById(R.id.checkUpdate)).performClick();
        ((RadioButton) intervals.getChildAt(2)).performClick();
        settings.finish();

        // This second open builds both screens from scratch, so the checks that follow can pass
        // only if the two clicks above were saved.
        World_Setting_Activity again = openFromHome();
        assertFalse(((CheckBox) again.findViewById(R.id.checkUpdate)).isChecked());
        assertTrue(((RadioButton) ((RadioGroup) again.findViewById(R.id.radioInterval)).getChildAt(2)).isChecked());
        // Reads the stored values directly: option 2 matches the third button clicked above, and
        // the stored time value is checked with it.
        PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
        assertFalse(prefs.isChecked());
        assertEquals(2, prefs.getSelectedOption());
        assertEquals(259200000L, prefs.getTimeKey());
    }
}
