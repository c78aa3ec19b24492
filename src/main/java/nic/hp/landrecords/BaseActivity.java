package nic.hp.landrecords;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import nic.hp.landrecords.adapter.NavDrawerAdapter;
import nic.hp.landrecords.model.DataSyncManager;
import nic.hp.landrecords.model.LandRecordsDbHelper;
import nic.hp.landrecords.model.NavDrawerItem;

/**
 * Base for the app's screens. It opens the database on create and closes it on destroy, requests
 * runtime permissions, styles the action bar and asks for confirmation before leaving on Back.
 */
public class BaseActivity extends Activity {

	/**
	 * This is static, so every instance in the process shares it. MainActivity sets it after its
	 * first create, so data is synced once until the process restarts.
	 */
	protected static boolean dataLoaded = false;

	/**
	 * Asks only for permissions not yet granted, all in one request with code 1001. INTERNET and
	 * the two state permissions are install-time permissions, so on API 23 and later only the
	 * storage pair can raise a prompt.
	 */
	private void checkAndRequestPermissions() {
		try {
			List<String> permissions = new ArrayList<String>();

			if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.INTERNET);
			}

			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
			}

			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
			}

			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}

			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}

			// Request permissions if any are not granted
			if (!permissions.isEmpty()) {
				ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1001);
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Error ::" + e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Custom helpers
	 */
	protected String districtCode;
	protected String tehsilCode;
	protected String jyear;
	protected String districtCodes;
	protected String tehsilCodes;
	protected String villageCodes;
	protected String jyears;
	protected String jamabandiTypes;
	protected String optKKKs;

	protected String districtName;
	protected String tehsilName;
	protected String villageName;
	protected String villageCode;
	protected String optKKK;
	protected String khasraCode;
	protected String jamabandiType;

	/**
	 * 0 selects the default drawer labels. loadLanguage refreshes this value from preferences.
	 */
	protected int language = 0;

	/**
	 * Data syncing helper
	 */
	protected DataSyncManager syncManager;

	/**
	 * SQLiteDatabase connection reference DBHelper
	 */
	protected LandRecordsDbHelper dbHelper;
	protected SQLiteDatabase readableDb;
	protected SQLiteDatabase writableDb;

	protected String[] navDrawerItems;
	protected TypedArray navDrawerIcons;
	protected DrawerLayout drawerLayout;
	protected ListView drawerList;
	protected ActionBarDrawerToggle drawerToggle;
	protected ArrayList<NavDrawerItem> navDrawerList;
	protected NavDrawerAdapter navDrawerAdapter;

	/**
	 * Overwrites the database file with the asset of the same name. IO errors are only logged, so
	 * the caller cannot tell whether the copy happened.
	 */
	protected void copyDatabaseFromAssets() {
		try {
			// Open your local db as the input stream
			InputStream myInput = getBaseContext().getAssets().open(LandRecordsDbHelper.DATABASE_NAME);

			// Get the path of the newly created database.
			File databaseFile = getBaseContext().getDatabasePath(LandRecordsDbHelper.DATABASE_NAME);

			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(databaseFile);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((length = myInput.read(buffer))> 0){
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Action bar set up method
	 */
	private void setupActionBar() {

		// enabling action bar app icon and behaving it as toggle button
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setIcon(R.color.transparent);
		Drawable colorDrawable = getResources().getDrawable(R.drawable.header);
		getActionBar().setBackgroundDrawable(colorDrawable);
		getActionBar().setTitle(Html.fromHtml("<center><font color='#0D4C88'><b>&nbsp;" + getResources().getString(R.string.app_name_full) + "</b></font></center>"));
		// This icon replaces the transparent one set above.
		getActionBar().setIcon(R.drawable.ic_launcher);

	}

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		syncManager = new DataSyncManager(this);
		
		dbHelper = new LandRecordsDbHelper(this);
		// Both handles stay open for the activity's whole life, apart from the copy below, and are
		// closed in onDestroy.
		// Opening the helper creates the database file if it was missing, so databaseExists()
		// below is already true by this point.
		readableDb = dbHelper.getReadableDatabase();
		writableDb = dbHelper.getWritableDatabase();

		setupActionBar();

		checkAndRequestPermissions();

		try {
			// Copies the bundled database only when the land record, district and tehsil tables
			// are all empty. A query on a missing table throws and is reported in the Toast below.
			// The handles are closed while the file is written and opened again on the copy.
			if(databaseExists() && !hasStoredLandRecords() && !hasStoredDistricts() && !hasStoredTehsils()) {
				readableDb.close();
				writableDb.close();
				dbHelper.close();
				copyDatabaseFromAssets();
				readableDb = dbHelper.getReadableDatabase();
				writableDb = dbHelper.getWritableDatabase();
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Error :" + e.getMessage(), Toast.LENGTH_LONG).show();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
				m.invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash, menu);
		return true;
	}

	@Override
	protected void onDestroy() {

		// Closes both handles before the helper. Subclasses may still use them until they call
		// super.onDestroy().
		readableDb.close();
		writableDb.close();
		dbHelper.close();

		super.onDestroy();
	}


	/**
	 * Returns 0 when no language has been saved.
	 */
	protected int loadLanguage(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		language = sp.getInt("language", 0);
		return language;
	}

	/**
	 * Hides the soft keyboard on every touch while a view has focus
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Hides the keyboard on any touch, including a touch on the focused field itself. The
		// event is still dispatched normally.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * SQLite database helper methods
	 */
	protected boolean hasStoredLandRecords() {
		// Returns true only when the table has at least one row. A null cursor counts as empty.
		boolean isAvailable = true;
		String columns[] = {LandRecordsDbHelper.LAND_RECORD_COLUMN};
		Cursor cursor = readableDb.query(LandRecordsDbHelper.LAND_RECORD_TABLE, columns, null, null, null, null, null);
		if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			while(cursor.moveToNext()) {
			}
		} else {
			isAvailable = false;
		}
		if(cursor != null) {
			cursor.close();
		}
		return isAvailable;
	}

	protected boolean hasStoredDistricts() {
		// Same rule as hasStoredLandRecords, applied to the district table.
		boolean isAvailable = true;
		String columns[] = {LandRecordsDbHelper.DISTRICT_CODE_COLUMN};
		Cursor cursor = readableDb.query(LandRecordsDbHelper.DISTRICT_TABLE, columns, null, null, null, null, null);
		if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				cursor.getString(cursor.getColumnIndex(LandRecordsDbHelper.DISTRICT_CODE_COLUMN));
			} while(cursor.moveToNext());
		} else {
			isAvailable = false;
		}
		if(cursor != null) {
			cursor.close();
		}
		return isAvailable;
	}

	/**
	 * Returns true when the database file exists on disk. Any exception while resolving the path
	 * gives false.
	 */
	protected boolean databaseExists(){
		try {
			File database = getBaseContext().getDatabasePath(LandRecordsDbHelper.DATABASE_NAME);
			return database.exists();
		} catch (Exception e){
			e.getMessage();
		}
		return false;
	}

	protected boolean hasStoredTehsils() {
		// Same rule as hasStoredLandRecords, applied to the tehsil table.
		boolean isAvailable = true;
		String columns[] = {LandRecordsDbHelper.TEHSIL_CODE_COLUMN};
		Cursor cursor = readableDb.query(LandRecordsDbHelper.TEHSIL_TABLE, columns, null, null, null, null, null);
		if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				cursor.getString(cursor.getColumnIndex(LandRecordsDbHelper.TEHSIL_CODE_COLUMN));
			} while(cursor.moveToNext());
		} else {
			isAvailable = false;
		}
		if(cursor != null) {
			cursor.close();
		}
		return isAvailable;
	}

	@Override
	public void onBackPressed() {
		// YES sends the user to the home screen and finishes this activity. NO only dismisses the
		// dialog.
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_exit)
				.setTitle("EXIT")
				.setMessage("Are you sure you want to exit?")
				.setPositiveButton("YES", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Go to the home screen and close this activity
						Intent i = new Intent(Intent.ACTION_MAIN);
						i.addCategory(Intent.CATEGORY_HOME);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						finish();

					}
				})
				.setNegativeButton("NO",null).show();
	}
	
}
