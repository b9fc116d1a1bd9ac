/*
 * Holds one eagerly built registry of connection modes in fixed order (ConnectionModeAndroidBase,
 * ConnectionModeAndroidVersion2, ConnectionModeGalaxyTab, ConnectionModeAuto) and maps between a
 * mode and its list index, the form in which settings store it.
 */
package com.alvatra.btprinter.common.connectionmode;

import com.alvatra.btprinter.common.connectionmode.base.ConnectionMode;

import java.util.ArrayList;
import java.util.List;

public class ConnectionModes {
	private static final ConnectionModes INSTANCE = new ConnectionModes();

	private final ConnectionMode[] allConnectionModes;

	private final List<ConnectionMode> modes = new ArrayList<ConnectionMode>(); 

	private ConnectionModes() {
		modes.add(new ConnectionModeAndroidBase());
		modes.add(new ConnectionModeAndroidVersion2());
		modes.add(new ConnectionModeGalaxyTab());
		modes.add(new ConnectionModeAuto());
		// The array is built once here, and getAllConnectionModes returns this same array to every
		// caller.
		allConnectionModes = (ConnectionMode[]) modes.toArray(new ConnectionMode[modes.size()]);
	}

	public static ConnectionModes getInstance(){
		return INSTANCE;
	}

	public ConnectionMode getConnectionModeByIndex(int index){
		// Out-of-range indexes fall back to the first mode; for example, 4 or -1 yields
		// ConnectionModeAndroidBase.
		if(index<0 || index >= modes.size()){
			return modes.get(0);
		}

		return modes.get(index);
	}

	public String[] getConnecionModeNames(){
		String[] strModes = new String[modes.size()];
		for(int i = 0; i < modes.size(); i++){
			strModes[i] = modes.get(i).toString();
		}

		return strModes;
	}

	public int getConnectionModeIndex(ConnectionMode mode){
		for(int i = 0; i < modes.size(); i++){
			if(modes.get(i).equals(mode)) return i;
		}
		// A mode with no equal entry maps to 0, so it reads back as the first mode.
		return 0;
	}

	public ConnectionMode[] getAllConnectionModes(){
		return allConnectionModes;
	}
}
