package com.obmetra.mobile.apps.soft.update.studio;

import java.util.ArrayList;

public class AppHolder {

    public static class AppEntry {
        /**
         * Static lists shared by the whole process.
         */
        public static ArrayList<AppEntry> entries = new ArrayList<>();
        public static ArrayList<AppEntry> history = new ArrayList<>();
        /**
         * Fields start empty, so the getters return "" until a value is set.
         */
        String name = "";
        String date = "";
        String packageName = "";

        /**
         * Keeps the passed list itself rather than a copy, so later changes to it show through
         * entries.
         */
        public static void setEntries(ArrayList<AppEntry> entries){
            AppEntry.entries = entries;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

}
