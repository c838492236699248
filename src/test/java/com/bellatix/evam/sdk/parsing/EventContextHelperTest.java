/*
 * Tests building a state-machine context from an event and resetting it for another scenario.
 * create copies the built-in fields into the event context, where they match the event's parameter
 * map, and exposes that same map under _eventParameters. It adds a SynchronousEventResponse under
 * _conn only when the event has a correlation id. resetContextForScenario changes the scenario in
 * both places, sets the record's state to "Top" and stores the record. It also clears
 * _aggregations while keeping _constraintRecords.
 */
package com.bellatix.evam.sdk.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bellatix.model.engine.ScenarioRecord;
import com.evam.utils.model.domain.Event;
import com.evam.utils.model.domain.SynchronousEventResponse;
import com.evelopers.unimod.runtime.context.StateMachineContext;

import java.util.Map;

import org.junit.Test;

public class EventContextHelperTest {

    @Test
    public void createThenResetForAnotherScenario() {
        Event event = Event.fromString("event=Purchase,actorId=a1,scenario=Welcome,_eventId=e1,_correlationId=42,amount=10");
        // The two null arguments are not needed for what is checked here.
        StateMachineContext context = EventContextHelper.create(event, null, null);
        StateMachineContext.Context eventContext = context.getEventContext();

        assertEquals("42", eventContext.getParameter("_correlationId"));
        // A correlation id yields a response holder carrying that same id.
        assertEquals("42", ((SynchronousEventResponse) eventContext.getParameter("_conn")).getCorrelationId());
        Map<String, String> parameters = event.getParameterMap();
        for (String[] builtIn : new String[][] {{"actorId", "a1"}, {"scenario", "Welcome"}, {"event", "Purchase"}, {"_eventId", "e1"}}) {
            assertEquals(builtIn[1], eventContext.getParameter(builtIn[0]));
            assertEquals(builtIn[1], parameters.get(builtIn[0]));
        }
        assertEquals("10", parameters.get("amount"));
        // The context holds the event's own map, which is why the scenario change after the reset
        // also shows in parameters.
        assertSame(parameters, eventContext.getParameter("_eventParameters"));

        ((Map<String, Object>) eventContext.getParameter("_aggregations")).put("count", 1);
        ((Map<String, Object>) eventContext.getParameter("_constraintRecords")).put("limit", 1);
        ScenarioRecord record = new ScenarioRecord("Upsell", "Waiting");
        EventContextHelper.resetContextForScenario(context, record);

        assertEquals("Upsell", eventContext.getParameter("scenario"));
        assertEquals("Upsell", parameters.get("scenario"));
        // The record was built in state Waiting; the reset overwrites it with Top.
        assertEquals("Top", record.getState());
        assertSame(record, eventContext.getParameter("_scenarioRecord"));
        assertTrue(((Map<?, ?>) eventContext.getParameter("_aggregations")).isEmpty());
        // The reset cleared _aggregations but left the constraint record entry in place.
        assertEquals(1, ((Map<?, ?>) eventContext.getParameter("_constraintRecords")).size());
    }

    @Test
    public void asyncEventGetsNoResponseHolder() {
        StateMachineContext context = EventContextHelper.create(Event.fromString("event=Purchase,actorId=a1"), null, null);
        // Without a correlation id, the event is treated as asynchronous and gets no _conn.
        assertNull(context.getEventContext().getParameter("_conn"));
    }
}
