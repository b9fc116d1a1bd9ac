/*
 * Receives a task's outcome: true with a null exception on success, or false with the caught
 * exception on failure.
 */
package com.alvatra.btprinter.ui.asynctasks.base;

public interface FinishCallback {
    void onFinished(Boolean result, Exception exception);
}
