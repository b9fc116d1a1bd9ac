/*
 * Sends a fiscal report file to a Bluetooth fiscal device as separate framed commands.
 * writeDataToDeviceSocket loads the whole file named by PrintParamsHelper, getSplitOrders cuts it
 * into frames, and each frame is written with a pause. Under the non-Posnet protocol an ENQ byte
 * follows every frame. The file is sent more than once only under the non-fiscal protocol.
 */
package com.alvatra.btprinter.common.devicereport;

import android.content.Context;

import com.alvatra.btprinter.common.ProjectConsts;
import com.alvatra.btprinter.common.helper.IOHelper;
import com.alvatra.btprinter.common.helper.PrintParamsHelper;
import com.alvatra.btprinter.model.PrintParams;
import com.alvatra.btprinter.model.Settings;
import com.alvatra.btprinter.model.connectionchannel.ConnectionChannel;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class FiscalReport implements DeviceReport {
    public static final byte[] ENQ = new byte[]{(byte) 0x05};

    @Override
    public void writeDataToDeviceSocket(Context context, DeviceSocket deviceSocket) throws IOException {
        PrintParamsHelper printParamsHelper = new PrintParamsHelper();
        PrintParams printParams = printParamsHelper.getPrintParams();

        boolean isPosnetProtocol = printParams.isPosnetProtocol();
        boolean isFastAdapter = printParams.isFastAdapters();
        // Copy count is clamped to 0..4 and one is added: copyCount 7 gives 5 sends, and 0 or a
        // negative count gives 1.
        int numberOfCopies = (printParams.getCopyCount() > 0 ?
                Math.min(printParams.getCopyCount(), 4) : 0) + 1;
        // Copies apply only under the non-fiscal protocol; otherwise the data goes out once.
        if (!printParams.isNonFiscalProtocol()) {
            numberOfCopies = 1;
        }
        String fileName = printParamsHelper.getReportFileName(this);
        byte[] bytes;
        try (InputStream fis = new BufferedInputStream(new FileInputStream(fileName))) {
            bytes = IOUtils.toByteArray(fis);
        }

        List<byte[]> commandsList = getSplitOrders(bytes, bytes.length);
        // Frame delay is 100 for Posnet and 0 otherwise; fast adapters halve it to 50 and cut the
        // ENQ pause from 100 to 50.
        int delay = isPosnetProtocol ? 100 : 0;
        int portDelay = 100;
        if (isFastAdapter) {
            delay = delay / 2;
            portDelay = 50;
        }

        IOHelper ioHelper = new IOHelper();
        try (OutputStream os = deviceSocket.getOutputStream()) {
            for (int j = 0; j < numberOfCopies; j++) {
                for (byte[] b : commandsList) {
                    ioHelper.writeDataAndWait(os, b, 0, b.length, delay);
                    if (!isPosnetProtocol) {
                        ioHelper.writeDataAndWait(os, ENQ, 0, ENQ.length, portDelay);
                    }
                }
                if (delay > 0 && numberOfCopies > 0) {
                    try {
                        // Pause between copies is four times the frame delay: 400 ms for Posnet,
                        // 200 ms with fast adapters, and none when the delay is 0.
                        Thread.sleep(delay * 4);
                    } catch (InterruptedException ie) {
                    }
                }
            }
        }
    }

    /**
     * Finds the next start marker and the next end marker after aCurrent, copies from start
     * through end inclusive as one command, then resumes after the end. Bytes outside frames are
     * dropped. The scan stops when either marker is missing or the next end lies at or before the
     * next start, so an end marker appearing before the next start ends the scan. Posnet example:
     * bytes 7A 02 41 03 7A give one frame 02 41 03.
     */
    private List<byte[]> getSplitOrders(byte[] a, int aLen) throws IOException {
        PrintParamsHelper printParamsHelper = new PrintParamsHelper();
        PrintParams printParams = printParamsHelper.getPrintParams();

        boolean isPosnetProtocol = printParams.isPosnetProtocol();
        List<byte[]> al = new ArrayList<>();
        int aCurrent = 0;
        // Commands are framed by ESC P ... ESC \, or STX ... ETX for Posnet
        byte[] start = new byte[]{0x1B, 0x50};
        byte[] end = new byte[]{0x1B, 0x5C};
        if (isPosnetProtocol) {
            start = new byte[]{0x02};
            end = new byte[]{0x03};
        }
        while (true) {
            int startIndex = getIndexOfSubArray(a, aCurrent, aLen, start);
            int endIndex = getIndexOfSubArray(a, aCurrent, aLen, end);
            if (startIndex < 0 || endIndex < 0 || endIndex <= startIndex) {
                break;
            }
            int newLen = endIndex + end.length - startIndex;
            byte[] b = new byte[newLen];
            System.arraycopy(a, startIndex, b, 0, newLen);
            al.add(b);
            aCurrent = endIndex + end.length;
        }
        return (al);
    }

    /**
     * Forward search returning the first index at or after aCurrent where b matches, or -1; i
     * stops at aLen - bLen so a[i + j] stays within the first aLen bytes.
     */
    private int getIndexOfSubArray(byte[] a, int aCurrent, int aLen, byte[] b) {
        int bLen = b.length;
        int i = aCurrent;
        while (i <= aLen - bLen) {
            boolean match = true;
            for (int j = 0; j < bLen; j++) {
                if (b[j] != a[i + j]) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public String getUsedPrinterName(Settings settings) {
        return settings.getFiscalDeviceName();
    }

    @Override
    public ConnectionChannel getConnectionChannel(Settings settings) {
        // Always Bluetooth, so the packet size is the fixed Bluetooth one whatever the settings
        // hold.
        return ConnectionChannel.BLUETOOTH;
    }

    @Override
    public int getPacketSize(Settings settings) {
        return ProjectConsts.BT_DATA_PACKET_SIZE;
    }

    @Override
    public String getReportShortFileName() {
        return "fiscal.dat";
    }

    @Override
    public String getUsedPrinterIPAddress(Settings settings) {
        // This report uses only Bluetooth, so the address and port are fixed values.
        return "unsupported";
    }

    @Override
    public int getUsedPrinterPort(Settings settings) {
        return 0;
    }
}
