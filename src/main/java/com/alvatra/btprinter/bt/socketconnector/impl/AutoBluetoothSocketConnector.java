/*
 * Tries the Basic, Android2 and GalaxyTab connectors in that order and returns the first connected
 * socket. When one connection method fails, the next one is tried.
 */
package com.alvatra.btprinter.bt.socketconnector.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.alvatra.btprinter.bt.socketconnector.BluetoothSocketConnector;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * This connector tries to use other implemented connectors until one of them works.
 */
public class AutoBluetoothSocketConnector implements BluetoothSocketConnector {
    /**
     * Null until the first call. It is then filled once and reused for every later call on this
     * instance.
     */
    private List<BluetoothSocketConnector> otherConnectors;

    @Override
    public BluetoothSocket getConnectedSocket(BluetoothDevice bluetoothDevice, UUID uuid) throws Exception {
        prepareOtherConnectorsIfNeeded();
        for (BluetoothSocketConnector connector : otherConnectors) {
            // An exception or a null result from one connector is dropped, so the next one gets
            // its turn.
            try {
                BluetoothSocket socket = connector.getConnectedSocket(bluetoothDevice, uuid);
                if (socket != null) {
                    return socket;
                }
            } catch (Exception ex) {
            }
        }

        // Reached only when all three connectors threw or returned null.
        throw new RuntimeException("Nie udało się ustanowić połączenia.");
    }

    private void prepareOtherConnectorsIfNeeded() {
        if (otherConnectors != null) {
            return;
        }

        otherConnectors = new ArrayList<>();
        otherConnectors.add(new BasicBluetoothSocketConnector());
        otherConnectors.add(new Android2BluetoothSocketConnector());
        otherConnectors.add(new GalaxyTabBluetoothSocketConnector());
    }
}
