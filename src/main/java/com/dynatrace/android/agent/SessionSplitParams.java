package com.dynatrace.android.agent;

/**
 * Parameters for session splitting.
 * 
 */
public final class SessionSplitParams {
	
	/**
	 * The unit is not fixed here; callers must agree on it, as they must for inactivityTimeout.
	 */
	private long maxSessionDuration;
	private long inactivityTimeout;
	private int maxRootActions;
	
	/**
	 * Constructor to create a SessionSplitParams.
	 * 
	 * @param maxSessionDuration
	 * 					  - max session duration before splitting
	 * @param inactivityTimeout
	 * 					  - max time of inactivity before splitting
	 * @param maxRootActions
	 * 					  - max number of root actions before splitting
	 */
	public SessionSplitParams(long maxSessionDuration, long inactivityTimeout, int maxRootActions) {
		this.maxSessionDuration = maxSessionDuration;
		this.inactivityTimeout = inactivityTimeout;
		this.maxRootActions = maxRootActions;
	}
	
	/**
	 * Returns the max session duration before splitting
	 * @return max session duration
	 */
	public long getMaxSessionDuration() {
		return maxSessionDuration;
	}
	
	/**
	 * Returns the max time of inactivity before splitting
	 * @return inactivity timeout
	 */
	public long getInactivityTimeout() {
		return inactivityTimeout;
	}
	
	/**
	 * Returns the max number of root actions before splitting
	 * @return max number of rootActions
	 */
	public int getMaxRootActions() {
		return maxRootActions;
	}
}
