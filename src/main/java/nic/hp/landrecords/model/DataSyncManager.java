package nic.hp.landrecords.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;

import nic.hp.landrecords.R;

/**
 * Fetches the land records service's tables and stores them in the local database.
 */
public class DataSyncManager {

	private static final String TAG = "DataSyncManager";

	private static final String[] TABLES = {LandRecordsDbHelper.DISTRICT_TABLE, LandRecordsDbHelper.TEHSIL_TABLE, LandRecordsDbHelper.LAND_RECORD_TABLE};

	private Context context;

	public DataSyncManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Syncs on a new thread, which is returned. The answer is a JSON object whose keys are table
	 * names, each an array of rows; the rows of each table it holds are replaced in one
	 * transaction. Any failure is logged and leaves the database as it was.
	 */
	public Thread syncData() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				LandRecordsDbHelper helper = new LandRecordsDbHelper(context);
				try {
					JSONObject answer = new JSONObject(fetch(context.getString(R.string.sync_url)));
					SQLiteDatabase db = helper.getWritableDatabase();
					db.beginTransaction();
					try {
						for (String table : TABLES) {
							if (answer.has(table)) {
								replaceRows(db, table, answer.getJSONArray(table));
							}
						}
						db.setTransactionSuccessful();
					} finally {
						db.endTransaction();
					}
				} catch (Exception e) {
					Log.e(TAG, "Data sync failed", e);
				} finally {
					helper.close();
				}
			}
		});
		thread.start();
		return thread;
	}

	private static String fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private static void replaceRows(SQLiteDatabase db, String table, JSONArray rows) throws Exception {
		db.delete(table, null, null);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			ContentValues values = new ContentValues();
			for (Iterator<String> keys = row.keys(); keys.hasNext();) {
				String key = keys.next();
				values.put(key, row.getString(key));
			}
			db.insertOrThrow(table, null, values);
		}
	}
}
