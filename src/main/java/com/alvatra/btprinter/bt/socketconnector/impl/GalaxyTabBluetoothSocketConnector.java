/*
 * Connects through an insecure RFCOMM socket on a fixed channel rather than a service record
 * lookup, so the uuid argument plays no part.
 */
package com.alvatra.btprinter.bt.socketconnector.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.alvatra.btprinter.bt.socketconnector.BluetoothSocketConnector;

import java.lang.reflect.Method;
import java.util.UUID;

public class GalaxyTabBluetoothSocketConnector implements BluetoothSocketConnector {
    @Override
    public BluetoothSocket getConnectedSocket(BluetoothDevice bluetoothDevice, UUID uuid) throws Exception {
        // Hidden API, reached through reflection: insecure RFCOMM socket on channel 1
        Method m = bluetoothDevice.getClass().getMethod("createInsecureRfcommSocket", int.class);
        BluetoothSocket socket = (BluetoothSocket) m.invoke(bluetoothDevice, 1);

        try {
            socket.connect();
            return socket;
        } catch (Exception ex) {
            // Closes the socket before rethrowing, so a failed attempt keeps no connection open.
            socket.close();
            throw ex;
        }
    }
}
