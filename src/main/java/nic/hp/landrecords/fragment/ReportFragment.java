/*
 * Lists four count rows, one per UNION ALL branch, each a single labelled column for show().
 */
package nic.hp.landrecords.fragment;

/**
 * Counts the districts, tehsils, villages and land records held.
 */
public class ReportFragment extends RecordListFragment {

	@Override
	protected void build() {
		// Villages count distinct code triples, so one village code in two tehsils counts twice.
		show("SELECT 'Districts: ' || count(*) FROM district UNION ALL SELECT 'Tehsils: ' || count(*) FROM tehsil "
				+ "UNION ALL SELECT 'Villages: ' || count(*) FROM (SELECT DISTINCT district_code, tehsil_code, village_code FROM land_record) "
				+ "UNION ALL SELECT 'Land records: ' || count(*) FROM land_record");
	}
}
