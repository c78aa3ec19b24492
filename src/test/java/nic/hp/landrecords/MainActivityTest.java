/*
 * Drives MainActivity through Robolectric over the bundled database. Each test opens the activity
 * from an intent whose displayPosition extra picks the screen, idles the main looper, then reads
 * texts or clicks views and opens the intent the click started. The helpers open, choose and click
 * move between screens, and shown flattens a view tree, list rows included, into its non-empty
 * texts for the asserts.
 */
package nic.hp.landrecords;

import android.app.AlertDialog;
import android.app.ListFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nic.hp.landrecords.fragment.ContactFragment;
import nic.hp.landrecords.fragment.DistrictFragment;
import nic.hp.landrecords.fragment.FirstFragment;
import nic.hp.landrecords.fragment.HelpFragment;
import nic.hp.landrecords.fragment.JamabandiFragment;
import nic.hp.landrecords.fragment.KhasraFragment;
import nic.hp.landrecords.fragment.KhewatFragment;
import nic.hp.landrecords.fragment.ReportFragment;
import nic.hp.landrecords.fragment.SearchFragment;
import nic.hp.landrecords.fragment.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * In name order, as DistrictFragment sorts them.
	 */
	private static final List<String> DISTRICTS = Arrays.asList("Bilaspur", "Chamba", "Hamirpur", "Kangra", "Kinnaur", "Kullu",
			"Lahaul and Spiti", "Mandi", "Shimla", "Sirmaur", "Solan", "Una");

	@Before
	public void noSync() {
		// DataSyncManagerTest covers the sync; here no service answers.
		BaseActivity.dataLoaded = true;
	}

	@Test
	public void startShowsDrawerAndDistrictsOfTheBundledCopy() {
		MainActivity activity = open();
		assertTrue(activity.getActionBar().isShowing());
		assertEquals(Arrays.asList("Land Records", "Home", "Search", "Contact Us"), shown(activity.drawerList));
		assertEquals(DISTRICTS, shown(activity));
		// The activity asks for a permission at start with request code 1001.
		assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void drawerRowsOpenTheirScreensAndCloseTheDrawer() {
		MainActivity activity = open();
		// Index i is the screen expected from drawer row i.
		Class<?>[] screens = {DistrictFragment.class, FirstFragment.class, SearchFragment.class, ContactFragment.class};
		for (int row = 0; row < screens.length; row++) {
			// false opens the drawer at once, without animation.
			activity.drawerLayout.openDrawer(activity.drawerList, false);
			activity.drawerList.performItemClick(null, row, row);
			// The drawer slides shut as it is drawn, frame by frame.
			for (int frame = 0; frame < 20; frame++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
			}
			// The fragment in frame_container shows which screen the click opened.
			assertEquals(screens[row], screen(activity).getClass());
			assertFalse(activity.drawerLayout.isDrawerOpen(activity.drawerList));
		}
	}

	@Test
	public void browsesToTheJamabandiOrTheKhewatList() {
		MainActivity tehsils = choose(open(), "Shimla");
		// Texts run in view order: district name, the two radio labels, then tehsils by name.
		assertEquals(Arrays.asList("Shimla", "Jamabandi", "Khewat", "Rampur", "Rohru", "Shimla Rural", "Shimla Urban", "Theog"), shown(tehsils));
		MainActivity years = choose(choose(tehsils, "Shimla Rural"), "Mashobra");
		// Newest year first, as the query sorts.
		assertEquals(Arrays.asList("2021-22", "2016-17"), shown(years));
		MainActivity jamabandi = choose(years, "2016-17");
		assertEquals(JamabandiFragment.class, screen(jamabandi).getClass());
		// Index 1 skips the "Jamabandi 2016-17" heading.
		assertEquals("Khewat 30, khasra 105: Ram Lal s/o Hira Lal; share 1/1; area 0-03-11 bigha", shown(jamabandi).get(1));

		// Flips the radio choice on the earlier tehsil activity, so the same path now ends in the
		// khewat list.
		click(tehsils, "Khewat");
		MainActivity khewats = choose(choose(choose(tehsils, "Shimla Rural"), "Mashobra"), "2021-22");
		assertEquals(KhewatFragment.class, screen(khewats).getClass());
		// Each khewat is one row: its khasras joined by newlines, grouped by the query.
		assertEquals(Arrays.asList("Jamabandi 2021-22",
				"Khewat 30\nKhasra 105: Ram Lal s/o Hira Lal, Sita Devi w/o Ram Lal; share 1/2 each; area 0-03-12 bigha\n"
						+ "Khasra 155: Ram Lal s/o Hira Lal, Sita Devi w/o Ram Lal; share 1/2 each; area 0-07-12 bigha",
				"Khewat 31\nKhasra 106: Kewal Singh s/o Bhag Singh, Anil Kumar s/o Kewal Singh; share 1/2 each; area 0-04-12 bigha\n"
						+ "Khasra 156: Kewal Singh s/o Bhag Singh, Anil Kumar s/o Kewal Singh; share 1/2 each; area 0-08-12 bigha"),
				shown(khewats));
	}

	@Test
	public void searchFindsAKhasraInEveryVillageOrSaysNoRecordFound() {
		// Position 2 is the search screen.
		MainActivity search = open("displayPosition", "2");
		// Child 0 is the khasra box, since add() puts views above the list in build() order.
		EditText khasra = (EditText) ((ViewGroup) screen(search).getView()).getChildAt(0);
		khasra.setText("999");
		click(search, "Search");
		// The status line is the only view to hold this text.
		assertTrue(shown(search).contains("No record found"));

		khasra.setText("101");
		click(search, "Search");
		// An empty status drops out of shown(), which skips empty TextViews.
		assertFalse(shown(search).contains("No record found"));
		assertEquals(4, screen(search).getListView().getCount());
		// The label is the result row's last column.
		MainActivity found = choose(search, "Khaniyara, Dharamshala, Kangra: 2016-17, khewat 20");
		assertEquals(KhasraFragment.class, screen(found).getClass());
		assertEquals(Arrays.asList("Khaniyara, Dharamshala, Kangra\nJamabandi 2016-17, khasra 101",
				"Khewat 20: Ram Lal s/o Hira Lal; share 1/1; area 0-03-08 bigha"), shown(found));
	}

	@Test
	public void homeButtonsOpenHelpReportSettingsAndContact() {
		// Position 1 is the home screen.
		MainActivity home = open("displayPosition", "1");
		click(home, "Help");
		// getNextStartedActivity() hands back each started intent once, so each click is read
		// right after it.
		MainActivity help = open(shadowOf(home).getNextStartedActivity());
		assertEquals(HelpFragment.class, screen(help).getClass());
		assertEquals(help.getString(R.string.help_text), shown(help).get(0));

		click(home, "Report");
		// Twelve districts here against one after the sync test's answer.
		assertEquals(Arrays.asList("Districts: 12", "Tehsils: 10", "Villages: 4", "Land records: 32"),
				shown(open(shadowOf(home).getNextStartedActivity())));

		click(home, "Settings");
		assertEquals(SettingsFragment.class, screen(open(shadowOf(home).getNextStartedActivity())).getClass());

		click(home, "Contact Us");
		MainActivity contact = open(shadowOf(home).getNextStartedActivity());
		assertEquals(ContactFragment.class, screen(contact).getClass());
		assertEquals(contact.getString(R.string.contact_text), shown(contact).get(0));
	}

	@Test
	public void choosingHindiRelabelsTheDrawer() {
		// Position 58 is the settings screen.
		MainActivity settings = open("displayPosition", "58");
		// Row 1 is Hindi, stored as language 1.
		screen(settings).getListView().performItemClick(null, 1, 1);
		// A newly opened activity reads the stored language, and the drawer's first row shows the
		// Hindi title.
		assertEquals("भू अभिलेख", shown(open().drawerList).get(0));
	}

	@Test
	public void refreshOpensTheDistrictsAndHidesWhileTheDrawerIsOpen() {
		// Position 57 is the report screen.
		MainActivity activity = open("displayPosition", "57");
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.action_reload).isVisible());
		activity.drawerLayout.openDrawer(activity.drawerList, false);
		// Preparing the menu again with the drawer open hides the reload item.
		activity.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.action_reload).isVisible());

		activity.onOptionsItemSelected(menu.findItem(R.id.action_reload));
		// Reload starts a new activity, which opens on the districts.
		MainActivity reloaded = open(shadowOf(activity).getNextStartedActivity());
		assertEquals(DistrictFragment.class, screen(reloaded).getClass());
	}

	@Test
	public void backAsksToExit() {
		MainActivity activity = open();
		activity.onBackPressed();
		// The negative button dismisses the dialog and leaves the activity running.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button finishes the activity and starts a home-category intent.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	/**
	 * Extras come as key, value pairs, so an even count is expected.
	 */
	static MainActivity open(String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return open(intent);
	}

	private static MainActivity open(Intent intent) {
		// setup() runs the activity through create, start and resume.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Idling runs posted work, such as the fragment transaction that places the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static ListFragment screen(MainActivity activity) {
		// Each screen is the ListFragment in frame_container.
		return (ListFragment) activity.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	/** Chooses the list row with that label and opens the screen it starts. */
	private static MainActivity choose(MainActivity activity, String label) {
		ListView list = screen(activity).getListView();
		// The label must match a row exactly, or indexOf gives -1.
		list.performItemClick(null, shown(list).indexOf(label), 0);
		return open(shadowOf(activity).getNextStartedActivity());
	}

	private static void click(MainActivity activity, String text) {
		ArrayList<View> views = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT finds every view whose text contains the given text, ignoring case;
		// the first is clicked.
		screen(activity).getView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
	}

	/** The texts the screen shows, list rows included. */
	static List<String> shown(MainActivity activity) {
		return shown(activity.findViewById(R.id.frame_container));
	}

	private static List<String> shown(View view) {
		List<String> texts = new ArrayList<String>();
		// Lists go first because a ListView is also a ViewGroup whose children are only the rows
		// laid out; the adapter builds every row.
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getCount(); i++) {
				texts.addAll(shown(list.getAdapter().getView(i, null, list)));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(shown(((ViewGroup) view).getChildAt(i)));
			}
		} else if (view instanceof TextView && ((TextView) view).length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		return texts;
	}
}
