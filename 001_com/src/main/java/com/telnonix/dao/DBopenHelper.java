/*
 * Creates and versions a SQLite database holding five tables: signal samples, exception events,
 * device info, wifi tests and upload tests. onCreate runs the create statements in array order.
 * onUpgrade drops two tables by name, reruns the full create list, then applies steps keyed on the
 * old and new version numbers. One static helper is shared: createInstance must run with a Context
 * before getInstance returns anything but null.
 */
package com.telnonix.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBopenHelper extends SQLiteOpenHelper {
	private final static String name = "data.db";
	/**
	 * Raising this number makes the platform call onUpgrade with the stored and new versions the
	 * next time the database is opened.
	 */
	private final static int version = 4;

	/**
	 * Every statement uses IF NOT EXISTS, so running the list on a database that already has a
	 * table leaves that table and its rows as they are.
	 */
	private static String[] getCreateTableSqls() {

		String[] sqlCommands = {
				"CREATE TABLE IF NOT EXISTS new_signal_info (event_time   INTEGER,Longitude double, Latitude double, location_type,"
						+ "network_type integer, network_subtype integer, mcc integer, mnc integer, "
						+ "lac integer, cellid integer, BaseStationId integer,NetworkId integer,"
						+ "SystemId integer,rxlevel integer, CdmaEcio double, EvdoDbm integer, EvdoEcio double, "
						+ "EvdoSnr double, eNodeB integer, LTECI integer, PCI integer, tac integer, rsrp integer, rsrq integer, "
						+ "rssnr integer, cqi integer, data_connect_status integer, phone_service_status integer, ipaddr integer, "
						+ " altitudeGPS integer, altitudeBaro integer, exception_status integer, double_sim_type integer )",
				"create table if not exists new_exception_event"
						+ "(timestamp integer, name text, occurrence_time text, reason text, longitude text, latitude text, loc_time text, altitude text, speed text, accuracy text, network_type text, mobile_network_type text, mcc text, mnc text, ssid text, bssid text, "
						+ "wifi_strength text, sid text, nid text, bid text, ecio text, snr text, lac text, ci text, signal_strength text, "
						+ "l_tac text, l_enbid text, l_cellid text, l_pci text, l_rsrp text, l_ta text, current_mobile_net_type integer, last_mobile_net_type integer, signal_id integer, start_time integer, end_time integer, "
						+ " duration integer, url text, ipaddr text)",
				"create table if not exists new_device_info"
						+ "(manufacturer text, Model text, system_version text, IMEI1 text, IMEI2 text,IMSI1 text,"
						+ "IMSI2 text, cpu text, resolution text, RAM text, baseband_version text, kernel_version text, Internal_version text, isroot integer, Version integer)",
				"create table if not exists new_wifi_test"
						+ "(event_time integer primary key, signal_id integer, network_ip_address text, ap_mac_address text, mac_address text, wifi_rssi integer, ssid text, channel integer)",
				"create table if not exists new_upload_test"
						+ "(event_time integer, signal_id integer, wifi_signal_id integer, network_type integer, avg_speed integer, first_data_delay integer, upload_state integer, reason integer, upload_time integer, file_name text, file_size integer)" };
		return sqlCommands;
	}

	/**
	 * Set only by createInstance; until then getInstance returns null.
	 */
	private static DBopenHelper instance = null;

	public DBopenHelper(Context context) {
		super(context, name, null, version);
	}

	/**
	 * Builds the helper only on the first call; later calls ignore their Context and return that
	 * first helper. Unlike getInstance, this method is not synchronized.
	 */
	public static DBopenHelper createInstance(Context context) {
		if (null == instance) {
			instance = new DBopenHelper(context);
		}
		return instance;
	}

	public static synchronized DBopenHelper getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		for (String sqlcmd : getCreateTableSqls()) {
			db.execSQL(sqlcmd);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e("DBOpenHelper", "onUpgradeonUpgradeonUpgradeonUpgrade");
		// Neither of the two dropped tables is made by any create statement here.
		db.execSQL("DROP TABLE IF EXISTS user");
		db.execSQL("DROP TABLE IF EXISTS collectdata");
		// Because each create statement is IF NOT EXISTS, this adds only those of the five tables
		// that are missing and keeps existing ones unchanged.
		onCreate(db);
		// Steps are chosen by version range: upgrading from 1 to 4 runs all three blocks, while
		// upgrading from 3 to 4 runs only the last.
		if (oldVersion < 2 && newVersion >= 2) {
			db.execSQL("create table if not exists new_device_info"
					+ "(manufacturer text, Model text, system_version text, IMEI1 text, IMEI2 text,IMSI1 text,"
					+ "IMSI2 text, cpu text, resolution text, RAM text, baseband_version text, kernel_version text, Internal_version text, isroot integer, Version integer)");
		}
		// Databases at version 2 or below get the four new signal columns through ALTER TABLE.
		if (oldVersion <= 2 && newVersion >= 3) {
			db.execSQL("ALTER TABLE new_signal_info ADD COLUMN altitudeGPS integer");
			db.execSQL("ALTER TABLE new_signal_info ADD COLUMN altitudeBaro integer");
			db.execSQL("ALTER TABLE new_signal_info ADD COLUMN exception_status integer");
			db.execSQL("ALTER TABLE new_signal_info ADD COLUMN double_sim_type integer");
		}
		// When onCreate above has just made these two tables, these IF NOT EXISTS statements leave
		// them unchanged.
		if (oldVersion <= 3 && newVersion >= 4) {
			db.execSQL("create table if not exists new_wifi_test"
					+ "(event_time integer primary key, signal_id integer, network_ip_address text, ap_mac_address text, mac_address text, wifi_rssi integer, ssid text, channel integer)");
			db.execSQL("create table if not exists new_upload_test"
					+ "(event_time integer, signal_id integer, wifi_signal_id integer, network_type integer, avg_speed integer, first_data_delay integer, upload_state integer, reason integer, upload_time integer, file_name text, file_size integer)");
		}
	}
}
