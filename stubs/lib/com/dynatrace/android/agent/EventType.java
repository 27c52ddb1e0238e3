// Stand-in for the Dynatrace mobile agent (not served): kinds of monitored events.
package com.dynatrace.android.agent;

public enum EventType {
    WEB_REQUEST
}
