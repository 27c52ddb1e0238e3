// Stand-in for the Dynatrace mobile agent (not served): the agent's settings. Monitoring is off:
// the privacy configuration collects no event, and the mode is SAAS (no dtCookie handling).
package com.dynatrace.android.agent;

import com.dynatrace.android.agent.conf.AgentMode;

public final class AdkSettings {
    private static final AdkSettings INSTANCE = new AdkSettings();

    private final Configuration configuration = new Configuration();
    private final PrivacyConfiguration privacyConfiguration = new PrivacyConfiguration();

    private AdkSettings() {
    }

    public static AdkSettings getInstance() {
        return INSTANCE;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public PrivacyConfiguration getPrivacyConfiguration() {
        return privacyConfiguration;
    }

    public static final class Configuration {
        public final AgentMode mode = AgentMode.SAAS;
    }

    public static final class PrivacyConfiguration {
        public boolean shouldCollectEvent(EventType type) {
            return false;
        }
    }
}
