/*
 * Adapter that shows each string of a list in its own row, inflating a new row for every call.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> items;

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        // Returns the boxed position, not the string at that position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public StringListAdapter(Context context, List<String> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row every time without reusing convertView and without a parent.
        convertView = this.inflater.inflate(R.layout.expandablelistview, null);
        ((TextView) convertView.findViewById(R.id.ExpandableListView)).setText(this.items.get(position));
        return convertView;
    }
}
