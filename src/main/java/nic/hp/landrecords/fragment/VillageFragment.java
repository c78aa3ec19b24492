/*
 * Lists the tehsil's distinct villages from land_record; a click forwards the codes and the
 * Jamabandi or Khewat choice to screen 49.
 */
package nic.hp.landrecords.fragment;

import android.view.View;
import android.widget.ListView;

/**
 * Lists the tehsil's villages; choosing one opens its jamabandi years.
 */
public class VillageFragment extends RecordListFragment {

	@Override
	protected void build() {
		addText(arg("DistrictName") + " / " + arg("TehsilName"));
		// A village with no land records is not listed.
		show("SELECT DISTINCT village_code, village_name FROM land_record WHERE district_code = ? AND tehsil_code = ? ORDER BY village_name",
				arg("DistrictCodes"), arg("TehsilCodes"));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		open("49", "DistrictCodes", arg("DistrictCodes"), "TehsilCodes", arg("TehsilCodes"), "VillCodes", rows.get(position)[0],
				"optKKKs", arg("optKKKs"));
	}
}
