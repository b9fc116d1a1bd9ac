/*
 * Registers an AutoBluetoothSocketConnector under its display label as a connection mode. It is
 * the fourth entry, index 3, in ConnectionModes.
 */
package com.alvatra.btprinter.model.connectionmode;

import com.alvatra.btprinter.bt.socketconnector.impl.AutoBluetoothSocketConnector;
import com.alvatra.btprinter.model.connectionmode.base.ConnectionMode;

public class ConnectionModeAuto extends ConnectionMode {

    public ConnectionModeAuto() {
        super(new AutoBluetoothSocketConnector(), "Tryb automatyczny");
    }

}
