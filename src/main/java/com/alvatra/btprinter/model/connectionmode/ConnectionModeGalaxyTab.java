/*
 * Registers a GalaxyTabBluetoothSocketConnector under its display label as a connection mode. It
 * is the third entry, index 2, in ConnectionModes.
 */
package com.alvatra.btprinter.model.connectionmode;

import com.alvatra.btprinter.bt.socketconnector.impl.GalaxyTabBluetoothSocketConnector;
import com.alvatra.btprinter.model.connectionmode.base.ConnectionMode;

public class ConnectionModeGalaxyTab extends ConnectionMode {

    public ConnectionModeGalaxyTab() {
        super( new GalaxyTabBluetoothSocketConnector(), "Tryb Galaxy Tab" );
    }

}
