/*
 * One kind of printable report: how its file is streamed to an open device socket, and which
 * printer name, address, port, channel and packet size to use, plus its file name.
 */
package com.alvatra.btprinter.common.devicereport;

import android.content.Context;

import com.alvatra.btprinter.model.Settings;
import com.alvatra.btprinter.model.connectionchannel.ConnectionChannel;

import java.io.IOException;

public interface DeviceReport {
    void writeDataToDeviceSocket(Context context, DeviceSocket deviceSocket) throws IOException;

    String getUsedPrinterName(Settings settings);

    String getUsedPrinterIPAddress(Settings settings);

    int getUsedPrinterPort(Settings settings);

    ConnectionChannel getConnectionChannel(Settings settings);

    int getPacketSize(Settings settings);

    String getReportShortFileName();
}
