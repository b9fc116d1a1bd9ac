/*
 * Holds print options decoded from an X2Serialized parameter set: three protocol and adapter flags
 * plus a copy count, filled by readParams and then read through the getters.
 */
package com.alvatra.btprinter.model;

import com.alvatra.btprinter.common.X2Serialized;


public class PrintParams {
    private boolean posnetProtocol;
    private boolean nonFiscalProtocol;
    private boolean fastAdapters;
    private int copyCount;

    /**
     * Each flag is true only when its integer equals exactly 1, so values such as 2 or -1 read as
     * false. Copy_Count is kept as given, with no range check.
     */
    public void readParams( X2Serialized x2Params ) {
        posnetProtocol = x2Params.getInteger( "Posnet_Protocol" ) == 1;
        nonFiscalProtocol = x2Params.getInteger( "Non_Fiscal_Protocol" ) == 1;
        fastAdapters = x2Params.getInteger( "Fast_Adapters" ) == 1;
        copyCount = x2Params.getInteger( "Copy_Count" );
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
