/*
 * Binds a list of AppInfo objects to rows of the update-check layout, showing each entry's icon,
 * title, package name and app name. The adapter keeps the caller's list reference, so its count
 * and rows always reflect that list's current contents.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    private List<AppInfo> items;

    /**
     * Holds the row's child views after one lookup so they can be reused through the view tag.
     */
    private class RowHolder {
        TextView appNameView;
        ImageView iconView;
        /**
         * Looked up with the same id as titleView, so both fields refer to the same TextView.
         */
        TextView nameView;
        TextView packageNameView;
        TextView titleView;
        Button updateButton;

        private RowHolder() {
        }
    }

    public AppListAdapter(Context context, List<AppInfo> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        // Row count is the size of the caller's list at the time of the call.
        return this.items.size();
    }

    public Object getItem(int position) {
        // Indexes straight into the list; a position outside 0..size-1 throws
        // IndexOutOfBoundsException from List.get.
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are never recycled; a fresh one is inflated every time
        View view = null;
        RowHolder holder;
        if (view == null) {
            holder = new RowHolder();
            // The inflater is fetched again from the stored context on every row build.
            this.inflater = LayoutInflater.from(this.context);
            view = this.inflater.inflate(R.layout.checkforupdateappview, parent, false);
            holder.iconView = (ImageView) view.findViewById(R.id.iconImage);
            holder.titleView = (TextView) view.findViewById(R.id.listAppName);
            holder.packageNameView = (TextView) view.findViewById(R.id.listApkSize);
            holder.appNameView = (TextView) view.findViewById(R.id.listInstallAppDate);
            // The button is looked up but not bound to anything in this method.
            holder.updateButton = (Button) view.findViewById(R.id.listUpdateButton);
            holder.nameView = (TextView) view.findViewById(R.id.listAppName);
            view.setTag(holder);
        } else {
            holder = (RowHolder) view.getTag();
        }
        // Reads the same list element once per view; each setter takes one field of the AppInfo at
        // this position.
        holder.iconView.setImageDrawable(this.items.get(position).getIcon());
        holder.titleView.setText(this.items.get(position).getTitle());
        holder.packageNameView.setText(this.items.get(position).getPackageName());
        holder.appNameView.setText(this.items.get(position).getAppName());
        return view;
    }
}
