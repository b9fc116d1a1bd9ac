/*
 * Streams the standard report file to the configured printer in packets, pacing the output with
 * delays read from Settings. After one initial big delay, it writes chunks of getPacketSize bytes
 * with the small delay after each. Another big delay is added whenever more than
 * SEND_DATA_EXTRA_DELAY_BYTES have gone out since the last one. Printer name, address, port and
 * channel all come from Settings.
 */
package com.alvatra.btprinter.common.devicereport;

import android.content.Context;

import com.alvatra.btprinter.common.ProjectConsts;
import com.alvatra.btprinter.common.helper.IOHelper;
import com.alvatra.btprinter.common.helper.PrintParamsHelper;
import com.alvatra.btprinter.model.Settings;
import com.alvatra.btprinter.model.connectionchannel.ConnectionChannel;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StandardReport implements DeviceReport {
    @Override
    public void writeDataToDeviceSocket(Context context, DeviceSocket deviceSocket) throws IOException {
        IOHelper ioHelper = new IOHelper();
        PrintParamsHelper printParamsHelper = new PrintParamsHelper();
        Settings settings = new Settings();
        settings.readParams(context);
        String fileName = printParamsHelper.getReportFileName(this);
        // Bluetooth uses the fixed Bluetooth packet size; any other channel uses the Wi-Fi package
        // size from settings.
        int dataLen = getPacketSize(settings);
        byte[] bytes = new byte[dataLen];
        try (InputStream fis = new BufferedInputStream(new FileInputStream(fileName));
             OutputStream os = deviceSocket.getOutputStream()) {
            ioHelper.safeSleep(settings.getStandardPrinterBigDelay());
            int bytesReaded;
            int totalBytes = 0;
            int totalBytesExtra = 0;
            while (true) {
                // A non-positive count, such as -1 at end of file, ends the loop.
                bytesReaded = fis.read(bytes, 0, dataLen);
                if (bytesReaded > 0) {
                    ioHelper.writeDataAndWait(os, bytes, 0, bytesReaded, settings.getStandardPrinterSmallDelay());
                    totalBytes += bytesReaded;
                    // With 256-byte packets the extra pause first happens at 4352 bytes (17
                    // packets, since 4096 is not greater than 4096), then again at 8704.
                    if (totalBytes - totalBytesExtra > ProjectConsts.SEND_DATA_EXTRA_DELAY_BYTES) {
                        ioHelper.safeSleep(settings.getStandardPrinterBigDelay());
                        totalBytesExtra = totalBytes;
                    }
                } else {
                    break;
                }
            }
        }
    }

    @Override
    public String getUsedPrinterName(Settings settings) {
        return settings.getDeviceName();
    }

    @Override
    public String getUsedPrinterIPAddress(Settings settings) {
        return settings.getStandardPrinterIp();
    }

    @Override
    public int getUsedPrinterPort(Settings settings) {
        return settings.getStandardPrinterPort();
    }

    @Override
    public ConnectionChannel getConnectionChannel(Settings settings) {
        return settings.getConnectionChannel();
    }

    @Override
    public int getPacketSize(Settings settings) {
        return ConnectionChannel.BLUETOOTH.equals(getConnectionChannel(settings)) ? ProjectConsts.BT_DATA_PACKET_SIZE : settings.getWifiPackageSize();
    }

    @Override
    public String getReportShortFileName() {
        return "report.txt";
    }
}
