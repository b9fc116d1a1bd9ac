/*
 * Support shared by the report senders. It builds paths under the Report folder of external
 * storage, loads print parameters from params.txt once per helper instance, and writes bytes
 * followed by an optional pause.
 */
package com.alvatra.btprinter.common.bluetoothreport.helper;

import android.os.Environment;

import com.alvatra.btprinter.common.X2Serialized;
import com.alvatra.btprinter.common.bluetoothreport.BluetoothReport;
import com.alvatra.btprinter.common.model.PrintParams;

import java.io.IOException;
import java.io.OutputStream;

public class BluetoothReportHelper {

    /**
     * Set on the first getPrintParams call and reused by later calls on the same instance; other
     * instances load their own copy.
     */
    private PrintParams bufferedPrintParams;

    /**
     * An IOException is swallowed, and the new PrintParams is returned in whatever state it
     * reached, so callers get defaults rather than an error.
     */
    public PrintParams getPrintParams(BluetoothReport bluetoothReport) {
        if (bufferedPrintParams == null) {
            bufferedPrintParams = new PrintParams();
            try {
                String usedFileName = new BluetoothReportHelper().getParamsFileName();
                X2Serialized x2Serialized = new X2Serialized();
                x2Serialized.readFromFile(usedFileName);
                bufferedPrintParams.readParams(x2Serialized);
            } catch (IOException e) {
                //Cannot read data but there is no sense to show the error
            }
        }
        return bufferedPrintParams;
    }

    public void writeDataAndWait(OutputStream outputStream, byte[] buff, int offset, int totalLen, int sleepAfterWork) throws IOException {
        outputStream.write(buff, offset, totalLen);
        if (sleepAfterWork > 0) safeSleep(sleepAfterWork);
    }

    /**
     * Zero or negative times return at once; an interruption prints its stack trace and ends the
     * sleep early.
     */
    public void safeSleep(int sleepTimeMs) {
        if (sleepTimeMs <= 0) return;
        try {
            Thread.sleep(sleepTimeMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the external storage path plus /Report/ plus the short name, e.g. ending in
     * /Report/fiscal.dat for FiscalReport.
     */
    public String getReportFileName(BluetoothReport bluetoothReport) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Report/" + bluetoothReport.getReportShortFileName();

    }

    //Path of the print parameters file
    public String getParamsFileName() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Report/params.txt";
    }
}
