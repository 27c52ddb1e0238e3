// Stand-in for the Dynatrace mobile agent (not served; a monitoring service, not rebuilt): the
// agent's entry point. Monitoring is off: nothing is collected or sent.
package com.dynatrace.android.agent;

public final class Dynatrace {
    private Dynatrace() {
    }

    /** Would tag the session with a user name; the stand-in records nothing. */
    public static void identifyUser(String user) {
    }
}
