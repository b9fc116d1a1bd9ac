/*
 * Connects to a device through the platform's createRfcommSocketToServiceRecord call, using the
 * service UUID in ProjectConsts.MY_UUID, and returns the connected socket; this mode sits at index
 * 0 of ConnectionModes.
 */
package com.alvatra.btprinter.common.connectionmode;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.alvatra.btprinter.common.ProjectConsts;
import com.alvatra.btprinter.common.connectionmode.base.ConnectionMode;

import java.io.IOException;
import java.util.UUID;

public class ConnectionModeAndroidBase extends ConnectionMode {

    ConnectionModeAndroidBase() {
        super("Tryb podstawowy");
    }

    @Override
    public BluetoothSocket getConnectedSocket(final BluetoothDevice device, UUID uuid) throws IOException {
        BluetoothSocket ret = device.createRfcommSocketToServiceRecord(ProjectConsts.MY_UUID);

        try {
            ret.connect();
        }catch (Exception e){
            // Closed before rethrowing so a failed attempt does not keep the socket open.
            ret.close();
            throw e;
        }

        return ret;
    }

}
