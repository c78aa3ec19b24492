/*
 * Serves the answer field's text over local HTTP to check that the sync replaces only the tables
 * an answer names, and that a bad row or no server keeps the bundled data.
 */
package nic.hp.landrecords;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Runs its own land records service on port 8089, where sync_url points.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSyncManagerTest {

	private HttpServer server;
	private String answer;

	@Before
	public void startService() throws Exception {
		BaseActivity.dataLoaded = true;
		server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
		server.createContext("/landrecords.json", exchange -> {
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopService() {
		server.stop(0);
	}

	@Test
	public void answerReplacesTheTablesItHolds() throws Exception {
		// "about" is no table and is skipped; only district is replaced, so tehsil and land_record
		// keep their bundled counts of 10 tehsils, 4 villages and 32 records.
		answer = "{\"about\": \"test\", \"district\": [{\"district_code\": \"13\", \"district_name\": \"Pangi\"}]}";
		MainActivity activity = MainActivityTest.open();
		// join() waits for the sync thread, so the asserts see its commit.
		activity.syncManager.syncData().join();
		assertEquals(Arrays.asList("Pangi"), MainActivityTest.shown(MainActivityTest.open()));
		assertEquals(Arrays.asList("Districts: 1", "Tehsils: 10", "Villages: 4", "Land records: 32"),
				MainActivityTest.shown(MainActivityTest.open("displayPosition", "57")));
	}

	@Test
	public void failedSyncChangesNothing() throws Exception {
		// The unknown column makes the tehsil insert throw, rolling back the district replacement
		// made earlier in that transaction.
		answer = "{\"district\": [{\"district_code\": \"13\", \"district_name\": \"Pangi\"}], \"tehsil\": [{\"no_such_column\": \"1\"}]}";
		MainActivity activity = MainActivityTest.open();
		activity.syncManager.syncData().join();
		// With no server, the next sync fails while fetching, before touching the database.
		stopService();
		activity.syncManager.syncData().join();
		// Twelve districts show that the bundled data outlived both failures.
		assertEquals(12, MainActivityTest.shown(MainActivityTest.open()).size());
	}
}
