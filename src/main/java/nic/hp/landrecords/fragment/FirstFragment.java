package nic.hp.landrecords.fragment;

import android.view.View;
import android.widget.Button;

/**
 * The home screen: a button for each of Help, Report, Settings and Contact Us.
 */
public class FirstFragment extends RecordListFragment {

	private static final String[] TITLES = {"Help", "Report", "Settings", "Contact Us"};
	private static final String[] POSITIONS = {"47", "57", "58", "10"};

	@Override
	protected void build() {
		for (int i = 0; i < TITLES.length; i++) {
			final String position = POSITIONS[i];
			Button button = add(new Button(getActivity()));
			button.setText(TITLES[i]);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					open(position);
				}
			});
		}
	}
}
