package nic.hp.landrecords.fragment;

/**
 * Shows the records of one khasra of a village in one jamabandi year.
 */
public class KhasraFragment extends RecordListFragment {

	@Override
	protected void build() {
		addText(arg("VillageName") + ", " + arg("TehsilName") + ", " + arg("DistrictName") + "\nJamabandi " + arg("Jyear")
				+ ", khasra " + arg("KhasraCode"));
		show("SELECT 'Khewat ' || khewat || ': ' || record FROM land_record "
				+ "WHERE district_code = ? AND tehsil_code = ? AND village_code = ? AND jyear = ? AND khasra = ?",
				arg("DistrictCode"), arg("TehsilCode"), arg("VillageCode"), arg("Jyear"), arg("KhasraCode"));
	}
}
