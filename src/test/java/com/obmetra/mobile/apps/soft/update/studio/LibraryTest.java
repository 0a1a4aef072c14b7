/*
 * Tests of helpers under Robolectric, for the Android classes they touch: size formatting, the
 * saved update list and the native ad view holder.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.formats.NativeAdViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void sizesKeepOneDecimalOfTheLargestUnitAndZeroHasNoUnit() {
        // 12582912 = 12 × 1024 × 1024, so both formatters give "12 MB"; 0 and, for formatFileSize,
        // -1 give a bare "0".
        assertEquals("12 MB", CheckForUpdateApp.formatSize(12582912));
        assertEquals("0", CheckForUpdateApp.formatSize(0));
        assertEquals("12 MB", World_AppDetails_Activity.formatFileSize(12582912));
        assertEquals("0", World_AppDetails_Activity.formatFileSize(-1));
    }

    @Test
    public void aShorterSavedUpdateListHidesTheOlderEntries() {
        PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
        prefs.saveUpdateList(new ArrayList<>(Arrays.asList("a", "b", "c")));
        // A one-entry list saved after a three-entry one must read back alone, through a fresh
        // PreferenceStore so the stored value is what gets read.
        prefs.saveUpdateList(new ArrayList<>(Arrays.asList("d")));
        assertEquals(Arrays.asList("d"), new PreferenceStore(RuntimeEnvironment.getApplication()).getUpdateList());
    }

    @Test
    public void aNativeAdWithoutAContainerViewRegistersNothing() {
        new NativeAdViewHolder().setNativeAd((com.google.android.gms.ads.formats.NativeAd) () -> new com.google.android.gms.dynamic.IObjectWrapper() {
        });
        assertTrue(NativeAdViewHolder.holdersByView.isEmpty());
    }
}
