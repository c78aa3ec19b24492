/*
 * Renders each drawer row by reusing ArrayAdapter's one-TextView row and putting the item's icon
 * before its title.
 */
package nic.hp.landrecords.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import nic.hp.landrecords.model.NavDrawerItem;

/**
 * Shows each drawer row as its icon followed by its title.
 */
public class NavDrawerAdapter extends ArrayAdapter<NavDrawerItem> {

	public NavDrawerAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
		super(context, android.R.layout.simple_list_item_1, navDrawerItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because simple_list_item_1 is a lone TextView.
		TextView row = (TextView) super.getView(position, convertView, parent);
		NavDrawerItem item = getItem(position);
		// Overrides the toString() text ArrayAdapter set.
		row.setText(item.getTitle());
		// Zeros leave top, right and bottom without drawables.
		row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
		row.setCompoundDrawablePadding(16);
		return row;
	}
}
