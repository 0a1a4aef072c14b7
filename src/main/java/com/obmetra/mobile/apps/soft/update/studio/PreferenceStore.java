/*
 * Wraps the app's default SharedPreferences behind typed getters and setters for settings and a
 * saved list of strings. One editor is created in the constructor and shared by all setters, and
 * each setter commits synchronously. A list is stored as one string key per element plus a count
 * key, and read back by walking that count.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class PreferenceStore {
    Context context;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;

    public PreferenceStore(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // Kept for the object's lifetime so every setter reuses the same editor.
        this.editor = this.prefs.edit();
    }

    public int getSelectedOption() {
        // Defaults to 1 when nothing has been saved.
        return this.prefs.getInt("key_selected", 1);
    }

    public void setSelectedOption(int sel) {
        this.editor.putInt("key_selected", sel);
        this.editor.commit();
    }

    public void setNotificationTime(long time) {
        this.editor.putLong("notification", time);
        this.editor.commit();
    }

    public void setScanPrompt(Boolean value) {
        this.editor.putBoolean("scan_prompt", value);
        this.editor.commit();
    }

    public void setAppName(String _key) {
        this.editor.putString("_app_name", _key);
        this.editor.commit();
    }

    /**
     * Writes element i under "val" + i and then the size, so ["a","b"] becomes val0="a", val1="b",
     * key_update_array=2. Keys from a longer earlier list stay stored but are ignored because
     * reading stops at the count.
     */
    public void saveUpdateList(ArrayList<String> updateList) {
        int i = 0;
        while (i < updateList.size()) {
            this.editor.putString("val" + i, updateList.get(i));
            i++;
        }
        this.editor.putInt("key_update_array", updateList.size());
        this.editor.commit();
    }

    public void setChecked(boolean checked) {
        this.editor.putBoolean("key_checked", checked);
        this.editor.commit();
    }

    public void setTimeKey(long value) {
        this.editor.putLong("time_key", value);
        this.editor.commit();
    }

    public boolean isChecked() {
        // Defaults to true until a value is saved.
        return this.prefs.getBoolean("key_checked", true);
    }

    public long getNotificationTime() {
        // Returns 0 when no time has been saved.
        return this.prefs.getLong("notification", 0);
    }

    public long getTimeKey() {
        return this.prefs.getLong("time_key", 172800000);
    }

    /**
     * Reads the count first, then keys val0 up to count-1; a missing element key yields a null
     * entry, and a missing count yields an empty list.
     */
    public ArrayList<String> getUpdateList() {
        ArrayList<String> updateList = new ArrayList();
        int size = this.prefs.getInt("key_update_array", 0);
        for (int i = 0; i < size; i++) {
            updateList.add(this.prefs.getString("val" + i, null));
        }
        return updateList;
    }

    public Boolean getScanPrompt() {
        return this.prefs.getBoolean("scan_prompt", false);
    }
}
