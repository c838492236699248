/*
 * Holds one shared instance that forwards each monitoring query to the MonitoringAccessor passed
 * to init and returns its string unchanged. getInstance throws a checked Exception until init has
 * run. The implementation sits in a static field, so every caller of the instance sees the one
 * most recently registered.
 */
package com.bellatix.evam.sdk.engine.monitoring;

public class MonitoringAccessorManager {

	private static MonitoringAccessor monitoringAccessor;
	private static MonitoringAccessorManager instance;
	private static boolean inited;

	static {
		instance = new MonitoringAccessorManager();
		inited = false;
	}

	private MonitoringAccessorManager() {
	}

	public static MonitoringAccessorManager getInstance() throws Exception {
		if (inited == false) {
			throw new Exception("MonitoringAccessorManager is not inited.");
		}

		return instance;
	}

	public static void init(MonitoringAccessor monitoringAccessorImpl) {
		monitoringAccessor = monitoringAccessorImpl;
		inited = true;
	}

	public String deployedScenariosInfo() {
		return monitoringAccessor.deployedScenariosInfo();
	}

	public String getActionTemplateStat() {
		return monitoringAccessor.getActionTemplateStat();
	}

	public String getEventStat() {
		return monitoringAccessor.getEventStat();
	}

	/**
	 * Each ForAllEngines query reaches its own accessor method, separate from its single-engine
	 * counterpart.
	 */
	public String getActionTemplateStatForAllEngines() {
		return monitoringAccessor.getActionTemplateStatForAllEngines();
	}

	public String getEventStatForAllEngines() {
		return monitoringAccessor.getEventStatForAllEngines();
	}

	public String getTopologyMap() {
		return monitoringAccessor.getTopologyMap();
	}

}
