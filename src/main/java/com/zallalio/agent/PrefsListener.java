package com.zallalio.agent;

/**
 * Listener type that PrefsWriter.openPreferences and PreferencesLoader take; the agent passes null.
 */
public interface PrefsListener {
}
