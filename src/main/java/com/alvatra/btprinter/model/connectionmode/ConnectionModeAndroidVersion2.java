/*
 * Registers an Android2BluetoothSocketConnector under its display label as a connection mode. It
 * is the second entry, index 1, in ConnectionModes.
 */
package com.alvatra.btprinter.model.connectionmode;

import com.alvatra.btprinter.bt.socketconnector.impl.Android2BluetoothSocketConnector;
import com.alvatra.btprinter.model.connectionmode.base.ConnectionMode;

public class ConnectionModeAndroidVersion2 extends ConnectionMode {

    public ConnectionModeAndroidVersion2() {
        super( new Android2BluetoothSocketConnector(), "Tryb android 2.x" );
    }

}
