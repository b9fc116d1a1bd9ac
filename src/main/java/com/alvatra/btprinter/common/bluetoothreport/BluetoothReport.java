/*
 * Contract for a printable report: stream its file to a connected socket, pick the paired printer
 * name from settings, and name the file it reads.
 */
package com.alvatra.btprinter.common.bluetoothreport;

import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.alvatra.btprinter.common.model.Settings;

import java.io.IOException;

public interface BluetoothReport {
    public void writeDataToBluetoothDevice(Context context, BluetoothSocket bluetoothSocket) throws IOException;

    public String getUsedPrinterName(Settings settings);

    public String getReportShortFileName();
}
