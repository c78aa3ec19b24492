package nic.hp.landrecords.fragment;

import nic.hp.landrecords.R;

/**
 * Tells how to find a record.
 */
public class HelpFragment extends RecordListFragment {

	@Override
	protected void build() {
		addText(getString(R.string.help_text));
	}
}
