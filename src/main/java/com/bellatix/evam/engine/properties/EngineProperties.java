package com.bellatix.evam.engine.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.function.Supplier;

/**
 * Engine settings, read once from engine.properties on the class path.
 */
public class EngineProperties {

    /**
     * Package-private so TopologyProperties reads this same loaded set.
     */
    static final Properties SETTINGS = new Properties();

    static {
        // A missing file gives a null stream; load then throws an unchecked exception, which also
        // ends class initialisation.
        try (InputStream in = EngineProperties.class.getClassLoader().getResourceAsStream("engine.properties")) {
            SETTINGS.load(in);
        } catch (IOException e) {
            // Any later use of this class then throws NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Each get reads SETTINGS again; a missing or non-numeric value throws NumberFormatException.
     */
    public static final Supplier<Integer> numWorkers = () -> Integer.valueOf(SETTINGS.getProperty("numWorkers"));
    /** Folder of the persistent queue, ending with a separator; each worker gets a folder below it. */
    public static final Supplier<String> chronicleDest = () -> SETTINGS.getProperty("chronicleDest");
    /** Hours per Chronicle cycle. */
    public static final Supplier<Integer> chronicleCycleLength = () -> Integer.valueOf(SETTINGS.getProperty("chronicleCycleLength"));
    public static final Supplier<String> charSet = () -> SETTINGS.getProperty("charSet");
    public static final Supplier<String> endOfResponseDelimiter = () -> SETTINGS.getProperty("endOfResponseDelimiter");
    /**
     * A missing key gives false, as does any text but "true" in any case.
     */
    public static final Supplier<Boolean> responseOnAsyncEvents = () -> Boolean.valueOf(SETTINGS.getProperty("responseOnAsyncEvents"));
}
