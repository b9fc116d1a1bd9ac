/*
 * Opens a TCP connection to the printer address and port that the report reads from the saved
 * Settings, and returns it as a DeviceSocket. Before connecting, it checks that the report file
 * exists.
 */
package com.alvatra.btprinter.bt.utils;

import android.content.Context;

import com.alvatra.btprinter.R;
import com.alvatra.btprinter.common.devicereport.DeviceReport;
import com.alvatra.btprinter.common.devicereport.DeviceSocket;
import com.alvatra.btprinter.common.helper.PrintParamsHelper;
import com.alvatra.btprinter.model.Settings;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class WifiUtils {

    /**
     * Caller is responsible to manage asynchronously calling this method.
     */
    public static DeviceSocket prepareConnectedSocket(Context context,
                                                      DeviceReport deviceReport)
            throws Exception {

        PrintParamsHelper helper = new PrintParamsHelper();
        Settings settings = new Settings();
        settings.readParams(context);

        String fileToPrint = helper.getReportFileName(deviceReport);
        File f = new File(fileToPrint);
        // Checked before connecting, so a missing report fails without touching the network.
        if (!f.exists()) {
            throw new IOException(context.getString(R.string.error_no_such_file)+":"+fileToPrint);
        }

        String printerIP = deviceReport.getUsedPrinterIPAddress(settings);
        int printerPort = deviceReport.getUsedPrinterPort(settings);
        // The constructor connects at once and blocks, so it must not run on the main thread,
        // where Android rejects network calls. An unknown host or a refused connection throws an
        // IOException here.
        final Socket socket = new Socket(printerIP, printerPort);
        return new DeviceSocket() {
            // Fetched on first use and then reused, so every caller writes to the same stream.
            private OutputStream outputStream;

            @Override
            public OutputStream getOutputStream() throws IOException {
                if (outputStream == null) {
                    outputStream = socket.getOutputStream();
                }
                return outputStream;
            }

            @Override
            public void close() throws IOException {
                // Closing the socket also closes the stream handed out above.
                socket.close();
            }
        };
    }

}
