/*
 * Writes the device report's data to an already connected socket on a background thread. Back on
 * the UI thread, it closes the socket, logs any failure and passes the outcome to the finish
 * callback. The result is true only when the write returns without throwing. An exception yields
 * false and is kept in a field, so the callback receives both the flag and the cause.
 */
package com.alvatra.btprinter.ui.asynctasks;

import android.content.Context;

import com.alvatra.btprinter.common.devicereport.DeviceReport;
import com.alvatra.btprinter.common.devicereport.DeviceSocket;
import com.alvatra.btprinter.common.logger.AppLogger;
import com.alvatra.btprinter.ui.asynctasks.base.AbstractPrinterAsyncTask;

public class PrintAsyncTask extends AbstractPrinterAsyncTask<Void, Void, Boolean> {

    private final DeviceSocket deviceSocket;
    private Exception caughtException;

    public PrintAsyncTask(final Context context,
                          final AppLogger logger,
                          final DeviceReport deviceReport,
                          final DeviceSocket deviceSocket) {
        super(context, logger, deviceReport);
        this.deviceSocket = deviceSocket;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            this.getDeviceReport().writeDataToDeviceSocket(this.getContext(), this.deviceSocket);
            return true;
        } catch (Exception e) {
            this.caughtException = e;
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Closed first on both success and failure, so the connection is released before the
        // callback runs.
        safeClose(this.deviceSocket);
        if (caughtException != null) {
            this.getLogger().error(caughtException);
        }
        if (this.getFinishCallback() != null) {
            this.getFinishCallback().onFinished(result, caughtException);
        }
    }
}
