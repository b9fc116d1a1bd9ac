/*
 * Notified once a connection is open, just before printing is launched.
 */
package com.alvatra.btprinter.ui.asynctasks.base;

public interface StartPrintingCallback {
    void onStartPrinting();
}
