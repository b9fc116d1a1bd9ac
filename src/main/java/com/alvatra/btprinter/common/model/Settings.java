/*
 * Keeps the app's printer settings (device names, connection mode and two send delays) in memory
 * and moves them to and from a private SharedPreferences file named my_prefs. readParams
 * overwrites every field from storage, and storeParams writes them all back. The connection mode
 * is stored as its index in ConnectionModes rather than as an object, so the registry order must
 * stay stable for saved values to keep their meaning.
 */
package com.alvatra.btprinter.common.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvatra.btprinter.common.ProjectConsts;
import com.alvatra.btprinter.common.connectionmode.ConnectionModes;
import com.alvatra.btprinter.common.connectionmode.base.ConnectionMode;

public class Settings {
	private static final String PREFS_NAME = "my_prefs";
	
	private String deviceName = "";
	private String fiscalDeviceName = "";
	
	private int standardPrinterSmallDelay = ProjectConsts.BT_SEND_DATA_MILISECONDS_DELAY;
	private int standardPrinterBigDelay = ProjectConsts.BT_SEND_DATA_EXTRA_MILISECONDS_DELAY;

    /**
     * Until readParams runs, the mode is the first registered one.
     */
    private ConnectionMode connectionMode = ConnectionModes.getInstance().getConnectionModeByIndex(0);
	
	public void readParams(Context mContext){
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
		
		fiscalDeviceName = settings.getString("fiscal_dev_name", "");
		deviceName = settings.getString("dev_name", "");
		// A stored index outside the list, such as 9 with four modes, yields the mode at index 0.
		connectionMode = ConnectionModes.getInstance().getConnectionModeByIndex(settings.getInt("connection_type", 0));
		
		// Missing delay keys fall back to the same ProjectConsts defaults the fields start with.
		standardPrinterSmallDelay = settings.getInt("standard_printer_small_delay", ProjectConsts.BT_SEND_DATA_MILISECONDS_DELAY);
		standardPrinterBigDelay = settings.getInt("standard_printer_big_delay", ProjectConsts.BT_SEND_DATA_EXTRA_MILISECONDS_DELAY);
	}
	
	public void storeParams(Context mContext){
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);

		SharedPreferences.Editor editor = settings.edit();
		editor.putString("fiscal_dev_name", fiscalDeviceName);
		editor.putString("dev_name", deviceName);
		// A mode not found in the registry is written as 0.
		editor.putInt("connection_type", ConnectionModes.getInstance().getConnectionModeIndex(connectionMode));
		
		editor.putInt("standard_printer_small_delay", standardPrinterSmallDelay);
		editor.putInt("standard_printer_big_delay", standardPrinterBigDelay);
		
		 // commit writes synchronously on the calling thread, so the values reach storage only
		 // once this line runs.
		 editor.commit();
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getFiscalDeviceName() {
		return fiscalDeviceName;
	}

	public ConnectionMode getConnectionMode() {
		return connectionMode;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setFiscalDeviceName(String fiscalDeviceName) {
		this.fiscalDeviceName = fiscalDeviceName;
	}

	public void setConnectionMode(ConnectionMode connectionMode) {
		this.connectionMode = connectionMode;
	}

	public int getStandardPrinterSmallDelay() {
		return standardPrinterSmallDelay;
	}

	public void setStandardPrinterSmallDelay(int standardPrinterSmallDelay) {
		this.standardPrinterSmallDelay = standardPrinterSmallDelay;
	}

	public int getStandardPrinterBigDelay() {
		return standardPrinterBigDelay;
	}

	public void setStandardPrinterBigDelay(int standardPrinterBigDelay) {
		this.standardPrinterBigDelay = standardPrinterBigDelay;
	}

}
