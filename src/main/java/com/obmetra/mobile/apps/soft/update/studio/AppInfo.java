/*
 * Plain data holder for one app entry: its title, app name, package name, download and icon URLs,
 * icon image and timestamp, filled through setters and read back through getters.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import android.graphics.drawable.Drawable;

public class AppInfo {
    /**
     * Package-private with no accessor, unlike the other fields, so only code in this package can
     * set or read it.
     */
    long rank;
    private long timestamp;
    /**
     * Kept as a CharSequence rather than a String so styled text can be stored; the list adapter
     * puts it in the row's title view.
     */
    private CharSequence title;
    private String appName;
    private String packageName;
    private String downloadUrl;
    private String iconUrl;
    private Drawable icon;

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long time) {
        this.timestamp = time;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setIconUrl(String url) {
        this.iconUrl = url;
    }

    public CharSequence getTitle() {
        return this.title;
    }

    public void setAppName(String appname) {
        this.appName = appname;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setDownloadUrl(String downUrl) {
        this.downloadUrl = downUrl;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public Drawable getIcon() {
        return this.icon;
    }
}
