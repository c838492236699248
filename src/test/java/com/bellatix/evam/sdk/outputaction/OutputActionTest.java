package com.bellatix.evam.sdk.outputaction;

import static org.junit.Assert.assertEquals;

import com.bellatix.evam.sdk.test.DummyImpl;

import java.util.ArrayList;

import org.junit.Test;

public class OutputActionTest {

    @Test
    public void dummyActionRunsWithContextAndListsItsParameters() throws Exception {
        AbstractOutputAction action = new DummyImpl();
        OutputActionContext context = new OutputActionContext();
        context.setParameter("age", "25");
        context.setParameter("email", "customer@sample.example");

        assertEquals(AbstractOutputAction.SUCCESS, action.execute(context));

        ArrayList<IOMParameter> parameters = action.getInitialDesignerMetaParameters().getParameters();
        assertEquals(2, parameters.size());
        assertEquals("age", parameters.get(0).getName());
        assertEquals("email", parameters.get(1).getName());
    }
}
