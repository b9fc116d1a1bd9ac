/*
 * Gives typed access to the settings_dialog layout: five EditTexts, five TextView labels, four
 * Spinners, a TableLayout and three TableRows. inflate builds the layout and passes its root to
 * bind. bind looks up all eighteen views by ID in a fixed order and either returns a binding over
 * them or throws a NullPointerException naming the first ID it cannot find. Every field is final
 * and set once in the private constructor, which only bind calls after its null checks, so a
 * binding object never holds a null view.
 */
package com.alvatra.btprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvatra.btprinter.R;

public final class SettingsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editBiggerPackage;

  @NonNull
  public final EditText editSmallerPackage;

  @NonNull
  public final EditText editStandardPrinterIp;

  @NonNull
  public final EditText editStandardPrinterPort;

  @NonNull
  public final EditText editWifiPacketSize;

  /**
   * The field keeps the spelling of its resource ID, labelBiggerrPackage, so a renamed ID in the
   * layout must be matched here and in bind.
   */
  @NonNull
  public final TextView labelBiggerrPackage;

  @NonNull
  public final TextView labelSmallerPackage;

  @NonNull
  public final TextView labelStandardPrinterIp;

  @NonNull
  public final TextView labelStandardPrinterPort;

  @NonNull
  public final TextView labelWifiPacketSize;

  @NonNull
  public final Spinner spinnerConnectionChannels;

  @NonNull
  public final Spinner spinnerConnectionModes;

  @NonNull
  public final Spinner spinnerDevices;

  @NonNull
  public final Spinner spinnerFiscalDevices;

  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final TableRow tableRowConnectionType;

  @NonNull
  public final TableRow tableRowFiscalPrinter;

  @NonNull
  public final TableRow tableRowStandardPrinterBt;

  /**
   * Arguments arrive in the same order as the lookups in bind and are stored unchanged; the
   * constructor is private, so only bind creates instances.
   */
  private SettingsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editBiggerPackage, @NonNull EditText editSmallerPackage,
      @NonNull EditText editStandardPrinterIp, @NonNull EditText editStandardPrinterPort,
      @NonNull EditText editWifiPacketSize, @NonNull TextView labelBiggerrPackage,
      @NonNull TextView labelSmallerPackage, @NonNull TextView labelStandardPrinterIp,
      @NonNull TextView labelStandardPrinterPort, @NonNull TextView labelWifiPacketSize,
      @NonNull Spinner spinnerConnectionChannels, @NonNull Spinner spinnerConnectionModes,
      @NonNull Spinner spinnerDevices, @NonNull Spinner spinnerFiscalDevices,
      @NonNull TableLayout tableLayout1, @NonNull TableRow tableRowConnectionType,
      @NonNull TableRow tableRowFiscalPrinter, @NonNull TableRow tableRowStandardPrinterBt) {
    this.rootView = rootView;
    this.editBiggerPackage = editBiggerPackage;
    this.editSmallerPackage = editSmallerPackage;
    this.editStandardPrinterIp = editStandardPrinterIp;
    this.editStandardPrinterPort = editStandardPrinterPort;
    this.editWifiPacketSize = editWifiPacketSize;
    this.labelBiggerrPackage = labelBiggerrPackage;
    this.labelSmallerPackage = labelSmallerPackage;
    this.labelStandardPrinterIp = labelStandardPrinterIp;
    this.labelStandardPrinterPort = labelStandardPrinterPort;
    this.labelWifiPacketSize = labelWifiPacketSize;
    this.spinnerConnectionChannels = spinnerConnectionChannels;
    this.spinnerConnectionModes = spinnerConnectionModes;
    this.spinnerDevices = spinnerDevices;
    this.spinnerFiscalDevices = spinnerFiscalDevices;
    this.tableLayout1 = tableLayout1;
    this.tableRowConnectionType = tableRowConnectionType;
    this.tableRowFiscalPrinter = tableRowFiscalPrinter;
    this.tableRowStandardPrinterBt = tableRowStandardPrinterBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added to parent only afterwards,
    // which fails when parent is null.
    View root = inflater.inflate(R.layout.settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // The labeled block lets any failed lookup break out with id set to that lookup's ID, skipping
    // all later lookups and the return.
    missingId: {
      // Order matters for reporting: with several views missing, the one earliest in this sequence
      // is named.
      id = R.id.editBiggerPackage;
      EditText editBiggerPackage = rootView.findViewById(id);
      if (editBiggerPackage == null) {
        break missingId;
      }

      id = R.id.editSmallerPackage;
      EditText editSmallerPackage = rootView.findViewById(id);
      if (editSmallerPackage == null) {
        break missingId;
      }

      id = R.id.edit_standard_printer_ip;
      EditText editStandardPrinterIp = rootView.findViewById(id);
      if (editStandardPrinterIp == null) {
        break missingId;
      }

      id = R.id.edit_standard_printer_port;
      EditText editStandardPrinterPort = rootView.findViewById(id);
      if (editStandardPrinterPort == null) {
        break missingId;
      }

      // For example, if edit_wifi_packet_size is missing, the break happens here with id equal to
      // R.id.edit_wifi_packet_size, and none of the label, spinner or table lookups below run.
      id = R.id.edit_wifi_packet_size;
      EditText editWifiPacketSize = rootView.findViewById(id);
      if (editWifiPacketSize == null) {
        break missingId;
      }

      id = R.id.labelBiggerrPackage;
      TextView labelBiggerrPackage = rootView.findViewById(id);
      if (labelBiggerrPackage == null) {
        break missingId;
      }

      id = R.id.labelSmallerPackage;
      TextView labelSmallerPackage = rootView.findViewById(id);
      if (labelSmallerPackage == null) {
        break missingId;
      }

      id = R.id.label_standard_printer_ip;
      TextView labelStandardPrinterIp = rootView.findViewById(id);
      if (labelStandardPrinterIp == null) {
        break missingId;
      }

      id = R.id.label_standard_printer_port;
      TextView labelStandardPrinterPort = rootView.findViewById(id);
      if (labelStandardPrinterPort == null) {
        break missingId;
      }

      id = R.id.label_wifi_packet_size;
      TextView labelWifiPacketSize = rootView.findViewById(id);
      if (labelWifiPacketSize == null) {
        break missingId;
      }

      // findViewById returns a generic type, so an ID found on a view of another class gives a
      // ClassCastException at this assignment rather than the missing-view message.
      id = R.id.spinner_connection_channels;
      Spinner spinnerConnectionChannels = rootView.findViewById(id);
      if (spinnerConnectionChannels == null) {
        break missingId;
      }

      id = R.id.spinner_connection_modes;
      Spinner spinnerConnectionModes = rootView.findViewById(id);
      if (spinnerConnectionModes == null) {
        break missingId;
      }

      id = R.id.spinner_devices;
      Spinner spinnerDevices = rootView.findViewById(id);
      if (spinnerDevices == null) {
        break missingId;
      }

      id = R.id.spinner_fiscal_devices;
      Spinner spinnerFiscalDevices = rootView.findViewById(id);
      if (spinnerFiscalDevices == null) {
        break missingId;
      }

      // Containers are required like the inputs: if tableLayout1 or any of the three table row IDs
      // is absent from the layout, bind throws.
      id = R.id.tableLayout1;
      TableLayout tableLayout1 = rootView.findViewById(id);
      if (tableLayout1 == null) {
        break missingId;
      }

      id = R.id.table_row_connection_type;
      TableRow tableRowConnectionType = rootView.findViewById(id);
      if (tableRowConnectionType == null) {
        break missingId;
      }

      id = R.id.table_row_fiscal_printer;
      TableRow tableRowFiscalPrinter = rootView.findViewById(id);
      if (tableRowFiscalPrinter == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all eighteen views were found.
      id = R.id.table_row_standard_printer_bt;
      TableRow tableRowStandardPrinterBt = rootView.findViewById(id);
      if (tableRowStandardPrinterBt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only a LinearLayout root; any other root
      // type throws ClassCastException even when all children exist.
      return new SettingsDialogBinding((LinearLayout) rootView, editBiggerPackage,
          editSmallerPackage, editStandardPrinterIp, editStandardPrinterPort, editWifiPacketSize,
          labelBiggerrPackage, labelSmallerPackage, labelStandardPrinterIp, labelStandardPrinterPort,
          labelWifiPacketSize, spinnerConnectionChannels, spinnerConnectionModes, spinnerDevices,
          spinnerFiscalDevices, tableLayout1, tableRowConnectionType, tableRowFiscalPrinter,
          tableRowStandardPrinterBt);
    }
    // getResourceName converts the numeric ID left by the break into its resource name, which is
    // then appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null being returned, so callers need no null
    // check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
