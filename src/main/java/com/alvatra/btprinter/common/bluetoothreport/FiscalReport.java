/*
 * Sends a fiscal data file to a printer as separate framed documents. The whole file is read into
 * memory and split into packets, each running from a start marker to the next end marker. Each
 * packet is written with a pause after it. Print parameters loaded through BluetoothReportHelper
 * choose the markers, the pauses, whether an ENQ byte follows each packet, and how many times the
 * packet list is sent.
 */
package com.alvatra.btprinter.common.bluetoothreport;

import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.alvatra.btprinter.common.bluetoothreport.helper.BluetoothReportHelper;
import com.alvatra.btprinter.common.model.PrintParams;
import com.alvatra.btprinter.common.model.Settings;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class FiscalReport implements BluetoothReport{
    /**
     * Single ENQ byte, written after each packet only when the Posnet protocol is off, followed by
     * an enqPauseTime pause.
     */
    public static final byte[] ENQ = new byte[]{(byte) 0x05};

    @Override
    public void writeDataToBluetoothDevice(Context context, BluetoothSocket bluetoothSocket) throws IOException {
        BluetoothReportHelper bluetoothReportHelper = new BluetoothReportHelper();
        // The helper caches what it loads, so later calls on this instance reuse it;
        // getSplitOrders makes its own helper and reads the params file again.
        PrintParams printParams = bluetoothReportHelper.getPrintParams(this);
        boolean isPosnetProtocol = printParams.isPosnetProtocol();
        boolean isFastAdapter = printParams.isFastAdapters();
        // The copy count is clamped to 0..4, and one is added for the original. A copy count of 7
        // gives 4 + 1 = 5 passes, and -2 gives 0 + 1 = 1.
        int printCount = Math.min(Math.max(0, printParams.getCopyCount()), 4) + 1;
        // Copies apply only under the non-fiscal protocol; any other protocol sends the documents
        // once.
        if (!printParams.isNonFiscalProtocol()) printCount = 1;
        String usedFileName = bluetoothReportHelper.getReportFileName(this);

        byte[] fullDataBuffer;
        try (InputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(usedFileName))) {
            fullDataBuffer = IOUtils.toByteArray(bufferedInputStream);
        }
        List<byte[]> splitOrders = getSplitOrders(fullDataBuffer, fullDataBuffer.length);

        // Posnet waits 100 ms after each packet and other protocols wait 0. Fast adapters halve
        // this to 50 and cut the ENQ pause from 100 to 50 ms.
        int toneEndSleep = 0;
        int enqPauseTime = 100;
        if (isPosnetProtocol) toneEndSleep = 100;
        if (isFastAdapter) {
            toneEndSleep /= 2;
            enqPauseTime = 50;
        }

        try (OutputStream bluetoothOutputStream = bluetoothSocket.getOutputStream()) {
            for (int i = 0; i < printCount; i++) {
                for (byte[] nextDocument : splitOrders) {
                    bluetoothReportHelper.writeDataAndWait(bluetoothOutputStream, nextDocument, 0, nextDocument.length, toneEndSleep);
                    if (!isPosnetProtocol) {        // ENQ is sent only for the non-Posnet protocol
                        bluetoothReportHelper.writeDataAndWait(bluetoothOutputStream, ENQ, 0, ENQ.length, enqPauseTime);
                    }
                }
                // Pause of four times toneEndSleep after each pass, e.g. 400 ms for Posnet, or 200
                // ms with fast adapters.
                if (toneEndSleep > 0 && printCount > 0) {
                    try {
                        Thread.sleep(toneEndSleep * 4);
                    } catch (InterruptedException e) {
                        //There  is no sense to know the result of this sleep
                    }
                }
            }
        }
    }

    /**
     * Default markers are ESC P and ESC backslash, and Posnet uses STX and ETX. Both markers are
     * kept inside each packet, and bytes between an end marker and the next start marker are not
     * included.
     */
    private List<byte[]> getSplitOrders(byte[] fullDataBuffer, int fullDataSize) throws IOException {
        boolean isPosnetProtocol = new BluetoothReportHelper().getPrintParams(this).isPosnetProtocol();
        List<byte[]> result = new ArrayList<>();

        byte[] startPattern = new byte[]{0x1b, 0x50};
        byte[] endPattern = new byte[]{0x1b, 0x5c};
        if (isPosnetProtocol) {
            startPattern = new byte[]{0x02};
            endPattern = new byte[]{0x03};
        }

        int startSearch = 0;
        while (true) {
            // Both searches begin at the same offset. The loop stops at the first missing marker,
            // or when the next end marker does not follow the next start marker.
            int startPos = getIndexOfSubArray(fullDataBuffer, startSearch, fullDataSize, startPattern);
            int endPos = getIndexOfSubArray(fullDataBuffer, startSearch, fullDataSize, endPattern);

            if (startPos < 0 || endPos < 0 || endPos <= startPos) {
                break;
            }

            // Posnet example: for bytes 02 41 03 02 42 03, the first pass finds start 0 and end 2,
            // giving length 2 + 1 - 0 = 3. The search then resumes at 3 and yields 02 42 03, and
            // at 6 nothing is found.
            byte[] nextPacket = new byte[endPos + endPattern.length - startPos];

            System.arraycopy(fullDataBuffer, startPos, nextPacket, 0, nextPacket.length);
            result.add(nextPacket);
            startSearch = endPos + endPattern.length;
        }

        return result;
    }

    /**
     * Returns the first index at or after startSearch where subArray matches fully within the
     * first maxSearch bytes, or -1. The loop bound keeps i + j inside that range.
     */
    private int getIndexOfSubArray(byte[] mainArray, int startSearch, int maxSearch, byte[] subArray) {
        int subArrayLength = subArray.length;
        for (int i = startSearch; i <= maxSearch - subArrayLength; i++) {
            boolean found = true;
            for (int j = 0; j < subArrayLength; j++) {
                if (subArray[j] != mainArray[i + j]) {
                    found = false;
                    break;
                }
            }
            if (found) return i;
        }
        return -1;  //not found
    }

    @Override
    public String getUsedPrinterName(Settings settings) {
        return settings.getFiscalDeviceName();
    }

    @Override
    public String getReportShortFileName() {
        return "fiscal.dat";
    }
}
