/*
 * Sample output action that logs the customer's age and email taken from the action context and
 * then reports SUCCESS. getParameters declares the same two parameter names that execute reads,
 * and main wires them together by filling a context with sample values, running execute and
 * logging the returned code.
 */
package com.bellatix.evam.sdk.test;

import com.evam.utils.logging.ELogger;
import com.evam.utils.logging.ELoggerFactory;
import com.bellatix.evam.sdk.outputaction.AbstractOutputAction;
import com.bellatix.evam.sdk.outputaction.IOMParameter;
import com.bellatix.evam.sdk.outputaction.OutputActionContext;

import java.util.ArrayList;

public class DummyImpl extends AbstractOutputAction {

	private final static ELogger logger = ELoggerFactory
			.getLogger(DummyImpl.class);

	private final static String AGE_STR = "age";
	private final static String EMAIL_STR = "email";

	@Override
	public int execute(OutputActionContext outputActionContext)
			throws Exception {
		try {
			// Each parameter is cast to String, so a value stored as another type raises
			// ClassCastException, which the catch below rethrows unchanged.
			logger.info((String) outputActionContext.getParameter(AGE_STR));
			logger.info((String) outputActionContext.getParameter(EMAIL_STR));
		} catch (Exception e) {
			throw e;
		} finally {

		}
		// SUCCESS is returned on every path that finishes without an exception.
		return SUCCESS;
	}

	@Override
	public String getVersion() {
		return "v1.0";
	}

	@Override
	public ArrayList<IOMParameter> getParameters() {
		// Keys here must match AGE_STR and EMAIL_STR as read in execute.
		ArrayList<IOMParameter> paramList = new ArrayList<IOMParameter>();
		paramList.add(new IOMParameter(AGE_STR, "age of customer"));
		paramList.add(new IOMParameter(EMAIL_STR, "email of customer"));
		return paramList;
	}

	public static void main(String[] args) {
		DummyImpl dummyImpl = new DummyImpl();
		try {
			OutputActionContext outputActionContext = new OutputActionContext();
			outputActionContext.setParameter(AGE_STR, "25");
			outputActionContext.setParameter(EMAIL_STR, "customer@sample.example");
			// Any exception from execute is caught below and logged with its stack trace.
			int returnCode = dummyImpl.execute(outputActionContext);
			logger.info("Function returned " + returnCode);
		} catch (Exception e) {
			logger.error("error while executing dummyImpl", e);
		}

	}

}
