/*
 * Finds the paired Bluetooth printer named by the report and the saved Settings, and returns a
 * connected socket to it wrapped as a DeviceSocket. prepareConnectedSocket first checks that the
 * report file exists and that the device has a Bluetooth adapter. It then searches the bonded
 * devices through getPairedDevices, stops any discovery, and lets the connector picked by the
 * connection mode open the socket. Each failure is thrown as an exception whose message comes from
 * string resources.
 */
package com.alvatra.btprinter.bt.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import com.alvatra.btprinter.R;
import com.alvatra.btprinter.common.ProjectConsts;
import com.alvatra.btprinter.common.devicereport.DeviceReport;
import com.alvatra.btprinter.common.devicereport.DeviceSocket;
import com.alvatra.btprinter.common.helper.PrintParamsHelper;
import com.alvatra.btprinter.model.Settings;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Set;

/**
 * It contains utility methods to access Bluetooth and a socket to a desired printer.
 */
public class BluetoothUtils {

    /**
     * Throws when there is no adapter. When Bluetooth is off, it asks the user to turn it on and
     * returns null, so this call yields no devices.
     */
    public static Set<BluetoothDevice> getPairedDevices(Context context) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            throw new RuntimeException(context.getString(R.string.error_no_bt_manager));
        } else if (!mBluetoothAdapter.isEnabled()) {
            // Bluetooth is not enabled :)
            context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return null;
        } else {
            return mBluetoothAdapter.getBondedDevices();
        }
    }

    /**
     * Caller is responsible to manage asynchronously calling this method.
     */
    public static DeviceSocket prepareConnectedSocket(Context context,
                                                      DeviceReport deviceReport)
            throws Exception {

        // Settings are read again on every call rather than kept between prints.
        PrintParamsHelper helper = new PrintParamsHelper();
        Settings settings = new Settings();
        settings.readParams(context);

        // Only the file's existence is checked here; the file is not opened.
        String fileToPrint = helper.getReportFileName(deviceReport);
        File f = new File(fileToPrint);
        if (!f.exists()) {
            throw new IOException(context.getString(R.string.error_no_such_file)+":"+fileToPrint);
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            throw new IOException(context.getString(R.string.error_no_bt_manager));
        }

        BluetoothDevice device = null;
        // A null result (Bluetooth off) or an empty set leaves device as null, which ends in the
        // not-found error below.
        Set<BluetoothDevice> pairedDevices = getPairedDevices(context);
        String searchedPrinterName = deviceReport.getUsedPrinterName(settings);
        if (pairedDevices != null && pairedDevices.size() > 0) {
            for (BluetoothDevice d : pairedDevices) {
                // The first case-insensitive name match wins. A printer paired as "PRINTER01"
                // matches a setting of "printer01", and a device with no name never matches.
                if (searchedPrinterName.equalsIgnoreCase(d.getName())) {
                    device = d;
                    break;
                }
            }
        }
        if (device == null) {
            throw new IOException(context.getString(R.string.error_bt_device_not_found)+":"+searchedPrinterName);
        }

        // Cancel discovery is good idea
        if (mBluetoothAdapter.isDiscovering()) {
            // A discovery scan that is still running competes with the connection attempt and
            // slows it.
            mBluetoothAdapter.cancelDiscovery();
        }

        // The connection mode in Settings picks the BluetoothSocketConnector. The call blocks
        // until it connects or throws, which is why callers must run this method off the main
        // thread.
        final BluetoothSocket bluetoothSocket = settings.getConnectionMode().getBtConnector().getConnectedSocket(device, ProjectConsts.MY_UUID);

        // Every getOutputStream call asks the Bluetooth socket again. close shuts the socket, and
        // its streams with it.
        return new DeviceSocket() {
            @Override
            public OutputStream getOutputStream() throws IOException {
                return bluetoothSocket.getOutputStream();
            }

            @Override
            public void close() throws IOException {
                bluetoothSocket.close();
            }
        };
    }

}
