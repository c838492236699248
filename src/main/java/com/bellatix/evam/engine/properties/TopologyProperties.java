package com.bellatix.evam.engine.properties;

import java.util.function.Supplier;

/**
 * Topology settings, from the same engine.properties as EngineProperties.
 */
public class TopologyProperties {

    /**
     * Read on each get; a missing key, or a value outside -32768..32767, throws
     * NumberFormatException.
     */
    public static final Supplier<Short> numberOfSegments = () -> Short.valueOf(EngineProperties.SETTINGS.getProperty("numberOfSegments"));
}
