/*
 * Puts a khasra box, a Search button and a status line above the list; a click runs a query
 * joining land_record to district and tehsil, and choosing a result opens screen 54 with that
 * row's codes and names.
 */
package nic.hp.landrecords.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Finds a khasra number in every village; choosing a match opens that khasra's screen.
 */
public class SearchFragment extends RecordListFragment {

	private EditText khasra;
	private TextView result;

	@Override
	protected void build() {
		khasra = add(new EditText(getActivity()));
		khasra.setHint("Khasra number");
		khasra.setSingleLine();
		Button search = add(new Button(getActivity()));
		search.setText("Search");
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Columns 0 to 7 feed the click's extras; the last is the label shown, for example
				// "Khaniyara, Dharamshala, Kangra: 2016-17, khewat 20". Input is trimmed first.
				show("SELECT l.district_code, l.tehsil_code, l.village_code, l.jyear, l.khasra, d.district_name, t.tehsil_name, l.village_name, "
						+ "l.village_name || ', ' || t.tehsil_name || ', ' || d.district_name || ': ' || l.jyear || ', khewat ' || l.khewat "
						+ "FROM land_record l JOIN district d ON d.district_code = l.district_code "
						+ "JOIN tehsil t ON t.district_code = l.district_code AND t.tehsil_code = l.tehsil_code "
						+ "WHERE l.khasra = ? ORDER BY d.district_name, t.tehsil_name, l.village_name, l.jyear DESC",
						khasra.getText().toString().trim());
				// An empty status leaves no visible text.
				result.setText(rows.isEmpty() ? "No record found" : "");
			}
		});
		result = addText("");
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		String[] row = rows.get(position);
		// Extras read columns by their query order.
		open("54", "DistrictCode", row[0], "TehsilCode", row[1], "VillageCode", row[2], "Jyear", row[3], "KhasraCode", row[4],
				"DistrictName", row[5], "TehsilName", row[6], "VillageName", row[7]);
	}
}
