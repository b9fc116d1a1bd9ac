/*
 * Builds paths under the external storage root's Report folder and loads print parameters from
 * params.txt there, reading that file through X2Serialized into a fresh PrintParams.
 */
package com.alvatra.btprinter.common.helper;

import android.os.Environment;

import com.alvatra.btprinter.common.X2Serialized;
import com.alvatra.btprinter.common.devicereport.DeviceReport;
import com.alvatra.btprinter.model.PrintParams;

import java.io.IOException;

public class PrintParamsHelper {


	public PrintParams getPrintParams() {

		PrintParams params = new PrintParams();

		try {

			String serializedPrintParamsFileName = getParamsFileName();

			X2Serialized x2Serialized = new X2Serialized();
			x2Serialized.readFromFile(serializedPrintParamsFileName);

			// Any IOException from reading or parsing is swallowed, so callers still get a
			// non-null PrintParams, left as constructed or as far as readParams got.
			params.readParams(x2Serialized);

		} catch (IOException e) {
		}

		return params;
	}


	public String getReportFileName(DeviceReport report) {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Report/" + report.getReportShortFileName();
	}


	public String getParamsFileName() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Report/params.txt";
	}
}
