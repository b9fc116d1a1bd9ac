/*
 * Opens the settings dialog from the main screen over stored settings. The tests check that it
 * shows those settings, that OK stores changed values, that Cancel stores nothing, and that the
 * WiFi channel changes which rows are visible. P1 and P2 are paired in that order, and the stored
 * roles are reversed, so a shown value cannot be mistaken for a default first choice.
 */
package com.alvatra.btprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.alvatra.btprinter.model.Settings;
import com.alvatra.btprinter.model.connectionchannel.ConnectionChannel;
import com.alvatra.btprinter.model.connectionmode.ConnectionModes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsDialogTest extends AppTest {
    /**
     * Holds the latest AlertDialog found in the Before step; every helper looks up views in it.
     */
    private AlertDialog dialog;

    @Before
    public void openDialogOnStoredSettings() {
        pair("P1", "P2");
        Settings stored = settings("P2", "P1");
        // Mode index 2 and non-default delays, address, port and packet size let each shown value
        // be traced to the stored settings.
        stored.setConnectionMode(ConnectionModes.getInstance().getConnectionModeByIndex(2));
        stored.setStandardPrinterSmallDelay(5);
        stored.setStandardPrinterBigDelay(6);
        stored.setStandardPrinterIp("127.0.0.2");
        stored.setStandardPrinterPort(9100);
        stored.setWifiPackageSize(1024);
        stored.storeParams(app);

        MainActivity main = start(MainActivity.class);
        // The dialog appears only after the click is processed on the main looper, so the looper
        // is idled before taking the latest dialog.
        main.findViewById(R.id.btn_setup).performClick();
        idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void showsStoredValuesPairedPrintersAndModes() {
        Spinner devices = spinner(R.id.spinner_devices);
        // Two paired printers plus "(brak)" at position 0, so paired devices start at position 1
        // in pairing order.
        assertEquals(3, devices.getCount());
        assertEquals("(brak)", devices.getItemAtPosition(0));
        assertEquals("P2", devices.getSelectedItem());
        assertEquals("P1", spinner(R.id.spinner_fiscal_devices).getSelectedItem());
        assertEquals("BLUETOOTH", spinner(R.id.spinner_connection_channels).getSelectedItem());
        Spinner modes = spinner(R.id.spinner_connection_modes);
        String[] modeNames = new String[modes.getCount()];
        for (int i = 0; i < modeNames.length; i++) {
            modeNames[i] = (String) modes.getItemAtPosition(i);
        }
        assertArrayEquals(new String[]{"Tryb podstawowy", "Tryb android 2.x", "Tryb Galaxy Tab",
                "Tryb automatyczny"}, modeNames);
        // Position 2 matches the stored mode index, so the spinner and ConnectionModes count
        // positions the same way.
        assertEquals(2, modes.getSelectedItemPosition());
        assertEquals("5", text(R.id.editSmallerPackage));
        assertEquals("6", text(R.id.editBiggerPackage));
        assertEquals("127.0.0.2", text(R.id.edit_standard_printer_ip));
        assertEquals("9100", text(R.id.edit_standard_printer_port));
        assertEquals("1024", text(R.id.edit_wifi_packet_size));
    }

    @Test
    public void okStoresWhatWasChosen() {
        // Positions include "(brak)", so 1 is P1 and 2 is P2, which swaps the stored pair. Channel
        // position 1 is WIFI, and mode 3 is the last of the four.
        spinner(R.id.spinner_devices).setSelection(1);
        spinner(R.id.spinner_fiscal_devices).setSelection(2);
        spinner(R.id.spinner_connection_channels).setSelection(1);
        spinner(R.id.spinner_connection_modes).setSelection(3);
        // A small delay of 0 checks that zero is stored as given.
        edit(R.id.editSmallerPackage, "0");
        edit(R.id.editBiggerPackage, "7");
        edit(R.id.edit_standard_printer_ip, "127.0.0.1");
        edit(R.id.edit_standard_printer_port, "9101");
        edit(R.id.edit_wifi_packet_size, "2048");
        // Values are read back through a new Settings, so the test sees only what the positive
        // button wrote.
        press(AlertDialog.BUTTON_POSITIVE);

        Settings read = new Settings();
        read.readParams(app);
        assertEquals("P1", read.getDeviceName());
        assertEquals("P2", read.getFiscalDeviceName());
        assertEquals(ConnectionChannel.WIFI, read.getConnectionChannel());
        assertEquals(ConnectionModes.getInstance().getConnectionModeByIndex(3), read.getConnectionMode());
        assertEquals(0, read.getStandardPrinterSmallDelay());
        assertEquals(7, read.getStandardPrinterBigDelay());
        assertEquals("127.0.0.1", read.getStandardPrinterIp());
        assertEquals(9101, read.getStandardPrinterPort());
        assertEquals(2048, read.getWifiPackageSize());
    }

    @Test
    public void cancelStoresNothing() {
        spinner(R.id.spinner_devices).setSelection(1);
        edit(R.id.editSmallerPackage, "0");
        // Cancel after edits is expected to leave the stored P2 and the delay of 5 unchanged.
        press(AlertDialog.BUTTON_NEGATIVE);

        Settings read = new Settings();
        read.readParams(app);
        assertEquals("P2", read.getDeviceName());
        assertEquals(5, read.getStandardPrinterSmallDelay());
    }

    @Test
    public void nonNumericPortIsSavedAsZero() {
        // Port text that is not a number does not block saving; it is expected to be stored as 0.
        edit(R.id.edit_standard_printer_port, "port");
        press(AlertDialog.BUTTON_POSITIVE);

        Settings read = new Settings();
        read.readParams(app);
        assertEquals(0, read.getStandardPrinterPort());
    }

    @Test
    public void wifiHidesTheBluetoothRowsAndShowsTheWifiFields() {
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.table_row_standard_printer_bt).getVisibility());
        // With the BLUETOOTH channel, the WiFi fields start out GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.edit_standard_printer_ip).getVisibility());

        // Choosing WIFI should hide the Bluetooth printer, fiscal printer and connection type
        // rows. Idling lets the selection callback run before visibility is checked.
        spinner(R.id.spinner_connection_channels).setSelection(1);
        idle();
        for (int row : new int[]{R.id.table_row_standard_printer_bt, R.id.table_row_fiscal_printer,
                R.id.table_row_connection_type}) {
            assertEquals(View.GONE, dialog.findViewById(row).getVisibility());
        }
        for (int field : new int[]{R.id.label_standard_printer_ip, R.id.edit_standard_printer_ip,
                R.id.label_standard_printer_port, R.id.edit_standard_printer_port,
                R.id.label_wifi_packet_size, R.id.edit_wifi_packet_size}) {
            assertEquals(View.VISIBLE, dialog.findViewById(field).getVisibility());
        }
    }

    private Spinner spinner(int id) {
        return dialog.findViewById(id);
    }

    private String text(int id) {
        return ((EditText) dialog.findViewById(id)).getText().toString();
    }

    private void edit(int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click lets the button's handler finish before the test reads settings back.
     */
    private void press(int button) {
        dialog.getButton(button).performClick();
        idle();
    }
}
