package com.alvatra.btprinter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Environment;
import android.os.Looper;

import com.alvatra.btprinter.common.ProjectConsts;
import com.alvatra.btprinter.model.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The host's side of the app's tests: Bluetooth on, storage readable, report files, paired
 * printers, stored settings, and the print tasks run to their end.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    private final PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void setUpHost() {
        ShadowPausedAsyncTask.overrideExecutor(executor);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDownHost() {
        executor.shutdownNow();
    }

    /** Pairs printers with these names and returns the first. */
    protected static BluetoothDevice pair(String... names) {
        Set<BluetoothDevice> devices = new LinkedHashSet<>();
        for (int i = 0; i < names.length; i++) {
            BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:5" + i);
            shadowOf(device).setName(names[i]);
            devices.add(device);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(devices);
        return devices.iterator().next();
    }

    /** Settings for these printers with no send delays; the caller stores them. */
    protected static Settings settings(String deviceName, String fiscalDeviceName) {
        Settings settings = new Settings();
        settings.setDeviceName(deviceName);
        settings.setFiscalDeviceName(fiscalDeviceName);
        settings.setStandardPrinterSmallDelay(0);
        settings.setStandardPrinterBigDelay(0);
        return settings;
    }

    protected static void writeReportFile(String name, byte[] content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "Report/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    /** Starts the activity and runs the print tasks that it starts. */
    protected <T extends Activity> T start(Class<T> activityClass) {
        T activity = Robolectric.buildActivity(activityClass).setup().get();
        runTasks();
        return activity;
    }

    protected void runTasks() {
        do {
            executor.runAll();
            idle();
        } while (executor.hasQueuedTasks());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the printer receives through the socket of the basic connection mode. */
    protected static PipedInputStream received(BluetoothDevice printer) throws IOException {
        return shadowOf(printer.createRfcommSocketToServiceRecord(ProjectConsts.MY_UUID)).getOutputStreamSink();
    }
}
