// Stand-in for the Dynatrace mobile agent (not served): the agent-wide constants its classes read.
package com.dynatrace.android.agent;

public final class Global {
    public static final String LOG_PREFIX = "dtx";
    public static final boolean DEBUG = false;

    private Global() {
    }
}
