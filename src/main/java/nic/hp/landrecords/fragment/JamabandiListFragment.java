package nic.hp.landrecords.fragment;

import android.view.View;
import android.widget.ListView;

/**
 * Lists the village's jamabandi years, newest first. A year opens the khewat list when Khewat
 * was chosen, else the whole jamabandi.
 */
public class JamabandiListFragment extends RecordListFragment {

	@Override
	protected void build() {
		show("SELECT DISTINCT jyear FROM land_record WHERE district_code = ? AND tehsil_code = ? AND village_code = ? ORDER BY jyear DESC",
				arg("DistrictCodes"), arg("TehsilCodes"), arg("VillCodes"));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		String jyear = rows.get(position)[0];
		if ("Khewat".equals(arg("optKKKs"))) {
			open("55", "DistrictCodes", arg("DistrictCodes"), "TehsilCodes", arg("TehsilCodes"), "VillCodes", arg("VillCodes"),
					"Jyears", jyear);
		} else {
			open("51", "DistrictCode", arg("DistrictCodes"), "TehsilCode", arg("TehsilCodes"), "VillageCode", arg("VillCodes"),
					"Jyear", jyear);
		}
	}
}
