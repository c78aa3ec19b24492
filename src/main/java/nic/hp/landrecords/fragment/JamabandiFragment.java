package nic.hp.landrecords.fragment;

/**
 * Shows the village's whole jamabandi of one year: khewat, khasra and record of each entry.
 */
public class JamabandiFragment extends RecordListFragment {

	@Override
	protected void build() {
		addText("Jamabandi " + arg("Jyear"));
		show("SELECT 'Khewat ' || khewat || ', khasra ' || khasra || ': ' || record FROM land_record "
				+ "WHERE district_code = ? AND tehsil_code = ? AND village_code = ? AND jyear = ? "
				+ "ORDER BY CAST(khewat AS INTEGER), CAST(khasra AS INTEGER)",
				arg("DistrictCode"), arg("TehsilCode"), arg("VillageCode"), arg("Jyear"));
	}
}
