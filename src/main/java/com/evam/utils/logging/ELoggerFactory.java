package com.evam.utils.logging;

import org.apache.log4j.Logger;

/**
 * Gives each class an ELogger over the log4j logger of the same name.
 */
public class ELoggerFactory {

    public static ELogger getLogger(Class<?> clazz) {
        // log4j keeps one logger per name, so only the ELogger wrapper is new on each call.
        return new ELogger(Logger.getLogger(clazz));
    }
}
