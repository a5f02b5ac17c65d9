/*
 * Keeps one shared instance whose onEvent writes the event id, action and value, joined by single
 * spaces, as one info line tagged Analytics.
 */
package analytics;

import util.LogUtils;

/**
 * Records tracking events (event id, action, value) to the log.
 */
public class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventId, String action, String value) {
        LogUtils.info("Analytics", eventId + " " + action + " " + value);
    }
}
