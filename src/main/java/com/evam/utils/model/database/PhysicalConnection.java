package com.evam.utils.model.database;

import java.sql.Driver;

import lombok.Value;

/**
 * A database to pool connections to; two are equal when all five fields are.
 */
@Value
public class PhysicalConnection {
    /**
     * equals and hashCode cover the name too, so the same database under another name is a
     * different key.
     */
    String name;
    Class<? extends Driver> driver;
    String url;
    String user;
    String password;
}
