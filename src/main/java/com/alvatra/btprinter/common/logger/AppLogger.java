/*
 * Logging contract: error and warning accept a message or a Throwable; info accepts a message
 * only.
 */
package com.alvatra.btprinter.common.logger;

/**
 * Interface dla loggerów aplikacji
 */
public interface AppLogger {


    void error(String msg);
    void error(Throwable err);
    void warning(String msg);
    void warning(Throwable err);
    void info(String msg);
}
