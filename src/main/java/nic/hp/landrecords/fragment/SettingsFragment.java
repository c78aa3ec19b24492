/*
 * Shows the two languages as single-choice rows, checks the stored one, and saves a tapped row's
 * position.
 */
package nic.hp.landrecords.fragment;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Chooses the drawer's language, saved as the int preference "language" (0 English, 1 Hindi).
 */
public class SettingsFragment extends RecordListFragment {

	@Override
	protected void build() {
		addText("Language");
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice,
				new String[] {"English", "हिंदी"}));
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The stored int is the row index; with none stored, row 0, English, is checked.
		list.setItemChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("language", 0), true);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The position is stored as is, so row order must follow the language numbering.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("language", position).apply();
	}
}
