package nic.hp.landrecords.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens landrecords.db. The bundled copy in assets has the same schema and user_version.
 */
public class LandRecordsDbHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "landrecords.db";
	public static final int DATABASE_VERSION = 1;

	public static final String DISTRICT_TABLE = "district";
	public static final String TEHSIL_TABLE = "tehsil";
	public static final String LAND_RECORD_TABLE = "land_record";

	public static final String DISTRICT_CODE_COLUMN = "district_code";
	public static final String TEHSIL_CODE_COLUMN = "tehsil_code";
	public static final String LAND_RECORD_COLUMN = "record";

	public LandRecordsDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Without a write-ahead log every commit lands in the file itself, so no log is left
		// beside it to be read back over the bundled copy.
		setWriteAheadLoggingEnabled(false);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE district (district_code TEXT, district_name TEXT)");
		db.execSQL("CREATE TABLE tehsil (tehsil_code TEXT, district_code TEXT, tehsil_name TEXT)");
		db.execSQL("CREATE TABLE land_record (district_code TEXT, tehsil_code TEXT, village_code TEXT, village_name TEXT, "
				+ "jyear TEXT, khewat TEXT, khasra TEXT, record TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
