/*
 * Builds and resets the per-event context that the state machine runtime works against. create
 * fills a new context's event section with the event's identity fields, the caches passed in, and
 * empty maps for per-scenario working data. resetContextForScenario then points that same context
 * at one ScenarioRecord, setting the record's state to "Top" and emptying most of those working
 * maps. It relies on create having stored "_eventParameters" and the maps it clears.
 */
package com.bellatix.evam.sdk.parsing;

import com.evam.utils.model.domain.Event;
import com.evam.utils.model.domain.SynchronousEventResponse;
import com.evelopers.unimod.runtime.context.StateMachineContext;
import com.evelopers.unimod.runtime.context.StateMachineContextImpl;
import com.bellatix.evam.engine.properties.EngineProperties;
import com.bellatix.model.EvamScenario;
import com.bellatix.model.designer.EventParamDefinition;
import com.bellatix.model.engine.ScenarioRecord;

import java.util.HashMap;
import java.util.Map;

import javax.cache.Cache;

public class EventContextHelper {

    public static StateMachineContext create(
            Event event,
            Cache<String, EventParamDefinition> eventParameterMapping,
            Cache<String, EvamScenario> evamScenarioCache) {

        StateMachineContext stateMachineContext = StateMachineContextImpl.create();
        StateMachineContext.Context eventContext = stateMachineContext.getEventContext();

        // Response correlation is attached for synchronous events, and for every event when the
        // engine's async-response property is on.
        if (event.isSynchronous() || EngineProperties.responseOnAsyncEvents.get()) {
            eventContext.setParameter("_correlationId", event.getCorrelationId());
            eventContext.setParameter("_conn", new SynchronousEventResponse(event.getCorrelationId()));
        }

        // resetContextForScenario does not clear these two maps, so their contents carry over
        // between scenarios run for the same event.
        eventContext.setParameter("_cacheableDynamicEnrichments", new HashMap<>());
        eventContext.setParameter("_cachedEnrichments", new HashMap<>());

        eventContext.setParameter("actorId", event.getActorId());
        eventContext.setParameter("scenario", event.getScenarioName());
        eventContext.setParameter("event", event.getName());
        eventContext.setParameter("_eventId", event.getEventId());

        // Stays null until resetContextForScenario stores a record.
        eventContext.setParameter("_scenarioRecord", null);

        // The four identity keys are put into the map from getParameterMap, replacing any event
        // parameters with the same names. That same map object is then stored as
        // "_eventParameters".
        Map<String, String> eventParameters = event.getParameterMap();
        eventParameters.put("actorId", event.getActorId());
        eventParameters.put("scenario", event.getScenarioName());
        eventParameters.put("event", event.getName());
        eventParameters.put("_eventId", event.getEventId());

        eventContext.setParameter("_eventParameters", eventParameters);
        eventContext.setParameter("_eventAggrParameters", eventParameterMapping);
        eventContext.setParameter("_evamScenarioCache", evamScenarioCache);

        eventContext.setParameter("_enrichments", new HashMap<>());
        eventContext.setParameter("_aggregations", new HashMap<>());
        eventContext.setParameter("_scenarioVariables", new HashMap<>());
        eventContext.setParameter("_actionResults", new HashMap<>());
        eventContext.setParameter("_globalVariables", new HashMap<>());
        eventContext.setParameter("_validations", new HashMap<>());
        eventContext.setParameter("_regularDynamicEnrichments", new HashMap<>());
        eventContext.setParameter("_aggrRecords", new HashMap<>());
        // "_constraintRecords" is not among the maps resetContextForScenario clears.
        eventContext.setParameter("_constraintRecords", new HashMap<>());

        return stateMachineContext;
    }

    /**
     * The context must come from create: this method casts "_eventParameters" to HashMap and calls
     * clear on maps stored there.
     */
    public static void resetContextForScenario(
            StateMachineContext stateMachineContext,
            ScenarioRecord scenarioRecord) {

        StateMachineContext.Context eventContext = stateMachineContext.getEventContext();
        eventContext.setParameter("scenario", scenarioRecord.getScenario());

        HashMap<String, String> eventParams = (HashMap<String, String>) eventContext.getParameter("_eventParameters");
        eventParams.put("scenario", scenarioRecord.getScenario());

        // The record passed in is changed here: its state goes back to "Top" before the scenario
        // runs.
        scenarioRecord.setState("Top");

        eventContext.setParameter("_scenarioRecord", scenarioRecord);
        // Clears the output action context and previous state left by an earlier scenario on this
        // context.
        eventContext.setParameter("_outputActionContext", null);
        eventContext.setParameter("_previousState", null);

        ((Map) eventContext.getParameter("_enrichments")).clear();
        ((Map) eventContext.getParameter("_aggregations")).clear();
        ((Map) eventContext.getParameter("_scenarioVariables")).clear();
        ((Map) eventContext.getParameter("_actionResults")).clear();
        ((Map) eventContext.getParameter("_globalVariables")).clear();

        ((Map) eventContext.getParameter("_validations")).clear();
        ((Map) eventContext.getParameter("_regularDynamicEnrichments")).clear();
        ((Map) eventContext.getParameter("_aggrRecords")).clear();
    }
}
