/*
 * Tries each other registered connection mode in the order ConnectionModes lists them and returns
 * the first connected socket, so a caller need not know which method the device accepts.
 */
package com.alvatra.btprinter.common.connectionmode;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.alvatra.btprinter.common.connectionmode.base.ConnectionMode;

import java.io.IOException;
import java.util.UUID;

public class ConnectionModeAuto extends ConnectionMode {

	public ConnectionModeAuto() {
		super("Tryb automatyczny");
	}

	@Override
	public BluetoothSocket getConnectedSocket(BluetoothDevice device, UUID uuid)
			throws IOException {
		// A failing mode's exception is swallowed and the next mode is tried; only when every
		// other mode throws or returns null is the RuntimeException below thrown.
		for (ConnectionMode mode : ConnectionModes.getInstance().getAllConnectionModes()) {
			if(!getClass().equals(mode.getClass())){ //skip itself
				try{ 
					BluetoothSocket socket = mode.getConnectedSocket(device, uuid);
					if(socket!=null) { return socket; }
				}catch(Exception e){
					// try the next mode
				}
			}
		}

		throw new RuntimeException("Nie udało się ustanowić połączenia.");
	}

}
