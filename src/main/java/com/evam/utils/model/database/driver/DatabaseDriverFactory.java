package com.evam.utils.model.database.driver;

import java.sql.Driver;

public class DatabaseDriverFactory {

    /**
     * Resolves a JDBC driver class name to its class; throws when it is not on the class path or
     * is not a java.sql.Driver.
     */
    public static Class<? extends Driver> getDriver(String driverClassName) throws ClassNotFoundException {
        // forName runs the driver's static initialiser; a class that is not a Driver throws
        // ClassCastException.
        return Class.forName(driverClassName).asSubclass(Driver.class);
    }
}
