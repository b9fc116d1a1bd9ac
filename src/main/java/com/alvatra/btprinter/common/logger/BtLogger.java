/*
 * Logging contract with info, warning and error levels, taking messages or throwables.
 */
package com.alvatra.btprinter.common.logger;

public interface BtLogger {
	public void info(String s);
	public void warning(String s);
	public void warning(Throwable e);
	public void error(String s);
	public void error(Throwable e);
}
