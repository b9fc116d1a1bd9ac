/*
 * Enumerates the two connection channels. Settings stores and matches these constant names.
 */
package com.alvatra.btprinter.model.connectionchannel;

public enum ConnectionChannel {
    BLUETOOTH,
    WIFI
}
