package com.dynatrace.android.agent.comm;

/**
 * Defaults apply when the server omits a field; fields marked 1/0 act as flags, with 1 meaning
 * enabled.
 */
public class ConfigResponse {
	public boolean uemActive = true;
	public int sendEventTimeout = 120;
	public int collectLcData = 1; // collect data permission 1/0
    	public int sendCrashData = 1; // send data crash permission 1/0
	public int sendErrorData  = 1; // send data error permission 1/0
	public int visitTimeout = 10*60; // visit time out seconds
	public int serverId = 1; // server id
	/**
	 * A percentage, 100 by default.
	 */
	public int trafficControl = 100; // percentage
	public int multiplicity = 1;
	public int selfMonitoring = 1; // send self monitoring data 1/0
}
