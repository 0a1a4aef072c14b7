/*
 * Holds app entries with a name, package name and icon URL, kept in two process-wide static lists
 * that any code can read or replace; setEntries swaps the whole list reference rather than copying
 * its contents.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import java.util.ArrayList;

public class AppHolder {

    public static class AppEntry {
        public static ArrayList<AppEntry> entries = new ArrayList<>();
        public static ArrayList<AppEntry> history = new ArrayList<>();
        /**
         * Fields start as empty strings, so the getters return an empty string rather than null
         * until a setter runs.
         */
        String name = "";
        String packageName = "";
        String iconUrl = "";

        public static void setEntries(ArrayList<AppEntry> entries){
            AppEntry.entries = entries;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }

}
