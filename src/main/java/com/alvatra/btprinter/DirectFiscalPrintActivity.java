/*
 * Shows a progress screen, makes sure the app can read external storage, then starts one
 * ConnectAndPrintAsyncTask with a FiscalReport. The screen closes itself once that task reports
 * that it has finished. Each start of the screen either asks for the permission or prints at once.
 * A granted answer to that request also leads to printing, while any other answer closes the
 * screen. A static flag, shared by every instance of this class in the process, stops a second
 * task from starting while one is still running.
 */
package com.alvatra.btprinter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alvatra.btprinter.common.devicereport.FiscalReport;
import com.alvatra.btprinter.common.logger.Logger4Activity;
import com.alvatra.btprinter.ui.asynctasks.ConnectAndPrintAsyncTask;

public class DirectFiscalPrintActivity extends Activity {
    /**
     * Its first entry is compared with the first permission in the request result.
     */
    private static String[] requestedPermissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE};
    private static boolean isPrintingInProgress = false;
    private static final int storagePermissionRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_progress_dialog);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This is checked on every start, because the user can withdraw the permission while the
        // screen is away.
        boolean needsPermissionRequest =
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED;
        if (needsPermissionRequest) {
            ActivityCompat.requestPermissions(this, requestedPermissions, storagePermissionRequestCode);
        } else {
            directPrint();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is looked at. A denial, or a cancelled request that gives empty
        // arrays, ends the screen without printing.
        if (permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(requestedPermissions[0])
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            directPrint();
        } else {
            finish();
        }
    }


    private void directPrint() {
        Logger4Activity appLogger = new Logger4Activity(this);
        // onStart can run again while a task is still working, and this guard stops a second
        // connection. The flag is static, so it also covers a new instance of this activity.
        if (isPrintingInProgress) {
            return;
        }
        isPrintingInProgress = true;

        FiscalReport deviceReport = new FiscalReport();

        final TextView label = findViewById(R.id.lb_print_progress);
        if (label != null) {
            label.setText(R.string.connecting);
        }

        ConnectAndPrintAsyncTask printtask = new ConnectAndPrintAsyncTask(this, appLogger, deviceReport);
        // Switches the label from the connecting text to the printing text when the task begins to
        // send data.
        printtask.setStartPrintingCallback(() -> {
            if (label != null) {
                label.setText(R.string.printing);
            }
        });
        // Runs whatever the result is. It clears the flag so that a later start can print again,
        // then closes the screen.
        printtask.setFinishCallback((result, errorMessage) -> {
            isPrintingInProgress = false;
            finish();
        });
        printtask.execute((Void) null);
    }
}
