/*
 * Turns a Bluetooth device and service UUID into a connected socket, or throws.
 */
package com.alvatra.btprinter.bt.socketconnector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.util.UUID;

public interface BluetoothSocketConnector {
    public BluetoothSocket getConnectedSocket(BluetoothDevice bluetoothDevice, UUID uuid) throws Exception;
}
