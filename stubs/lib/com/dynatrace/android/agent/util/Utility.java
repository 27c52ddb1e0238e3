// Stand-in for the Dynatrace mobile agent (not served): the agent's log helpers, to logcat.
package com.dynatrace.android.agent.util;

import android.util.Log;

public final class Utility {
    private Utility() {
    }

    public static void zlogI(String tag, String message) {
        Log.i(tag, message);
    }

    public static void zlogE(String tag, String message) {
        Log.e(tag, message);
    }
}
