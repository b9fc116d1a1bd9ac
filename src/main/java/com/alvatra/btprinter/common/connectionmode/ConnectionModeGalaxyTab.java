/*
 * Opens an insecure RFCOMM socket on channel 1 by reflectively calling the device's
 * createInsecureRfcommSocket(int), then connects and returns it, closing the socket and rethrowing
 * if the connect fails.
 */
package com.alvatra.btprinter.common.connectionmode;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.alvatra.btprinter.common.connectionmode.base.ConnectionMode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class ConnectionModeGalaxyTab extends ConnectionMode {

	public ConnectionModeGalaxyTab() {
		super("Tryb Galaxy Tab");
	}

	@Override
	public BluetoothSocket getConnectedSocket(BluetoothDevice device, UUID uuid)
			throws IOException, SecurityException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		BluetoothSocket ret;
		Method m = device.getClass().getMethod("createInsecureRfcommSocket", int.class);
		// invoke wraps any exception thrown by the target method in InvocationTargetException,
		// which is why that type is in the throws clause.
		ret = (BluetoothSocket) m.invoke(device, 1);

		try {
			ret.connect();
		}catch (Exception e){
			ret.close();
			throw e;
		}

		return ret;
	}

}
