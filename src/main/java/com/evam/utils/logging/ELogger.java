/*
 * Wraps one log4j Logger and passes each logging call, with its message and any throwable,
 * straight to it, so levels and output follow the log4j configuration.
 */
package com.evam.utils.logging;

import org.apache.log4j.Logger;

/**
 * Logger handed out by ELoggerFactory; every call goes on to log4j.
 */
public class ELogger {

    private final Logger logger;

    /**
     * Package-private, so ELoggerFactory in this package is the way to get an instance.
     */
    ELogger(Logger logger) {
        this.logger = logger;
    }

    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    public void trace(Object message) {
        logger.trace(message);
    }

    public void debug(Object message) {
        logger.debug(message);
    }

    public void info(Object message) {
        logger.info(message);
    }

    public void warn(Object message) {
        logger.warn(message);
    }

    public void error(Object message, Throwable t) {
        logger.error(message, t);
    }

    public void fatal(Object message, Throwable t) {
        logger.fatal(message, t);
    }
}
