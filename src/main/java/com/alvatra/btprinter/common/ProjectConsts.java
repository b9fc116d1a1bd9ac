/*
 * Shared constants for the printing code: the UUID, packet sizes for Bluetooth and Wi-Fi sends,
 * and timing values for pacing data sent to printers.
 */
package com.alvatra.btprinter.common;

import java.util.UUID;

public class ProjectConsts {

    public static final String PROJECT_NAME = "BluetoothPrint";
    public static final String PROJECT_VERSION = "1.9.2406.2";
    public static final UUID MY_UUID =
            UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static int BT_DATA_PACKET_SIZE = 256;
    public static int WIFI_DEF_DATA_PACKET_SIZE = 4096;
    public static int WIFI_MIN_DATA_PACKET_SIZE = 256;
    public static int WIFI_MAX_DATA_PACKET_SIZE = 32 * 1024;
    public static int SEND_DATA_MILISECONDS_DELAY = 400;
    /**
     * StandardReport adds one more big-delay pause each time more than this many bytes have been
     * written since the previous pause.
     */
    public static int SEND_DATA_EXTRA_DELAY_BYTES = 4096;
    public static int SEND_DATA_EXTRA_MILISECONDS_DELAY = 2000;
    public static String APP_CODE = "BT_PRINT";
}
