package nic.hp.landrecords.fragment;

import nic.hp.landrecords.R;

/**
 * Tells where to ask about a record.
 */
public class ContactFragment extends RecordListFragment {

	@Override
	protected void build() {
		addText(getString(R.string.contact_text));
	}
}
