/*
 * Shows the district name, a Jamabandi or Khewat choice that starts on Jamabandi, and the
 * district's tehsils by name.
 */
package nic.hp.landrecords.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Shows the district's name, a choice between Jamabandi and Khewat and the district's tehsils;
 * choosing a tehsil opens its villages.
 */
public class TehsilFragment extends RecordListFragment {

	private RadioButton jamabandi;
	private RadioButton khewat;

	@Override
	protected void build() {
		addText(arg("DistrictName"));
		RadioGroup choice = add(new RadioGroup(getActivity()));
		jamabandi = new RadioButton(getActivity());
		jamabandi.setText("Jamabandi");
		choice.addView(jamabandi);
		khewat = new RadioButton(getActivity());
		khewat.setText("Khewat");
		choice.addView(khewat);
		jamabandi.setChecked(true);
		show("SELECT tehsil_code, tehsil_name FROM tehsil WHERE district_code = ? ORDER BY tehsil_name", arg("DistrictCode"));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		String[] row = rows.get(position);
		// The checked button's label itself travels as optKKKs; JamabandiListFragment compares it
		// to "Khewat", so renaming a button changes where years lead.
		String optKKK = (khewat.isChecked() ? khewat : jamabandi).getText().toString();
		// Keys end in "s" because the village and year screens read them so.
		open("53", "DistrictCodes", arg("DistrictCode"), "TehsilCodes", row[0], "DistrictName", arg("DistrictName"),
				"TehsilName", row[1], "optKKKs", optKKK);
	}
}
