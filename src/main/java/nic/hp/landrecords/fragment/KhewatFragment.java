package nic.hp.landrecords.fragment;

/**
 * Shows one row a khewat of the village's jamabandi: its khasras, each with its record.
 */
public class KhewatFragment extends RecordListFragment {

	@Override
	protected void build() {
		addText("Jamabandi " + arg("Jyears"));
		show("SELECT 'Khewat ' || khewat || char(10) || group_concat('Khasra ' || khasra || ': ' || record, char(10)) FROM land_record "
				+ "WHERE district_code = ? AND tehsil_code = ? AND village_code = ? AND jyear = ? GROUP BY khewat ORDER BY CAST(khewat AS INTEGER)",
				arg("DistrictCodes"), arg("TehsilCodes"), arg("VillCodes"), arg("Jyears"));
	}
}
