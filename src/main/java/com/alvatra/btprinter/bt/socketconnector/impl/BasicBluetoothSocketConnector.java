/*
 * Opens a secure RFCOMM socket to the service record of ProjectConsts.MY_UUID on the given device,
 * connects it, and passes any failure on to the caller.
 */
package com.alvatra.btprinter.bt.socketconnector.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.alvatra.btprinter.bt.socketconnector.BluetoothSocketConnector;
import com.alvatra.btprinter.common.ProjectConsts;

import java.util.UUID;

public class BasicBluetoothSocketConnector implements BluetoothSocketConnector {

    @Override
    public BluetoothSocket getConnectedSocket(BluetoothDevice bluetoothDevice, UUID uuid) throws Exception {
        // Get a BluetoothSocket to connect with the given BluetoothDevice.
        BluetoothSocket socket = bluetoothDevice.createRfcommSocketToServiceRecord(ProjectConsts.MY_UUID);
        try {
            // Blocks until the connection is made or fails.
            socket.connect();
            return socket;
        } catch (Exception ex) {
            // The half-opened socket is freed before the error is rethrown. A caller such as
            // AutoBluetoothSocketConnector can then try another method.
            socket.close();
            throw ex;
        }
    }
}
