/*
 * Contract for reporting deployed scenarios, event and action-template statistics, and the
 * topology map, each as a string.
 */
package com.bellatix.evam.sdk.engine.monitoring;

public interface MonitoringAccessor {

	String deployedScenariosInfo();

	String getActionTemplateStat();

	String getEventStat();

	String getTopologyMap();

	String getEventStatForAllEngines();

	String getActionTemplateStatForAllEngines();

}
