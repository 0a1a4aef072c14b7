/*
 * Backs an Android list of AppInfo rows and lets it be narrowed by a title prefix search. The
 * constructor keeps two separate copies of the given list: items is what getCount, getItem and
 * getView show, while originalItems stays the full source that filtering reads from. The filter
 * builds a new list, then publishResults either clears items or hands the result to updateItems,
 * which copies it and redraws. Tapping a row or its button opens the details screen for a result,
 * so the context must be an Activity.
 */
package com.obmetra.mobile.apps.soft.update.studio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter2 extends BaseAdapter implements Filterable {

	private Context context;
	ViewHolder holder;
	private LayoutInflater inflater;
	private List<AppInfo> items;
	private List<AppInfo> originalItems;
	private ArrayList<AppInfo> filteredList;
	/**
	 * Compared case-insensitively with "Update Found" in getView to decide whether the row button
	 * is relabelled.
	 */
	private String status;

	public AppListAdapter2(Context context, List<AppInfo> items1, String status) {
		this.context = context;
		// Two independent copies, so clearing or replacing items during filtering never touches
		// originalItems.
		items = new ArrayList<AppInfo>(items1);
		originalItems = new ArrayList<AppInfo>(items1);
		this.status = status;

		for (int i = 0; i < items.size(); i++) {
		}
	}

	/**
	 * Replaces items with a fresh copy of the argument, so later changes to the caller's list
	 * don't reach the rows, then tells the list to redraw.
	 */
	public void updateItems(List<AppInfo> items1) {

		this.items = new ArrayList<AppInfo>(items1);
		for (int i = 0; i < items.size(); i++) {
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * && binds before ||, so this reads position == 0 || (position != 5 && (position % 10 != 0 ||
	 * position <= 10)). Traced: 0, 10 and 15 give 1; 5, 20 and 30 give 0, matching the two types
	 * counted above.
	 */
	@Override
	public int getItemViewType(int position) {
		return (position == 0 || position != 5 && ((position % 10) != 0 || position <= 10)) ? 1
				: 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		View newView = null;

		System.out.println("checking viewType List");

		// A fresh row is inflated for every position; the recycled view is not reused
		if (newView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			newView = inflater.inflate(R.layout.world_updatedownloadedapplistview, parent, false);
			holder.iconView = (ImageView) newView.findViewById(R.id.iconList);
			holder.nameView = (TextView) newView.findViewById(R.id.listViewAppDisplay);
			holder.updateView = (TextView) newView.findViewById(R.id.listViewClickUpdate);
			holder.sizeView = (TextView) newView.findViewById(R.id.listViewApkSize);
			holder.dateView = (TextView) newView.findViewById(R.id.listViewInstallationDate);
			holder.actionButton = (Button) newView.findViewById(R.id.listViewClickUpdate);
			holder.clickLayout = (LinearLayout) newView.findViewById(R.id.holeLayoutClick);
			newView.setTag(holder);
		} else {
			holder = (ViewHolder) newView.getTag();
		}
		holder.iconView.setImageDrawable(items.get(position).getIcon());
		holder.nameView.setText(items.get(position).getTitle());
		holder.sizeView.setText(String.valueOf(items.get(position).getPackageName()));
		holder.dateView.setText(items.get(position).getAppName());

		if (status.equalsIgnoreCase("Update Found")) {
			System.out.println("here is button text change "+status);
			holder.actionButton.setText("Update Now");
		}

		// position is captured final, so the tap always opens the row this view was built for; the
		// download URL goes under the PackageName extra with request code 74.
		holder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, World_AppDetails_Activity.class);
				intent.putExtra("PackageName", items.get(position).getDownloadUrl());
				System.out.println("package name is here "+items.get(position).getDownloadUrl());
				((Activity) context).startActivityForResult(intent, 74);
			}
		});

		holder.clickLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, World_AppDetails_Activity.class);
				intent.putExtra("PackageName", items.get(position).getDownloadUrl());
				System.out.println("package name is here "+items.get(position).getDownloadUrl());
				((Activity) context).startActivityForResult(intent, 74);
			}
		});

		return newView;
	}

	private class ViewHolder {
		private ImageView iconView;
		private TextView nameView;
		private TextView updateView;
		private TextView dateView;
		private TextView sizeView;
		private Button actionButton;
		private LinearLayout clickLayout;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				System.out.println("constraint " + constraint);
				System.out.println("here if the final result value " + results.values);
				System.out.println("here is final  result count " + results.count);
				System.out.println("here is the final count " + results.count);

				// No match leaves count 0 and values null, so the rows are emptied; this is
				// harmless to the full list because items is always a separate copy.
				if (results.values == null && results.count <= 0) {
					items.clear();
					notifyDataSetChanged();

					System.out.println("here is the final count array " + items.size());
				} else {
					// Either a filtered list or originalItems itself; updateItems copies it, so
					// items never aliases originalItems afterwards.
					items = (ArrayList<AppInfo>) results.values;
					updateItems(items);
				}
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				System.out.println("here is the final 0432 " + constraint);

				FilterResults results = new FilterResults();
				filteredList = new ArrayList<AppInfo>();
				// Filter out
				if (constraint != null && constraint.length() != 0) {
					System.out
							.println("here is the final 0432  else " +
									"" + constraint + "  " + items.size());
					// Both sides are lowercased, so "ca" matches the title "Camera" through
					// startsWith but not "My Camera".
					constraint = constraint.toString().toLowerCase();
					for (int i = 0; i < originalItems.size(); i++) {
						System.out.println("here is the final dummy" + originalItems.size());
						String data = String.valueOf(originalItems.get(i).getTitle());
						if (data.toLowerCase().startsWith(constraint.toString())) {
							AppInfo entry1 = new AppInfo();

							entry1.setTitle(originalItems.get(i).getTitle());
							entry1.setPackageName(originalItems.get(i).getPackageName());
							entry1.setTimestamp(originalItems.get(i).getTimestamp());
							entry1.setAppName(originalItems.get(i).getAppName());
							entry1.setDownloadUrl(originalItems.get(i).getDownloadUrl());
							entry1.setIcon(originalItems.get(i).getIcon());
							filteredList.add(entry1);

							System.out.println("here is the final data " + filteredList.size());

							// count and values are set only once something matches, which is how
							// publishResults tells an empty result apart.
							results.count = filteredList.size();
							results.values = filteredList;
						}

					}

				} else {
					// An empty or null constraint passes originalItems through, so clearing the
					// search brings the whole list back.
					System.out.println("here is the final 0432  if ");
					results.count = originalItems.size();
					results.values = originalItems;
				}

				return results;

			}
		};

		return filter;
	}
}
