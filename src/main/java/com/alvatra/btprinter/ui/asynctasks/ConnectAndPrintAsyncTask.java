/*
 * Opens a printer connection on a background thread, using Bluetooth or Wi-Fi according to the
 * channel the device report picks from freshly read settings. Back on the UI thread, it either
 * reports the failure or hands the open socket to a PrintAsyncTask. Any exception from the
 * background step is stored in a field rather than thrown, and onPostExecute checks that field to
 * choose the path. The start-printing callback fires just before the print task is launched. The
 * same finish callback is passed on, so on success the caller hears the final result from the
 * print task.
 */
package com.alvatra.btprinter.ui.asynctasks;

import android.content.Context;

import com.alvatra.btprinter.bt.utils.BluetoothUtils;
import com.alvatra.btprinter.bt.utils.WifiUtils;
import com.alvatra.btprinter.common.devicereport.DeviceReport;
import com.alvatra.btprinter.common.devicereport.DeviceSocket;
import com.alvatra.btprinter.common.logger.AppLogger;
import com.alvatra.btprinter.model.Settings;
import com.alvatra.btprinter.model.connectionchannel.ConnectionChannel;
import com.alvatra.btprinter.ui.asynctasks.base.AbstractPrinterAsyncTask;
import com.alvatra.btprinter.ui.asynctasks.base.StartPrintingCallback;

public class ConnectAndPrintAsyncTask extends AbstractPrinterAsyncTask<Void, Void, DeviceSocket> {

    private StartPrintingCallback startPrintingCallback;
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask makes the background thread's
     * writes visible to the UI-thread callback.
     */
    private Exception caughtException;

    public ConnectAndPrintAsyncTask(final Context context,
                                    final AppLogger logger,
                                    final DeviceReport deviceReport) {
        super(context, logger, deviceReport);
    }

    public void setStartPrintingCallback(StartPrintingCallback startPrintingCallback) {
        this.startPrintingCallback = startPrintingCallback;
    }

    @Override
    protected DeviceSocket doInBackground(Void... voids) {
        try {
            Settings settings = new Settings();
            settings.readParams(this.getContext());
            ConnectionChannel connectionChannel = this.getDeviceReport().getConnectionChannel(settings);
            // Calling equals on the constant means a null channel, or any value other than
            // BLUETOOTH, falls through to Wi-Fi.
            if (ConnectionChannel.BLUETOOTH.equals(connectionChannel)) {
                return BluetoothUtils.prepareConnectedSocket(this.getContext(), this.getDeviceReport());
            }
            return WifiUtils.prepareConnectedSocket(this.getContext(), this.getDeviceReport());
        } catch (Exception e) {
            this.caughtException = e;
            // On failure the socket reaching onPostExecute is null, and caughtException is what
            // marks the failure.
            return null;
        }
    }

    @Override
    protected void onPostExecute(DeviceSocket deviceSocket) {
        if (this.caughtException != null) {
            // The socket is null on this path, and safeClose skips null, so this does nothing
            // harmful.
            this.safeClose(deviceSocket);
            this.getLogger().error(caughtException);
            if (this.getFinishCallback() != null) {
                this.getFinishCallback().onFinished(false, caughtException);
            }
        } else {
            if (this.startPrintingCallback != null) {
                this.startPrintingCallback.onStartPrinting();
            }
            // Ownership of the open socket passes to the print task, which closes it when it
            // finishes. This task never closes it on success.
            PrintAsyncTask printAsyncTask = new PrintAsyncTask(this.getContext(), this.getLogger(), this.getDeviceReport(), deviceSocket);
            printAsyncTask.setFinishCallback(this.getFinishCallback());
            printAsyncTask.execute((Void) null);
        }
    }
}
