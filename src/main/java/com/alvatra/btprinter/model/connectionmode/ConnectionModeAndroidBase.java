/*
 * Registers a BasicBluetoothSocketConnector under its display label as a connection mode. It is
 * the first entry, index 0, in ConnectionModes.
 */
package com.alvatra.btprinter.model.connectionmode;

import com.alvatra.btprinter.bt.socketconnector.impl.BasicBluetoothSocketConnector;
import com.alvatra.btprinter.model.connectionmode.base.ConnectionMode;

public class ConnectionModeAndroidBase extends ConnectionMode {

    public ConnectionModeAndroidBase() {
        super(new BasicBluetoothSocketConnector(), "Tryb podstawowy");
    }

}
