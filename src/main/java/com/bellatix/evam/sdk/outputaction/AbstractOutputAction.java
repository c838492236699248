package com.bellatix.evam.sdk.outputaction;

import com.bellatix.evam.sdk.outputaction.model.DesignerMetaParameters;
import com.bellatix.evam.sdk.outputaction.model.ReturnParameter;
import com.evam.utils.model.domain.ActionParamDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for output actions; subclasses supply execute, getParameters and getVersion, and the rest
 * are overridable defaults.
 */
public abstract class AbstractOutputAction {
    /**
     * Result codes for execute: zero is success, negative values report why the action did not
     * run.
     */
    public static final int SUCCESS = 0;
    public static final int NOT_INITED = -1;
    public static final int NOT_EXECUTABLE = -2;

    protected boolean isInited = false;

    /**
     * Marks the output action as initialized.
     */
    synchronized public void init() {
        isInited = true;
    }

    /**
     * Initializes the output action for the given action input string.
     * By default this only delegates to init().
     * 
     * @param actionInputString
     *            the pattern of input for the action instance
     */
    synchronized public void init(String actionInputString) {
	init();
    }

    synchronized public void initWithMetaParameters(DesignerMetaParameters designerMetaParameters) {
	init();
    }

    /**
     * Returns one of the result codes above or another action-specific code.
     */
    public abstract int execute(OutputActionContext ctx) throws Exception;

    /**
     * Default is an empty array, never null, so callers can iterate without a check.
     */
    public ReturnParameter[] getRetParams() {
	return new ReturnParameter[0];
    }

    /**
     * Default keeps the new parameters and ignores the old ones.
     */
    public DesignerMetaParameters getDesignerMetaParameters(DesignerMetaParameters newParameters,
	    DesignerMetaParameters oldParameters) {
	return newParameters;
    }

    public DesignerMetaParameters getInitialDesignerMetaParameters() {

	// Built from the subclass hooks; the input string is null unless getActionInputString is
	// overridden.
	return new DesignerMetaParameters(getActionInputString(), getParameters());

    }

    protected abstract ArrayList<IOMParameter> getParameters();

    protected String getActionInputString() {
	return null;
    }

    /**
     * @return parameters - may be null or empty, if no parameters needed
     * @deprecated 
     */
    @Deprecated
    public ArrayList<IOMParameter> getParameters(OutputActionParameterContext parameterContext) {
	return getParameters();
    }

    public abstract String getVersion();

    /**
     * Default returns a new empty mutable list and ignores actionParams.
     */
    public List<GeneratableEvent> getGeneratableEvents(final List<ActionParamDefinition> actionParams) {
	return new ArrayList<>();
    }

    
    public String getDescription() {
	return null;
    }    
    
    public boolean isReturnable(){
	    return false;
    };

    public boolean isInternal(){
	    return false;
    };

}
