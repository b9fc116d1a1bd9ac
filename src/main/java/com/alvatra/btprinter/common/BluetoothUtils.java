package com.alvatra.btprinter.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.alvatra.btprinter.R;

import java.util.Set;

public class BluetoothUtils {

    /**
     * Returns the paired devices, or null after asking the user to enable Bluetooth.
     *
     * @throws RuntimeException when there is no Bluetooth adapter
     */
    public static Set<BluetoothDevice> getPairedDevices(Context context) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) throw new RuntimeException(context.getString(R.string.error_no_bt_manager)); //no bluetooth support

        if (!bluetoothAdapter.isEnabled()) {  //user has not enabled BT
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            context.startActivity(enableBtIntent);
            // Null means Bluetooth is off and the enable request has been shown. Callers must
            // treat it as "not ready yet", not as "no paired devices".
            return null;
        }

        // Only bonded (paired) devices are returned. Nearby devices that are not paired are not
        // included.
        return bluetoothAdapter.getBondedDevices();
    }
}
