/*
 * Runs the print activities from start to finish against Robolectric's shadow Bluetooth and a
 * local TCP server. Each test pairs printers, stores settings, writes a report file, starts the
 * activity, and then reads what the printer got. Bluetooth output comes from AppTest's received,
 * the sink of the basic mode's shadow socket. WiFi output comes from a real socket accepted on
 * loopback. Other tests cover fiscal framing, rotation, fallback connection modes, and the error
 * and permission paths that end the activity without sending anything.
 */
package com.alvatra.btprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.alvatra.btprinter.common.ProjectConsts;
import com.alvatra.btprinter.model.Settings;
import com.alvatra.btprinter.model.connectionmode.ConnectionModes;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

public class PrintTest extends AppTest {
    /**
     * These are the framing bytes the tests expect: documents run from ESC 'P' to ESC '\\', Posnet
     * documents from STX to ETX, and ENQ follows each sent document.
     */
    private static final byte ESC = 0x1B, STX = 0x02, ETX = 0x03, ENQ = 0x05;

    /**
     * The letters A to Z repeat, so a byte lost or moved at any offset changes the compared array;
     * report(28) is A through Z, then A, B.
     */
    private static byte[] report(int length) {
        byte[] report = new byte[length];
        for (int i = 0; i < length; i++) {
            report[i] = (byte) ('A' + i % 26);
        }
        return report;
    }

    @Test
    public void printsTheReportOverBluetooth() throws Exception {
        BluetoothDevice printer = pair("Other", "Printer");
        // The stored name is upper case and the device is "Printer", so the lookup is expected to
        // ignore case. "Other" is paired first, so the lookup cannot just take the first device.
        settings("PRINTER", "").storeParams(app);
        byte[] report = report(600);
        writeReportFile("report.txt", report);

        DirectPrintActivity activity = start(DirectPrintActivity.class);

        assertArrayEquals(report, IOUtils.toByteArray(received(printer)));
        assertTrue(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void printsTheReportOverWifi() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 1 covers the single
        // connection; the chosen port then goes into the settings.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Settings settings = settings("", "");
            settings.setConnectionChannelByName("WIFI");
            settings.setStandardPrinterIp("127.0.0.1");
            settings.setStandardPrinterPort(server.getLocalPort());
            // With 1000-byte packets, the 10000-byte report needs several packets, so the
            // comparison also checks that they arrive in order.
            settings.setWifiPackageSize(1000);
            settings.storeParams(app);
            byte[] report = report(10000);
            writeReportFile("report.txt", report);

            DirectPrintActivity activity = start(DirectPrintActivity.class);

            // Accept runs after start has already run the print tasks, so the connection waits in
            // the backlog. toByteArray reads until the app's side of the socket is closed.
            try (Socket printer = server.accept(); InputStream in = printer.getInputStream()) {
                assertArrayEquals(report, IOUtils.toByteArray(in));
            }
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void fiscalPrintSendsOnlyTheFramedDocuments() throws Exception {
        BluetoothDevice printer = pair("Printer", "Fiscal");
        settings("Printer", "Fiscal").storeParams(app);
        // The file has bytes outside any frame ('x', CR LF, 'y'). Only the three ESC 'P' ... ESC
        // '\\' frames should arrive, each followed by ENQ.
        writeReportFile("fiscal.dat", new byte[]{'x', ESC, 'P', '1', ESC, '\\', '\r', '\n',
                ESC, 'P', '2', ESC, '\\', ESC, 'P', '3', ESC, '\\', 'y'});

        start(DirectFiscalPrintActivity.class);

        assertArrayEquals(new byte[]{ESC, 'P', '1', ESC, '\\', ENQ, ESC, 'P', '2', ESC, '\\', ENQ,
                ESC, 'P', '3', ESC, '\\', ENQ}, IOUtils.toByteArray(received(printer)));

        // Posnet frames documents with STX ... ETX and sends no ENQ.
        ShadowBluetoothDevice.reset();
        // Posnet_Protocol=1 switches the same activity to STX/ETX framing. The ESC 'P' and ESC
        // '\\' around the frames and the newline between them are expected to be dropped.
        writeReportFile("params.txt", "Posnet_Protocol=1\n".getBytes());
        writeReportFile("fiscal.dat", new byte[]{ESC, 'P', STX, '1', ETX, '\n', STX, '2', ETX, ESC, '\\'});

        start(DirectFiscalPrintActivity.class);

        assertArrayEquals(new byte[]{STX, '1', ETX, STX, '2', ETX}, IOUtils.toByteArray(received(printer)));
    }

    @Test
    public void rotatingThePrintScreenStillClosesItWhenThePrintEnds() throws Exception {
        BluetoothDevice printer = pair("Printer");
        settings("Printer", "").storeParams(app);
        byte[] report = report(10);
        writeReportFile("report.txt", report);
        // The controller is built by hand instead of through start, so the rotation comes before
        // runTasks finishes the print tasks.
        ActivityController<DirectPrintActivity> screen = Robolectric.buildActivity(DirectPrintActivity.class).setup();
        Configuration rotated = new Configuration(app.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;

        screen.configurationChange(rotated);
        runTasks();

        assertArrayEquals(report, IOUtils.toByteArray(received(printer)));
        // isFinishing is read from the activity that the controller holds after the configuration
        // change.
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void otherModesConnectWhenTheBasicOneFails() throws Exception {
        BluetoothDevice printer = pair("Printer");
        writeReportFile("report.txt", report(100));
        for (int mode = 0; mode < 4; mode++) {
            ShadowBluetoothDevice.reset();
            ShadowToast.reset();
            // A basic-mode socket is created and closed first, so the basic mode's connect is
            // expected to fail, while the other modes still reach the printer.
            printer.createRfcommSocketToServiceRecord(ProjectConsts.MY_UUID).close();
            Settings settings = settings("Printer", "");
            settings.setConnectionMode(ConnectionModes.getInstance().getConnectionModeByIndex(mode));
            settings.storeParams(app);

            start(DirectPrintActivity.class);

            String error = ShadowToast.getTextOfLatestToast();
            // The message names the mode and the toast text. A toast marks an error and is
            // expected only for mode 0.
            assertEquals("mode " + mode + ": " + error, mode == 0, error != null);
        }
    }

    @Test
    public void errorsEndThePrintWithNothingSent() throws Exception {
        BluetoothDevice printer = pair("Printer");
        settings("Printer", "Fiscal").storeParams(app);

        // No report file exists yet, so the plain print should end with a toast that contains
        // "Brak pliku".
        assertTrue(start(DirectPrintActivity.class).isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Brak pliku"));

        // A fiscal file now exists but no device named "Fiscal" is paired, so this run should also
        // end on a toast, and the printer gets nothing from either run.
        writeReportFile("fiscal.dat", new byte[]{ESC, 'P', ESC, '\\'});
        assertTrue(start(DirectFiscalPrintActivity.class).isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Nie znaleziono sparowanej drukarki:Fiscal"));
        assertEquals(0, received(printer).available());
    }

    @Test
    public void deniedStoragePermissionJustClosesTheActivity() throws Exception {
        BluetoothDevice printer = pair("Printer");
        settings("Printer", "").storeParams(app);
        writeReportFile("report.txt", report(10));
        // Denying here overrides the grant made in setUpHost.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        DirectPrintActivity activity = start(DirectPrintActivity.class);
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The denial is delivered by hand with request code 1 and the exact permissions the
        // activity asked for.
        activity.onRequestPermissionsResult(1, requested, new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(requested));
        assertEquals(0, received(printer).available());
    }
}
