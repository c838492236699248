/*
 * Runs output actions from the outside. DummyImpl is executed with a context and its designer
 * parameters are listed in order. A small synchronous action replies through the
 * SynchronousEventResponse set as the context's conn. With no conn, as for an asynchronous event,
 * the synchronous action's execute must throw.
 */
package com.bellatix.evam.sdk.outputaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bellatix.evam.sdk.test.DummyImpl;
import com.evam.utils.model.domain.SynchronousEventResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class OutputActionTest {

    @Test
    public void dummyActionRunsWithContextAndListsItsParameters() throws Exception {
        AbstractOutputAction action = new DummyImpl();
        OutputActionContext context = new OutputActionContext();
        context.setParameter("age", "25");
        context.setParameter("email", "customer@sample.example");

        assertEquals(AbstractOutputAction.SUCCESS, action.execute(context));

        // Parameters come back in declaration order, age then email.
        ArrayList<IOMParameter> parameters = action.getInitialDesignerMetaParameters().getParameters();
        assertEquals(2, parameters.size());
        assertEquals("age", parameters.get(0).getName());
        assertEquals("email", parameters.get(1).getName());
    }

    /**
     * Minimal synchronous action that replies "echo " plus the text parameter and declares no
     * parameters.
     */
    static class EchoAction extends AbstractSynchronousOutputAction {
        @Override
        public int syncExecute(OutputActionContext context) throws Exception {
            // sendResponse takes no context, yet the reply must land in the conn of the context
            // passed to execute, as the test below checks.
            sendResponse("echo " + context.getParameter("text"));
            return SUCCESS;
        }

        @Override
        public String getVersion() {
            return "1";
        }

        @Override
        protected ArrayList<IOMParameter> getParameters() {
            return new ArrayList<>();
        }
    }

    @Test
    public void synchronousActionRespondsThroughTheContextsConnOnly() throws Exception {
        OutputActionContext context = new OutputActionContext();
        context.setParameter("text", "hi");
        SynchronousEventResponse response = new SynchronousEventResponse("42");
        context.setConn(response);
        assertEquals(AbstractOutputAction.SUCCESS, new EchoAction().execute(context));
        // Exactly one response was collected, and it went into the context's conn.
        assertEquals(Arrays.asList("echo hi"), response.getResponses());

        // A null conn stands for an asynchronous event; any Exception from execute counts as the
        // expected refusal.
        context.setConn(null);
        try {
            new EchoAction().execute(context);
            fail("an asynchronous event got a response");
        } catch (Exception expected) {
        }
    }
}
