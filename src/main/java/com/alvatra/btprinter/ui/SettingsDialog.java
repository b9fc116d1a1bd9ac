/*
 * Builds and shows a settings dialog. The dialog loads the stored Settings, fills spinners and
 * text fields from them, and on OK writes the edited values back to SharedPreferences. The layout
 * is inflated once, and the channel spinner's listener shows Bluetooth-only rows or Wi-Fi-only
 * controls on that same view. The OK handler starts from a freshly read Settings rather than the
 * instance used to fill the form, so an unparsable delay keeps its stored value. Cancel discards
 * every edit.
 */
package com.alvatra.btprinter.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;

import com.alvatra.btprinter.R;
import com.alvatra.btprinter.bt.utils.BluetoothUtils;
import com.alvatra.btprinter.common.logger.AppLogger;
import com.alvatra.btprinter.model.Settings;
import com.alvatra.btprinter.model.connectionchannel.ConnectionChannel;
import com.alvatra.btprinter.model.connectionmode.ConnectionModes;

import java.util.Arrays;
import java.util.Set;

public class SettingsDialog {
    /**
     * This inflates views and shows an AlertDialog, so it has to be called on the UI thread.
     */
    public static void showDialog( final Activity calledFrom, AppLogger logger ) {
        final Settings settings = new Settings();
        settings.readParams( calledFrom );

        // The view is inflated with a null parent because setView makes the dialog its container.
        final View inflatedView = calledFrom.getLayoutInflater().inflate( R.layout.settings_dialog, null );

        // The names are listed in the same order as the enum constants, so the listener can treat
        // position 0 as Bluetooth.
        String[] connectionChannelNames = new String[] { ConnectionChannel.BLUETOOTH.name(),
                                                            ConnectionChannel.WIFI.name()};

        ArrayAdapter<String> arrayAdapterConnectionChannels = new ArrayAdapter<String>( calledFrom, android.R.layout.simple_spinner_dropdown_item, connectionChannelNames );

        Spinner connectionChannel = inflatedView.findViewById(R.id.spinner_connection_channels);
        connectionChannel.setAdapter( arrayAdapterConnectionChannels );
        // indexOf returns -1 for a name not in the list, and Math.max turns that into 0, which
        // selects BLUETOOTH.
        int connectionChannelIndex = Math.max(0, Arrays.asList(connectionChannelNames).indexOf( settings.getConnectionChannel().name() ) );
        connectionChannel.setSelection( connectionChannelIndex );

        final EditText standardPrinterIPAddressEditText = inflatedView.findViewById(R.id.edit_standard_printer_ip);
        // Each Wi-Fi field is filled only when the layout contains it.
        if(standardPrinterIPAddressEditText != null)
            standardPrinterIPAddressEditText.setText( settings.getStandardPrinterIp());

        final EditText standardPrinterPortEditText = inflatedView.findViewById(R.id.edit_standard_printer_port);
        if(standardPrinterPortEditText != null)
            standardPrinterPortEditText.setText( Integer.toString(settings.getStandardPrinterPort()) );

        final EditText wifiPacketSizeEditText = inflatedView.findViewById(R.id.edit_wifi_packet_size);
        if(wifiPacketSizeEditText != null)
            wifiPacketSizeEditText.setText( Integer.toString(settings.getWifiPackageSize()) );

        // Entry 0 is the caption_lack text, followed by the names of the paired Bluetooth devices.
        // The result is an empty array if the lookup throws.
        String[] deviceNames = getPairedDeviceNames4Dialog( calledFrom );
        ArrayAdapter<String> arrayAdapterDevices = new ArrayAdapter<String>( calledFrom, android.R.layout.simple_spinner_dropdown_item, deviceNames );

        Spinner devices = inflatedView.findViewById(R.id.spinner_devices);
        devices.setAdapter( arrayAdapterDevices );
        // A stored name not in the list gives -1, which is raised to 0, so the first entry is
        // selected.
        int deviceIndex = Math.max(0, Arrays.asList(deviceNames).indexOf(settings.getDeviceName()));
        devices.setSelection( deviceIndex );

        Spinner fiscalDevices = inflatedView.findViewById(R.id.spinner_fiscal_devices);
        // Both device spinners share one adapter, so they offer the same list.
        fiscalDevices.setAdapter( arrayAdapterDevices );
        int fiscalDeviceIndex = Math.max(0, Arrays.asList(deviceNames).indexOf(settings.getFiscalDeviceName()));
        fiscalDevices.setSelection( fiscalDeviceIndex );

        String[] connectionModeNames = ConnectionModes.getInstance().getConnecionModeNames();
        ArrayAdapter<String> arrayAdapterConnectionModes = new ArrayAdapter<String>( calledFrom, android.R.layout.simple_spinner_dropdown_item, connectionModeNames );

        final Spinner connectionModes = inflatedView.findViewById(R.id.spinner_connection_modes);
        connectionModes.setAdapter( arrayAdapterConnectionModes );
        // Spinner positions equal registry indexes because the names come from the same list in
        // the same order.
        connectionModes.setSelection(ConnectionModes.getInstance().getConnectionModeIndex(settings.getConnectionMode()));

        ((EditText)inflatedView.findViewById(R.id.editSmallerPackage)).setText("" + settings.getStandardPrinterSmallDelay());
        ((EditText)inflatedView.findViewById(R.id.editBiggerPackage)).setText("" + settings.getStandardPrinterBigDelay());

        AlertDialog.Builder builder = new AlertDialog.Builder( calledFrom );
        builder.setView( inflatedView );
        builder.setTitle( calledFrom.getString( R.string.caption_settings ));

        // Spinners report their current selection to this listener after layout. The first
        // visibility pass therefore follows the loaded channel, not only a user change.
        connectionChannel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // The first channel (Bluetooth) shows the Bluetooth rows and hides the Wi-Fi controls, otherwise the reverse
                boolean lBluetoothSelected = pos == 0;
                // These rows apply to Bluetooth only. Each lookup is null-checked so that a layout
                // without one of the rows still works.
                int[] lControlsList = { R.id.table_row_standard_printer_bt, R.id.table_row_fiscal_printer, R.id.table_row_connection_type };
                for( int lControlId: lControlsList) {
                    TableRow row = inflatedView.findViewById( lControlId );
                    if(row != null)
                        row.setVisibility(lBluetoothSelected ? View.VISIBLE : View.GONE);
                }
                // The Wi-Fi label and field views are toggled one by one rather than as whole
                // rows. GONE also removes the space they take up.
                int[] lWifiControlList = { R.id.label_standard_printer_ip, R.id.edit_standard_printer_ip,
                        R.id.label_standard_printer_port, R.id.edit_standard_printer_port,
                        R.id.label_wifi_packet_size, R.id.edit_wifi_packet_size };
                for( int lControlId: lWifiControlList) {
                    View control= inflatedView.findViewById( lControlId );
                    if(control != null)
                        control.setVisibility(lBluetoothSelected ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Reads the stored settings again, then overlays the form values on them. Each overlay
        // step below shows its own fallback.
        builder.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int which ) {
                Settings newSettings = new Settings();
                newSettings.readParams( calledFrom );
                // The cast holds because the builder creates an AlertDialog. Its findViewById
                // searches the inflated view set with setView.
                AlertDialog d = (AlertDialog)dialog;

                Spinner devices = d.findViewById( R.id.spinner_devices );
                if(devices != null) {
                    Object selectedItem = devices.getSelectedItem();
                    // A spinner with no selected item, such as one backed by an empty device
                    // array, stores an empty name.
                    newSettings.setDeviceName( selectedItem == null ? "" : selectedItem.toString() );
                }
                Spinner fiscalDevices = d.findViewById( R.id.spinner_fiscal_devices );
                if(fiscalDevices != null) {
                    Object selectedItem = fiscalDevices.getSelectedItem();
                    newSettings.setFiscalDeviceName( selectedItem == null ? "" : selectedItem.toString() );
                }
                Spinner connectionChannel = d.findViewById( R.id.spinner_connection_channels );
                // The channel adapter always has two entries, so a selected item is expected here.
                if(connectionChannel != null)
                    newSettings.setConnectionChannelByName(connectionChannel.getSelectedItem().toString());

                // The text fields are read through the references captured while the form was
                // filled, not looked up again through d.
                newSettings.setStandardPrinterIp( standardPrinterIPAddressEditText.getText().toString() );
                // Text such as "9100" sets the port to 9100. Text that does not parse, such as
                // "abc", leaves it at 0 rather than the stored port.
                int portNumber = 0;
                try {
                    portNumber = Integer.parseInt( standardPrinterPortEditText.getText().toString() );
                }
                catch( Exception e ) {
                }
                newSettings.setStandardPrinterPort( portNumber );
                // An unparsable packet size gives 0. The setter stores 0 unchanged, and only the
                // next readParams raises it to WIFI_MIN_DATA_PACKET_SIZE.
                int packetSize = 0;
                try {
                    packetSize = Integer.parseInt( wifiPacketSizeEditText.getText().toString() );
                }
                catch( Exception e ) {
                }
                newSettings.setWifiPackageSize( packetSize );

                Spinner connectionModes = d.findViewById( R.id.spinner_connection_modes );
                if(connectionModes != null)
                    newSettings.setConnectionMode(ConnectionModes.getInstance().getConnectionModeByIndex( connectionModes.getSelectedItemPosition() ) );

                // An unparsable delay keeps the previously stored value
                try {
                    newSettings.setStandardPrinterSmallDelay( Integer.parseInt(((EditText)d.findViewById(R.id.editSmallerPackage)).getText().toString()) );
                }
                catch( NumberFormatException e ) {
                }
                try {
                    newSettings.setStandardPrinterBigDelay(Integer.parseInt(((EditText)d.findViewById(R.id.editBiggerPackage)).getText().toString()));
                }
                catch( NumberFormatException e ) {
                }
                // All fields, including those the form did not change, are written in one commit.
                newSettings.storeParams( calledFrom );
            }
        });

        // The handler is empty, so the dialog closes and nothing is stored.
        builder.setNegativeButton( android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int which ) {
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Returns caption_lack followed by the paired device names. It returns only the caption when
     * getPairedDevices gives null, and an empty array if any exception is thrown.
     */
    private static String[] getPairedDeviceNames4Dialog( Context activity ) {
        String[] result;
        try {
            Set<BluetoothDevice> devices = BluetoothUtils.getPairedDevices( activity );

            if( devices == null) {
                result = new String[1];
                result[0] = activity.getString( R.string.caption_lack );
            }
            else {
                // The array has one extra slot for the caption, and devices fill indexes 1 to
                // size. With three paired devices the array has four entries.
                result = new String[devices.size() + 1];
                result[0] = activity.getString( R.string.caption_lack );

                int i = 1;

                for (BluetoothDevice device : devices) {
                    result[i] = device.getName();
                    i++;
                }
            }
        }
        catch( Exception e) {
            // An empty array leaves both device spinners with nothing to select, so OK stores
            // empty device names.
            result = new String[0];
        }

        return result;
    }

}
