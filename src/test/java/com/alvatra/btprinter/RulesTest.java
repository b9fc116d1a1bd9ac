/*
 * Checks parsing and clamping rules in isolation. These cover X2Serialized reading, FiscalReport's
 * copy count, the limits Settings applies to stored preferences, ConnectionModes index fallbacks,
 * and the toast that a Logger4Activity warning shows.
 */
package com.alvatra.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.alvatra.btprinter.common.X2Serialized;
import com.alvatra.btprinter.common.devicereport.DeviceSocket;
import com.alvatra.btprinter.common.devicereport.FiscalReport;
import com.alvatra.btprinter.common.logger.Logger4Activity;
import com.alvatra.btprinter.model.Settings;
import com.alvatra.btprinter.model.connectionchannel.ConnectionChannel;
import com.alvatra.btprinter.model.connectionmode.ConnectionModeAuto;
import com.alvatra.btprinter.model.connectionmode.ConnectionModes;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class RulesTest extends AppTest {
    @Test
    public void x2SerializedSkipsCommentsSplitsAtTheFirstEqualsAndKeepsTheFirstArrayValue() throws IOException {
        // One line per parsing case: comment-like lines, extra '=' signs, a repeated array key
        // with a blank first entry, padded, word and negative values, and a line with no '='.
        writeReportFile("params.txt", String.join("\n", "#Hidden=1", "/Slashed=1", "", "Key=a=b",
                "List[]= ", "List[]=first", "List[]=second", "Number= 12 ", "Word=true", "Negative=-1",
                "NoEquals").getBytes());
        X2Serialized values = new X2Serialized();
        values.readFromFile(new File(Environment.getExternalStorageDirectory(), "Report/params.txt").getPath());

        assertFalse(values.exists("#hidden"));
        assertFalse(values.exists("/slashed"));
        // Keys are matched without regard to case, and only the first '=' splits, so "Key=a=b"
        // gives "a=b".
        assertEquals("a=b", values.getString("KEY"));
        // The blank first List[] entry does not count; the first non-blank value, "first", is kept
        // over "second".
        assertEquals("first", values.getString("list"));
        // The padding in " 12 " does not stop it parsing as 12.
        assertEquals(12, values.getInteger("number"));
        assertEquals(0, values.getInteger("word"));
        // getBoolean follows the number, not the word: 12 is true, while "true" and -1 are false.
        assertTrue(values.getBoolean("number"));
        assertFalse(values.getBoolean("word"));
        assertFalse(values.getBoolean("negative"));
        // A line with no '=' still defines its key, with an empty value.
        assertEquals("", values.getString("noequals"));
    }

    @Test
    public void fiscalCopiesAreClampedToFiveAndRepeatOnlyWithTheNonFiscalProtocol() throws IOException {
        writeReportFile("fiscal.dat", new byte[]{0x1B, 'P', 0x1B, '\\'});
        // A Copy_Count of 7 is expected to clamp to 5 and -1 to give one pass. Without
        // Non_Fiscal_Protocol, a count of 3 still prints once.
        assertEquals(5, fiscalPasses("Non_Fiscal_Protocol=1\nCopy_Count=7\nFast_Adapters=1"));
        assertEquals(1, fiscalPasses("Non_Fiscal_Protocol=1\nCopy_Count=-1\nFast_Adapters=1"));
        assertEquals(1, fiscalPasses("Copy_Count=3\nFast_Adapters=1"));
    }

    private int fiscalPasses(String params) throws IOException {
        writeReportFile("params.txt", params.getBytes());
        ByteArrayOutputStream printer = new ByteArrayOutputStream();
        new FiscalReport().writeDataToDeviceSocket(app, new DeviceSocket() {
            @Override
            public OutputStream getOutputStream() {
                return printer;
            }

            @Override
            public void close() {
            }
        });
        // Each pass writes the 4-byte frame plus ENQ, so 5 bytes make one pass; 25 bytes means 5
        // passes.
        return printer.size() / 5;
    }

    @Test
    public void settingsClampThePacketSizeAndFallBackToTheFirstChannel() {
        Settings read = new Settings();
        // The raw preference keys are written directly. 100 is raised to 256, 100000 is lowered to
        // 32 KiB, "wifi" matches WIFI despite case, and the unknown "serial" falls back to
        // BLUETOOTH.
        app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
                .putInt("wifi_package_size", 100).putString("connection_channel", "wifi").commit();
        read.readParams(app);
        assertEquals(256, read.getWifiPackageSize());
        assertEquals(ConnectionChannel.WIFI, read.getConnectionChannel());

        app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
                .putInt("wifi_package_size", 100000).putString("connection_channel", "serial").commit();
        read.readParams(app);
        assertEquals(32 * 1024, read.getWifiPackageSize());
        assertEquals(ConnectionChannel.BLUETOOTH, read.getConnectionChannel());
    }

    @Test
    public void connectionModeIndexesOutOfRangeFallBackToTheFirst() {
        ConnectionModes modes = ConnectionModes.getInstance();
        // Index -1 and index 4, one past the last of the four modes, both return the same instance
        // as index 0.
        assertSame(modes.getConnectionModeByIndex(0), modes.getConnectionModeByIndex(-1));
        assertSame(modes.getConnectionModeByIndex(0), modes.getConnectionModeByIndex(4));
        assertEquals(3, modes.getConnectionModeIndex(modes.getConnectionModeByIndex(3)));
        // A new ConnectionModeAuto is expected to give 0, the fallback, rather than the position
        // of the registered automatic mode.
        assertEquals(0, modes.getConnectionModeIndex(new ConnectionModeAuto()));
    }

    @Test
    public void aWarningForAnExceptionWithNoMessageIsShown() {
        new Logger4Activity(app).warning(new NullPointerException());
        // The toast is posted through the main looper, so the looper is idled before reading it.
        // An exception with no message shows the text "null".
        idle();

        assertEquals("null", ShadowToast.getTextOfLatestToast());
    }
}
