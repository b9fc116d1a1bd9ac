/*
 * Finds the paired printer a report should go to and returns a connected socket for it. It checks,
 * in order, that the report file exists, that an adapter exists, and that a paired device's name
 * matches the report's printer name. Each failed check throws an IOException with a localized
 * message. Discovery is then cancelled, and the settings' connection mode opens the socket with
 * ProjectConsts.MY_UUID.
 */
package com.alvatra.btprinter.common.bluetoothreport.helper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.alvatra.btprinter.R;
import com.alvatra.btprinter.common.BluetoothUtils;
import com.alvatra.btprinter.common.ProjectConsts;
import com.alvatra.btprinter.common.bluetoothreport.BluetoothReport;
import com.alvatra.btprinter.common.model.Settings;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;

public class BluetoothConnector {

    public BluetoothSocket prepareConnectedSocket(Context context, BluetoothReport bluetoothReport) throws IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        BluetoothReportHelper bluetoothReportHelper = new BluetoothReportHelper();
        Settings settings = new Settings();
        settings.readParams(context);

        String usedFileName = bluetoothReportHelper.getReportFileName(bluetoothReport);
        File reportFile = new File(usedFileName);
        // Checked before any Bluetooth work, so a missing file fails at once with its full path in
        // the message.
        if (!reportFile.exists())
            throw new IOException(context.getString(R.string.error_no_such_file) + ":" + usedFileName);

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null)
            throw new IOException(context.getString(R.string.error_no_bt_manager)); //no bluetooth support

        // Null means Bluetooth was off and an enable request was started; that case ends in the
        // device-not-found error below.
        Set<BluetoothDevice> boundedPrinters = BluetoothUtils.getPairedDevices(context);
        BluetoothDevice foundDevice = null;
        String usedPrinterName = bluetoothReport.getUsedPrinterName(settings);

        if (boundedPrinters != null && boundedPrinters.size() > 0) {
            for (BluetoothDevice bluetoothDevice : boundedPrinters) {
                // Names are compared ignoring case, and the first match wins. A device whose name
                // is null never matches, since equalsIgnoreCase returns false for null.
                if (usedPrinterName.equalsIgnoreCase(bluetoothDevice.getName())) {
                    foundDevice = bluetoothDevice;
                    break;
                }
            }
        }

        if (foundDevice == null)
            throw new IOException(context.getString(R.string.error_bt_device_not_found) + ":" + usedPrinterName);

        if (bluetoothAdapter.isDiscovering()) bluetoothAdapter.cancelDiscovery();

        return settings.getConnectionMode().getConnectedSocket(foundDevice, ProjectConsts.MY_UUID);
    }
}
