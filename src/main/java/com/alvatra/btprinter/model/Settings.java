/*
 * Keeps the printer connection settings in memory and moves them to and from the app's private
 * SharedPreferences. A new instance starts with empty device names, the project delay defaults,
 * the first connection channel and the first connection mode. readParams then overwrites every
 * field from storage, and storeParams writes them all back under the same keys in one commit.
 * Channels are stored by enum name and modes by their position in the ConnectionModes list, so
 * reordering that list changes what a stored index means. Loading clamps the Wi-Fi packet size and
 * falls back to the first entry for an unknown channel or mode.
 */
package com.alvatra.btprinter.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvatra.btprinter.common.ProjectConsts;
import com.alvatra.btprinter.model.connectionchannel.ConnectionChannel;
import com.alvatra.btprinter.model.connectionmode.ConnectionModes;
import com.alvatra.btprinter.model.connectionmode.base.ConnectionMode;

public class Settings {
    /**
     * Both readParams and storeParams open this preferences file, so changing the name in one
     * place alone would lose the stored values.
     */
    private static final String PREFS_NAME = "my_prefs";
    private String deviceName;
    private String fiscalDeviceName;
    private ConnectionMode connectionMode;
    private ConnectionChannel connectionChannel;
    private int standardPrinterSmallDelay;
    private int standardPrinterBigDelay;
    /**
     * The constructor does not set this, so it stays null until readParams or the setter runs; the
     * port and packet size likewise start at 0.
     */
    private String standardPrinterIpAddress;
    private int standardPrinterPort;
    /**
     * readParams keeps this between WIFI_MIN_DATA_PACKET_SIZE and WIFI_MAX_DATA_PACKET_SIZE, but
     * setWifiPackageSize and storeParams accept any value.
     */
    private int wifiPackageSize;

    public Settings() {
        this.deviceName             = "";
        this.fiscalDeviceName       = "";
        this.standardPrinterSmallDelay = ProjectConsts.SEND_DATA_MILISECONDS_DELAY;
        this.standardPrinterBigDelay   = ProjectConsts.SEND_DATA_EXTRA_MILISECONDS_DELAY;
	
        // Index 0 always exists in ConnectionChannel, so a new instance starts on BLUETOOTH, the
        // first constant.
        this.connectionChannel		= getConnectionChannelByIndex(0);
        this.connectionMode			= ConnectionModes.getInstance().getConnectionModeByIndex( 0 );
    }
    
    public void readParams( Context context ) {
        // MODE_PRIVATE limits the file to this app; the same call in storeParams reaches the same
        // file.
        SharedPreferences my_settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        this.fiscalDeviceName = my_settings.getString( "fiscal_dev_name",       "" );
        this.deviceName       = my_settings.getString( "dev_name",       "" );

        // The default is the first constant's name. A stored name matches regardless of case, and
        // an unknown one falls back to the first constant.
        this.connectionChannel		= getConnectionChannelByName( my_settings.getString("connection_channel", ConnectionChannel.values()[0].name() ) );
        // A stored index outside the list, for example 7 with four registered modes, yields the
        // first mode.
        this.connectionMode			= ConnectionModes.getInstance().getConnectionModeByIndex( my_settings.getInt("connection_type", 0));

        this.standardPrinterSmallDelay = my_settings.getInt( "standard_printer_small_delay", ProjectConsts.SEND_DATA_MILISECONDS_DELAY );
        this.standardPrinterBigDelay   = my_settings.getInt( "standard_printer_big_delay", ProjectConsts.SEND_DATA_EXTRA_MILISECONDS_DELAY );
        this.standardPrinterIpAddress = my_settings.getString( "standard_printer_ip_address", "" );
        this.standardPrinterPort = my_settings.getInt("standard_printer_port", 0);
        // Clamping takes two steps. Math.max raises the stored or default size to at least the
        // minimum, then Math.min lowers it to at most the maximum. A value below
        // WIFI_MIN_DATA_PACKET_SIZE becomes that minimum, and one above WIFI_MAX_DATA_PACKET_SIZE
        // becomes the maximum.
        this.wifiPackageSize = Math.max(my_settings.getInt("wifi_package_size", ProjectConsts.WIFI_DEF_DATA_PACKET_SIZE), ProjectConsts.WIFI_MIN_DATA_PACKET_SIZE);
        this.wifiPackageSize = Math.min(this.wifiPackageSize, ProjectConsts.WIFI_MAX_DATA_PACKET_SIZE);
    }
    
    /**
     * Each key written here is the one readParams reads, so a round trip restores every field. The
     * only change is that the packet size is clamped on the next load.
     */
    public void storeParams( Context context ) {
        SharedPreferences my_settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor settings_editor = my_settings.edit();

        settings_editor.putString( "fiscal_dev_name",       this.fiscalDeviceName );
        settings_editor.putString( "dev_name",       this.deviceName );

        // connectionChannel is dereferenced here. The constructor, readParams and
        // setConnectionChannelByName always assign a non-null constant.
        settings_editor.putString( "connection_channel", this.connectionChannel.name() );
        // The mode is saved as its list position. A mode the registry does not find is saved as 0
        // and loads back as the first mode.
        settings_editor.putInt( "connection_type", ConnectionModes.getInstance().getConnectionModeIndex( this.connectionMode ));
        settings_editor.putInt( "standard_printer_small_delay", this.standardPrinterSmallDelay );
        settings_editor.putInt( "standard_printer_big_delay",   this.standardPrinterBigDelay );

        settings_editor.putString( "standard_printer_ip_address", this.standardPrinterIpAddress );
        settings_editor.putInt("standard_printer_port", this.standardPrinterPort);
        settings_editor.putInt("wifi_package_size", this.wifiPackageSize);
        
        // commit() writes synchronously on the calling thread, so the values are on disk once it
        // returns.
        settings_editor.commit();
    }

    /**
     * Returns the constant at the index when the index is below the number of constants, otherwise
     * the first constant. Only the constructor calls it, with 0.
     */
    private ConnectionChannel getConnectionChannelByIndex(int connectionChannelIndex) {
        if( ConnectionChannel.values().length > connectionChannelIndex ) {
            return ConnectionChannel.values()[connectionChannelIndex];
        }
        else {
            return ConnectionChannel.values()[0];
        }
    }

    /**
     * A linear, case-insensitive scan of the enum names, so "wifi" finds WIFI. A null or unmatched
     * name falls back to the first constant, so the result is never null.
     */
    private ConnectionChannel getConnectionChannelByName(String connectionChannelName) {
        for (ConnectionChannel channel : ConnectionChannel.values()) {
            if( channel.name().equalsIgnoreCase( connectionChannelName ) ) {
                return channel;
            }
        }

        return ConnectionChannel.values()[0];
    }
    

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getFiscalDeviceName() {
        return this.fiscalDeviceName;
    }

    public ConnectionMode getConnectionMode() {
        return this.connectionMode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFiscalDeviceName(String fiscalDeviceName) {
        this.fiscalDeviceName = fiscalDeviceName;
    }
    
    public void setConnectionMode( ConnectionMode connectionMode ) {
        this.connectionMode = connectionMode;
    }

    public void setConnectionChannelByName( String connectionChannelName ) {
        this.connectionChannel = getConnectionChannelByName( connectionChannelName );
    }

    public ConnectionChannel getConnectionChannel() {
        return this.connectionChannel;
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

    public void setStandardPrinterIp( String ipAddress ) {
        this.standardPrinterIpAddress = ipAddress;
    }

    public String getStandardPrinterIp() {
        return this.standardPrinterIpAddress;
    }

    public int getStandardPrinterPort() {
        return standardPrinterPort;
    }

    public void setStandardPrinterPort(int standardPrinterPort) {
        this.standardPrinterPort = standardPrinterPort;
    }

    public int getWifiPackageSize() {
        return this.wifiPackageSize;
    }

    /**
     * Stores the value exactly as given. The range limits are applied only when readParams loads
     * it again.
     */
    public void setWifiPackageSize(int wifiPackageSize) {
        this.wifiPackageSize = wifiPackageSize;
    }
}
