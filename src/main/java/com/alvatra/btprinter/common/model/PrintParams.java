/*
 * Holds print options decoded from an X2Serialized object by readParams; until that is called, the
 * flags are false and the copy count is 0.
 */
package com.alvatra.btprinter.common.model;

import com.alvatra.btprinter.common.X2Serialized;

public class PrintParams {
	private boolean posnetProtocol;
	private boolean nonFiscalProtocol;
	private boolean fastAdapters;
	private int copyCount;
	
	public void readParams(X2Serialized serializedPrintParams){
		// A flag is true only when its stored integer is exactly 1; any other value, such as 2,
		// reads as false.
		posnetProtocol = serializedPrintParams.getInteger("Posnet_Protocol")==1;
		nonFiscalProtocol = serializedPrintParams.getInteger("Non_Fiscal_Protocol")==1;
		fastAdapters = serializedPrintParams.getInteger("Fast_Adapters")==1;
		copyCount = serializedPrintParams.getInteger("Copy_Count");
	}
	
	public int getCopyCount() {
		return copyCount;
	}
	
	public boolean isFastAdapters() {
		return fastAdapters;
	}
	
	public boolean isNonFiscalProtocol() {
		return nonFiscalProtocol;
	}
	
	public boolean isPosnetProtocol() {
		return posnetProtocol;
	}
}
