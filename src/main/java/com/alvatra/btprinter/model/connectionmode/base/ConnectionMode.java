package com.alvatra.btprinter.model.connectionmode.base;

import com.alvatra.btprinter.bt.socketconnector.BluetoothSocketConnector;

/**
 * A named way of connecting to a Bluetooth printer; the name is what the settings dialog shows.
 */
public abstract class ConnectionMode {
    private final BluetoothSocketConnector btConnector;
    private final String name;

    protected ConnectionMode(BluetoothSocketConnector btConnector, String name) {
        this.btConnector = btConnector;
        this.name = name;
    }

    public BluetoothSocketConnector getBtConnector() {
        return btConnector;
    }

    @Override
    public String toString() {
        return name;
    }
}
