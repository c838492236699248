package com.bellatix.model.engine;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The state an actor is in within a scenario.
 */
@Data
@AllArgsConstructor
public class ScenarioRecord {
    /**
     * Lombok adds getters, setters, equals, hashCode and a constructor taking scenario, then
     * state.
     */
    private String scenario;
    private String state;
}
