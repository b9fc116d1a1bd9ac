/*
 * Builds an RFCOMM socket to the device on channel 1 by calling its createRfcommSocket(int) method
 * through reflection, then connects it and returns the connected socket.
 */
package com.alvatra.btprinter.bt.socketconnector.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.alvatra.btprinter.bt.socketconnector.BluetoothSocketConnector;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class Android2BluetoothSocketConnector implements BluetoothSocketConnector {

	@Override
	public BluetoothSocket getConnectedSocket(BluetoothDevice device, UUID uuid)
			throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException, IOException {
		BluetoothSocket ret;
		// getMethod throws NoSuchMethodException when the device class has no public
		// createRfcommSocket(int).
		Method m = device.getClass().getMethod("createRfcommSocket",int.class);
		ret = (BluetoothSocket) m.invoke(device, 1);

		try {
			ret.connect();
		}catch (Exception e){
			// Closing before rethrowing keeps a socket from a failed connect from staying open.
			ret.close();
			throw e;
		}

		return ret;
	}

}
