package nic.hp.landrecords.fragment;

import android.view.View;
import android.widget.ListView;

/**
 * Lists the districts by name; choosing one opens its tehsils.
 */
public class DistrictFragment extends RecordListFragment {

	@Override
	protected void build() {
		show("SELECT district_code, district_name FROM district ORDER BY district_name");
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		String[] row = rows.get(position);
		open("52", "DistrictCode", row[0], "DistrictName", row[1]);
	}
}
