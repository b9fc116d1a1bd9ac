/*
 * Builds one registry of the four connection modes, eagerly and in a fixed order. It maps between
 * modes, their list positions and their display names. The order matters because Settings stores a
 * mode by its index and the dialog uses spinner positions as indexes. An unknown index or mode
 * falls back to the first entry.
 */
package com.alvatra.btprinter.model.connectionmode;

import com.alvatra.btprinter.model.connectionmode.base.ConnectionMode;

import java.util.ArrayList;
import java.util.List;

public class ConnectionModes {
    final private static ConnectionModes INSTANCE = new ConnectionModes();

    private final List<ConnectionMode> modes = new ArrayList<ConnectionMode>();
    /**
     * An array made once in the constructor. getAllConnectionModes returns this same array on
     * every call.
     */
    private final ConnectionMode allConnectionModes[];

    private ConnectionModes() {
        modes.add( new ConnectionModeAndroidBase() );
        modes.add( new ConnectionModeAndroidVersion2() );
        modes.add( new ConnectionModeGalaxyTab() );
        modes.add( new ConnectionModeAuto() );

        allConnectionModes = modes.toArray( new ConnectionMode[modes.size()]);
    }
    
    public static ConnectionModes getInstance() {
        return INSTANCE;
    }

    /**
     * Any index outside 0 to size-1, including -1, returns the first mode, so the result is never
     * null.
     */
    public ConnectionMode getConnectionModeByIndex( int index ) {
        if( index >= 0 && index < modes.size() )
            return modes.get( index );
        else {
            return modes.get( 0 );
        }
    }

    /**
     * Names follow list order, so position i in the result matches getConnectionModeByIndex(i).
     */
    public String[] getConnecionModeNames() {
        String[] result = new String[modes.size()];

        for( int i = 0; i < modes.size(); i++ )
            result[i] = modes.get(i).toString();

        return result;
    }

    public int getConnectionModeIndex( ConnectionMode mode ) {
        for( int i = 0; i < modes.size(); i++ ) {
            // ConnectionMode.equals decides the match. A mode that matches none returns 0, the
            // same as the first mode.
            if( modes.get( i ).equals( mode ) )
                return i;
        }

        return 0;
    }

    public ConnectionMode[] getAllConnectionModes() {
        return allConnectionModes;
    }

}
