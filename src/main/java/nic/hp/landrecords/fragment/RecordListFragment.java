package nic.hp.landrecords.fragment;

import android.app.ListFragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nic.hp.landrecords.MainActivity;
import nic.hp.landrecords.model.LandRecordsDbHelper;

/**
 * Base of the app's screens: views built by build() above a list, rows read from the database,
 * and the next screen opened through MainActivity.
 */
public abstract class RecordListFragment extends ListFragment {

	protected LinearLayout layout;
	protected ListView list;

	/**
	 * The query rows behind the list's rows, in the same order
	 */
	protected List<String[]> rows = new ArrayList<String[]>();

	/**
	 * Adds the screen's views and fills its list.
	 */
	protected abstract void build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		list = new ListView(getActivity());
		list.setId(android.R.id.list);
		layout.addView(list);
		build();
		return layout;
	}

	/**
	 * Adds a view above the list.
	 */
	protected <T extends View> T add(T view) {
		layout.addView(view, layout.getChildCount() - 1);
		return view;
	}

	protected TextView addText(CharSequence text) {
		TextView textView = add(new TextView(getActivity()));
		textView.setText(text);
		textView.setPadding(16, 16, 16, 16);
		return textView;
	}

	protected String arg(String key) {
		return getArguments().getString(key);
	}

	/**
	 * Runs the query with its values as parameters and lists its rows, each by its last column.
	 */
	protected void show(String sql, String... args) {
		rows.clear();
		List<String> labels = new ArrayList<String>();
		LandRecordsDbHelper helper = new LandRecordsDbHelper(getActivity());
		Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
		while (cursor.moveToNext()) {
			String[] row = new String[cursor.getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				row[i] = cursor.getString(i);
			}
			rows.add(row);
			labels.add(row[row.length - 1]);
		}
		cursor.close();
		helper.close();
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, labels));
	}

	/**
	 * Starts MainActivity on a position with string extras given as key, value pairs.
	 */
	protected void open(String position, String... extras) {
		Intent i = new Intent(getActivity(), MainActivity.class);
		i.putExtra("displayPosition", position);
		for (int n = 0; n < extras.length; n += 2) {
			i.putExtra(extras[n], extras[n + 1]);
		}
		startActivity(i);
	}
}
