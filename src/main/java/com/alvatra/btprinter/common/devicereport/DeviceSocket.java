/*
 * A closeable connection whose output stream receives report bytes.
 */
package com.alvatra.btprinter.common.devicereport;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

public interface DeviceSocket extends Closeable {
    OutputStream getOutputStream() throws IOException;
}
