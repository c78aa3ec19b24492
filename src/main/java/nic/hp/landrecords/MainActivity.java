/*
 * Builds a side navigation drawer and swaps fragments into frame_container according to a numeric
 * position. onCreate copies intent extras into the protected selection fields inherited from
 * BaseActivity, builds the drawer from resource arrays, then calls displayView, which packs those
 * fields into a Bundle for the chosen fragment. The drawer list, adapter and layout must exist
 * before displayView runs, because it touches all three. The Refresh action restarts this activity
 * at position 0, and a background sync is started at most once per process.
 */
package nic.hp.landrecords;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.legacy.app.ActionBarDrawerToggle;

import java.util.ArrayList;

import nic.hp.landrecords.adapter.NavDrawerAdapter;
import nic.hp.landrecords.fragment.ContactFragment;
import nic.hp.landrecords.fragment.DistrictFragment;
import nic.hp.landrecords.fragment.FirstFragment;
import nic.hp.landrecords.fragment.HelpFragment;
import nic.hp.landrecords.fragment.JamabandiFragment;
import nic.hp.landrecords.fragment.JamabandiListFragment;
import nic.hp.landrecords.fragment.KhasraFragment;
import nic.hp.landrecords.fragment.KhewatFragment;
import nic.hp.landrecords.fragment.ReportFragment;
import nic.hp.landrecords.fragment.SearchFragment;
import nic.hp.landrecords.fragment.SettingsFragment;
import nic.hp.landrecords.fragment.TehsilFragment;
import nic.hp.landrecords.fragment.VillageFragment;
import nic.hp.landrecords.model.NavDrawerItem;

public class MainActivity extends BaseActivity {

	
	/**
	 * Drawer rows map one-to-one to displayView positions; with four rows, clicks only reach cases
	 * 0 to 3.
	 */
	protected class DrawerItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			displayView(position);
		}
	}

	/**
	 * Taken from the "displayPosition" string extra; stays 0 (DistrictFragment) when the extra is
	 * absent.
	 */
	private int displayPosition = 0;

	
	/**
	 * Replace fragment layout depending on menu item clicked
	 */
	protected void displayView(int position) {
		
		// Positions above 3 are reached only through the "displayPosition" extra passed when this
		// activity is started.
		Fragment fragment = null;
		Bundle bundle = new Bundle();
		
		switch (position) {

		case 0:
			fragment = new DistrictFragment();
			break;

		case 1:
			fragment = new FirstFragment();
			break;

		case 2:
			fragment = new SearchFragment();
			break;
		
		case 3: 
			fragment = new ContactFragment();
			break;
		
		case 10: 
			fragment = new ContactFragment();
			break;
			
		case 47: 
			fragment = new HelpFragment();
			break;
		
		case 49: 
			// Each value is passed on under the same key it was read from in onCreate, so a field
			// whose extra was absent is passed as null.
			bundle.putString("DistrictCodes", districtCodes);
			bundle.putString("TehsilCodes", tehsilCodes);
			bundle.putString("VillCodes", villageCodes);
			bundle.putString("Jyears", jyears);
			bundle.putString("JamabandiTypes", jamabandiTypes);
			bundle.putString("optKKKs", optKKKs);

			fragment = new JamabandiListFragment();
			break;
			
		case 55: 
			bundle.putString("DistrictCodes", districtCodes);
			bundle.putString("TehsilCodes", tehsilCodes);
			bundle.putString("VillCodes", villageCodes);
			bundle.putString("Jyears", jyears);
			bundle.putString("optKKKs", optKKKs);
			
			fragment = new KhewatFragment();
			break;
			
		case 54: 
			// villageCode comes only from the "VillageCode" extra; the "VillCode" extra is read in
			// onCreate but never stored.
			bundle.putString("DistrictCode", districtCode);
			bundle.putString("TehsilCode", tehsilCode);
			bundle.putString("VillageCode", villageCode);
			bundle.putString("Jyear", jyear);
			bundle.putString("KhasraCode", khasraCode);
			bundle.putString("DistrictName", districtName);
			bundle.putString("TehsilName", tehsilName);
			bundle.putString("VillageName", villageName);
			
			fragment = new KhasraFragment();
			break;

		case 53: 
			bundle.putString("DistrictCodes", districtCodes);
			bundle.putString("TehsilCodes", tehsilCodes);
			bundle.putString("VillCodes", villageCodes);
			bundle.putString("Jyears", jyears);
			bundle.putString("JamabandiTypes", jamabandiTypes);
			// Unlike the other cases, trim() needs optKKKs to be non-null, so reaching position 53
			// requires the "optKKKs" extra to have been supplied.
			bundle.putString("optKKKs", optKKKs.trim());
			bundle.putString("DistrictName", districtName);
			bundle.putString("TehsilName", tehsilName);
			bundle.putString("VillageName", villageName);

			bundle.toString();
			
			fragment = new VillageFragment();
			
			break;
			
		case 52: 
			bundle.putString("DistrictName", districtName);
			bundle.putString("TehsilName", tehsilName);
			bundle.putString("DistrictCode", districtCode);
			bundle.putString("TehsilCode", tehsilCode);
			
			bundle.toString();
			fragment = new TehsilFragment();
			break;
			
		case 51:

			bundle.putString("DistrictCode", districtCode);
			bundle.putString("TehsilCode", tehsilCode);
			bundle.putString("VillageCode", villageCode);
			bundle.putString("Jyear", jyear);
			bundle.putString("optKKK", optKKK);
			bundle.putString("JamabandiType", jamabandiType);

			bundle.toString();
			
			fragment = new JamabandiFragment();
			
			break;
			
		case 57: 
			fragment = new ReportFragment();
			break;
			
		case 58: 
			fragment = new SettingsFragment();
			break;
		
		default:
			break;
		}

		// The adapter is set again before the checked row is updated.
		drawerList.setAdapter(navDrawerAdapter);
		FragmentManager fragmentManager = getFragmentManager();
		// Arguments are attached before the transaction is committed, so the fragment can read
		// them in its own lifecycle callbacks.
		fragment.setArguments(bundle);
		fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
		drawerList.setItemChecked(position, true);
		drawerList.setSelection(position);
		drawerLayout.closeDrawer(drawerList);
	}

	
	/**
	 * Left empty so that title changes from any caller have no effect; the action bar title
	 * display is also turned off in onCreate.
	 */
	@Override
	public void setTitle(CharSequence title) {
	}

	
	@Override
	protected void onPostCreate( Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after any saved state is restored, so the drawer indicator matches whether the
		// drawer is actually open.
		drawerToggle.syncState();
	}

	
	@Override
	public void onConfigurationChanged( Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the toggle can reload its drawable and layout for the new configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	
	@Override
	public boolean onCreateOptionsMenu( Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// The first item of the inflated menu is retitled "Refresh" whatever language is chosen.
		menu.getItem(0).setTitle("Refresh");
		return true;
	}

	
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Each key is copied only when it is present as a string; a missing key leaves the field
		// at its inherited value. Several keys are read and their values discarded.
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getString("displayPosition") != null) {
			// parseInt throws NumberFormatException if the extra is not a decimal integer.
			displayPosition = Integer.parseInt(extras.getString("displayPosition"));
		}
		
		if ( extras != null && extras.getString( "DistrictCode" ) != null ) {
			districtCode = extras.getString( "DistrictCode" );
		}
		
		if ( extras != null && extras.getString( "TehsilCode" ) != null ) {
			tehsilCode = extras.getString( "TehsilCode" );
		}
		
		if ( extras != null && extras.getString( "VillCode" ) != null ) {
			extras.getString( "VillCode" );
		}
		
		if ( extras != null && extras.getString( "Jyear" ) != null ) {
			jyear = extras.getString( "Jyear" );
		}
		
		if ( extras != null && extras.getString( "Khewat" ) != null ) {
			extras.getString( "Khewat" );
		}
		
		if ( extras != null && extras.getString( "Family" ) != null ) {
			extras.getString( "Family" );
		}
		
		if ( extras != null && extras.getString( "DistrictCodes" ) != null ) {
			districtCodes = extras.getString( "DistrictCodes" );
		}
		
		if ( extras != null && extras.getString( "TehsilCodes" ) != null ) {
			tehsilCodes = extras.getString( "TehsilCodes" );
		}
		
		if ( extras != null && extras.getString( "VillCodes" ) != null ) {
			villageCodes = extras.getString( "VillCodes" );
		}
		
		if ( extras != null && extras.getString( "Jyears" ) != null ) {
			jyears = extras.getString( "Jyears" );
		}
		
		if ( extras != null && extras.getString( "JamabandiTypes" ) != null ) {
			jamabandiTypes = extras.getString( "JamabandiTypes" );
		}
		
		if ( extras != null && extras.getString( "optKKKs" ) != null ) {
			optKKKs = extras.getString( "optKKKs" );
		}
		
		if ( extras != null && extras.getString( "DistrictName" ) != null ) {
			districtName = extras.getString( "DistrictName" );
		}
		
		if ( extras != null && extras.getString( "TehsilName" ) != null ) {
			tehsilName = extras.getString( "TehsilName" );
		}
		
		if ( extras != null && extras.getString( "VillageName" ) != null ) {
			villageName = extras.getString( "VillageName" );
		}
		
		if ( extras != null && extras.getString( "ReceiptNo" ) != null ) {
			extras.getString( "ReceiptNo" );
		}
		
		if ( extras != null && extras.getString( "JAMURL" ) != null ) {
			extras.getString( "JAMURL" );
		}
		
		if ( extras != null && extras.getString( "ShjReceiptNo" ) != null ) {
			extras.getString( "ShjReceiptNo" );
		}
		
		if ( extras != null && extras.getString( "SHJURL" ) != null ) {
			extras.getString( "SHJURL" );
		}
		
		if ( extras != null && extras.getString( "khewatvalue" ) != null ) {
			extras.getString( "khewatvalue" );
		}
		
		if ( extras != null && extras.getString( "khatonivalue" ) != null ) {
			extras.getString( "khatonivalue" );
		}
		
		if ( extras != null && extras.getString( "khasravalue" ) != null ) {
			extras.getString( "khasravalue" );
		}
		
		if ( extras != null && extras.getString( "VillageCode" ) != null ) {
			villageCode = extras.getString( "VillageCode" );
		}
		
		if ( extras != null && extras.getString( "optKKK" ) != null ) {
			optKKK = extras.getString( "optKKK" );
		}
		
		if ( extras != null && extras.getString( "JamabandiType" ) != null ) {
			jamabandiType = extras.getString("JamabandiType");
		}
		
		if ( extras != null && extras.getString( "KhasraCode" ) != null ) {
			khasraCode = extras.getString( "KhasraCode" );
		}
		
		if ( extras != null && extras.getString( "jtype" ) != null ) {
			extras.getString( "jtype" );
		}
		
		ActionBar bar = getActionBar();
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayShowTitleEnabled(false);
        
        Drawable colorDrawable = getResources().getDrawable(R.drawable.headerlandnew);
        bar.setBackgroundDrawable(colorDrawable);
		
		// loadLanguage reads the "language" preference, defaulting to 0; 0 selects
		// nav_drawer_items and any other value selects nav_drawer_items_hi.
		if(loadLanguage() == 0){
			navDrawerItems = getResources().getStringArray(R.array.nav_drawer_items);
			}else{
			navDrawerItems = getResources().getStringArray(R.array.nav_drawer_items_hi);
		}
		
		navDrawerIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

		drawerLayout = findViewById(R.id.drawer_layout);

		drawerList = findViewById(R.id.list_slidermenu);

		navDrawerList = new ArrayList<NavDrawerItem>();
 
		// Only the first four entries are used, so both the label array and the icon array need at
		// least four items; getResourceId returns -1 for a missing icon.
		navDrawerList.add(new NavDrawerItem(navDrawerItems[0], navDrawerIcons.getResourceId(0, -1)));
		navDrawerList.add(new NavDrawerItem(navDrawerItems[1], navDrawerIcons.getResourceId(1, -1)));
		navDrawerList.add(new NavDrawerItem(navDrawerItems[2], navDrawerIcons.getResourceId(2, -1)));
		navDrawerList.add(new NavDrawerItem(navDrawerItems[3], navDrawerIcons.getResourceId(3, -1)));

		// The TypedArray is recycled only after every icon id has been read; reading from it
		// afterwards is not allowed.
		navDrawerIcons.recycle();
 
		drawerList.setOnItemClickListener(new DrawerItemClickListener());

		navDrawerAdapter = new NavDrawerAdapter(getApplicationContext(), navDrawerList);
		drawerList.setAdapter(navDrawerAdapter);
 
		// Invalidating the options menu on open and close makes onPrepareOptionsMenu run again,
		// which hides or shows the Refresh action.
		drawerToggle = new ActionBarDrawerToggle(this,					drawerLayout,			R.drawable.ic_drawer,	R.string.app_name_full,		R.string.app_name_full) {
 
			@Override
			public void onDrawerClosed(View view) {
				invalidateOptionsMenu();
			}
 
			@Override
			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu();
			}
		};
		drawerLayout.setDrawerListener(drawerToggle);
 
		// When restoring from saved state, the FragmentManager re-creates the previous fragment
		// itself, so replacing it here would discard that state.
		if (savedInstanceState == null) {
			displayView(displayPosition);
		}
		
		// dataLoaded is static in BaseActivity, so syncData runs once per process even though
		// Refresh starts a new MainActivity each time.
		if (!dataLoaded) {
			syncManager.syncData();
		}
		
		dataLoaded = true;
		
	}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item) {
		// The toggle consumes home-button taps, opening or closing the drawer before any menu item
		// is handled.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		
		switch (item.getItemId()) {
		case R.id.action_reload:

			// The position is sent as a string because onCreate reads it with getString. No
			// selection extras are passed, which position 0 does not need. The current instance is
			// not finished.
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			i.putExtra("displayPosition", "0");
			startActivity(i);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	
	/**
	 * Called before presenting the menu
	 */
	@Override
	public boolean onPrepareOptionsMenu( Menu menu) {
		boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
		// Hidden while the drawer covers the screen; the drawer callbacks above trigger this
		// method again on each open and close.
		menu.findItem(R.id.action_reload).setVisible(!drawerOpen);
		return super.onPrepareOptionsMenu(menu);
	}
	
	
}
