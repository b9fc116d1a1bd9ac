/*
 * Base for the printer tasks, holding the context, logger and device report given at construction
 * plus an optional finish callback set afterwards. Subclasses reach these through the getters.
 * safeClose ignores null and prints an IOException's stack trace instead of rethrowing, so cleanup
 * in onPostExecute never throws that exception outward.
 */
package com.alvatra.btprinter.ui.asynctasks.base;

import android.content.Context;
import android.os.AsyncTask;

import com.alvatra.btprinter.common.devicereport.DeviceReport;
import com.alvatra.btprinter.common.logger.AppLogger;

import java.io.Closeable;
import java.io.IOException;

public abstract class AbstractPrinterAsyncTask<PARAM, PROGRESS, RESULT> extends AsyncTask<PARAM, PROGRESS, RESULT> {

    private final Context context;
    private final AppLogger logger;
    private final DeviceReport deviceReport;
    /**
     * Read by subclasses in onPostExecute, so it must be set before the task finishes. Null means
     * nobody is notified, and every caller checks for it.
     */
    private FinishCallback finishCallback;

    protected AbstractPrinterAsyncTask(final Context context,
                                       final AppLogger logger,
                                       final DeviceReport deviceReport) {
        this.context = context;
        this.logger = logger;
        this.deviceReport = deviceReport;

    }

    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    protected void safeClose(Closeable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    protected DeviceReport getDeviceReport() {
        return deviceReport;
    }

    protected AppLogger getLogger() {
        return logger;
    }

    protected Context getContext() {
        return context;
    }

    public FinishCallback getFinishCallback() {
        return finishCallback;
    }
}
