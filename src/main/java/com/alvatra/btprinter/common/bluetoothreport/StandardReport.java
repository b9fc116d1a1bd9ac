/*
 * Streams a plain report file to the standard printer in fixed-size chunks. Settings read from the
 * context supply a small delay after every chunk. They also supply a big delay before the first
 * chunk, and again each time more than ProjectConsts.BT_SEND_DATA_EXTRA_DELAY_BYTES bytes have
 * been sent since the last big delay.
 */
package com.alvatra.btprinter.common.bluetoothreport;

import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.alvatra.btprinter.common.ProjectConsts;
import com.alvatra.btprinter.common.bluetoothreport.helper.BluetoothReportHelper;
import com.alvatra.btprinter.common.model.Settings;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StandardReport implements BluetoothReport {

    @Override
    public void writeDataToBluetoothDevice(Context context, BluetoothSocket bluetoothSocket) throws IOException {

        BluetoothReportHelper bluetoothReportHelper = new BluetoothReportHelper();
        Settings settings = new Settings();
        settings.readParams(context);
        byte[] packetBuffer; //reusable buffer for packets

        String usedFileName = bluetoothReportHelper.getReportFileName(this);
        // One buffer is reused for every read, so each write sends at most MAX_BT_DATA_PACKET_SIZE
        // bytes.
        packetBuffer = new byte[ProjectConsts.MAX_BT_DATA_PACKET_SIZE];
        int readLen;

        try (InputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(usedFileName))) {
            try (OutputStream bluetoothOutputStream = bluetoothSocket.getOutputStream()) {
                int packetSum = 0;            //total amount of sent bytes
                int lastCheckSum = 0;         //total amount of sent bytes at the last extra delay
                bluetoothReportHelper.safeSleep(settings.getStandardPrinterBigDelay());

                //Send BT data packets one by one
                while ((readLen = bufferedInputStream.read(packetBuffer, 0, ProjectConsts.MAX_BT_DATA_PACKET_SIZE)) > 0) {
                    // Only readLen bytes are written, since a read can fill the buffer partly;
                    // read returns -1 at end of file, which ends the loop.
                    bluetoothReportHelper.writeDataAndWait(bluetoothOutputStream, packetBuffer, 0, readLen, settings.getStandardPrinterSmallDelay());
                    packetSum += readLen;
                    // The test is strict, so the big delay comes once the bytes since the last one
                    // exceed the threshold. Setting lastCheckSum to the current total starts the
                    // next interval from here, so overshoot does not carry over.
                    if (packetSum - lastCheckSum > ProjectConsts.BT_SEND_DATA_EXTRA_DELAY_BYTES) { //extra delay after every BT_SEND_DATA_EXTRA_DELAY_BYTES bytes sent
                        bluetoothReportHelper.safeSleep(settings.getStandardPrinterBigDelay());
                        lastCheckSum = packetSum;
                    }
                }
            }
        }
    }

    @Override
    public String getUsedPrinterName(Settings settings) {
        // Standard reports go to the general device name, not the fiscal one.
        return settings.getDeviceName();
    }

    @Override
    public String getReportShortFileName() {
        return "report.txt";
    }
}
