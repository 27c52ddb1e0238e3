// Stand-in for the Dynatrace mobile agent (not served): the kind of monitoring server.
package com.dynatrace.android.agent.conf;

public enum AgentMode {
    APP_MON,
    SAAS
}
