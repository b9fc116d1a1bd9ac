package com.alvatra.btprinter.common.helper;

import java.io.IOException;
import java.io.OutputStream;

/**
 *
 * Klasa zawiera tzw. "miêkkie narzêdzia" (wykorzystywane
 * przy operacjach wejœcia-wyjœcia).
 */
public class IOHelper {


	/**
	 *  Zapisz dane do strumienia wyjœciowego,
	 *  nastêpnie odczekaj zadany czas (w milisekundach),
	 *  o ile jest wiêkszy od zera.
	 */
	public void writeDataAndWait(OutputStream printerOutputStream,
	                             byte[] dataBuffer,
	                             int offset,
	                             int len,
	                             int timeout) throws IOException
	{
		// Zapis do drukarki.
		printerOutputStream.write(dataBuffer, offset, len);

		// The pause starts only after write() returns; a zero or negative timeout skips it, and
		// safeSleep checks again.
		if (timeout > 0)
			safeSleep(timeout);
	}


	/**
	 * Bezpieczne wykonanie operacji
	 * Thread.sleep()
	 */
	public void safeSleep(int timeInMillis) {
		try {
			if (timeInMillis > 0)
				Thread.sleep(timeInMillis);
		}
		catch (InterruptedException e) {
			// The interrupt is swallowed, so the method returns early and the thread's interrupted
			// status stays cleared.
			e.printStackTrace();
		}
	}
}
