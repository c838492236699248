/*
 * Mutable holder for what one output action run works with: named input parameters in a map, the
 * actor, scenario and action names, the input string, the scenario record, the event context and a
 * connection object. Fields are written through setters and read back through getters. Unset
 * object fields stay null and result stays 0. AbstractSynchronousOutputAction reads getConn as its
 * response target.
 */
package com.bellatix.evam.sdk.outputaction;

import com.evelopers.unimod.runtime.context.StateMachineContext;
import com.bellatix.model.engine.ScenarioRecord;

import java.util.HashMap;
import java.util.Set;

public class OutputActionContext {
    /**
     * Backing store for getParameter and setParameter; setting a name twice keeps the last value.
     */
    HashMap<String, Object> context = new HashMap<String, Object>();

    /**
     * Null until setReturnMap is called; getReturnMap hands back this same map.
     */
    HashMap<String, Object> returnMap = null;

    /**
     * Held as a plain Object; AbstractSynchronousOutputAction casts a non-null value to
     * SynchronousEventResponse.
     */
    Object conn = null;
    String actorId = null;
    String scenarioName = null;
    String message = null;
    String outputActionName = null;
    String outputActionTemplateName = null;
    String actionInputString = null;
    ScenarioRecord scenarioRecord = null;
    /**
     * Stays 0 until setResult is called.
     */
    long result;
    Object retObj;

    StateMachineContext.Context eventContext = null;

    /**
     * Gets the value of the parameter identified by paramName
     * 
     * OutputAction writers should get the necessary parameters for execution using this method.
     * 
     * @param paramName
     */
    public Object getParameter(String paramName) {
	// Returns null both for an unknown name and for a name stored with a null value.
	return context.get(paramName);
    }

    /**
     * Sets the parameter identified by paramName with value paramValue
     * 
     * @param paramName
     * @param paramValue
     */
    public void setParameter(String paramName, Object paramValue) {
	context.put(paramName, paramValue);
    }

    /**
     * This method can be used inside AbstractOutputAction subclass implementation to get the names of the
     * parameters set in context
     */
    public Set<String> getParameterNames() {
	// The key set is backed by the map, so later setParameter calls show up in it, and removing a
	// name through it removes that parameter.
	return context.keySet();
    }

    public Object getConn() {
	return conn;
    }

    public void setConn(Object conn) {
	this.conn = conn;
    }

    public String getActorId() {
	return actorId;
    }

    public void setActorId(String actorId) {
	this.actorId = actorId;
    }

    

    public String getScenarioName() {
        return scenarioName;
    }

    public void setScenarioName(String scenarioName) {
        this.scenarioName = scenarioName;
    }

    public String getMessage() {
	return message;
    }

    public void setMessage(String message) {
	this.message = message;
    }

    public String getOutputActionName() {
	return outputActionName;
    }

    public void setOutputActionName(String outputActionName) {
	this.outputActionName = outputActionName;
    }

    public String getOutputActionTemplateName() {
        return outputActionTemplateName;
    }

    public void setOutputActionTemplateName(String outputActionTemplateName) {
        this.outputActionTemplateName = outputActionTemplateName;
    }

    public String getActionInputString() {
        return actionInputString;
    }

    public void setActionInputString(String actionInputString) {
        this.actionInputString = actionInputString;
    }

    public ScenarioRecord getScenarioRecord() {
        return scenarioRecord;
    }

    public void setScenarioRecord(ScenarioRecord scenarioRecord) {
        this.scenarioRecord = scenarioRecord;
    }

    public long getResult() {
        return result;
    }

    public void setResult(long result) {
        this.result = result;
    }

    public StateMachineContext.Context getEventContext() {
        return eventContext;
    }

    public void setEventContext(StateMachineContext.Context eventContext) {
        this.eventContext = eventContext;
    }

    public HashMap<String, Object> getReturnMap() {
        return returnMap;
    }

    public void setReturnMap(HashMap<String, Object> returnMap) {
        this.returnMap = returnMap;
    }
  
}
