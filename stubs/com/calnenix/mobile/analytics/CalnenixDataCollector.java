// Stand-in for the Webtrends-style data collector behind CalnenixDC: keeps each custom event in memory (no collection server here) so a test can read them.
package com.calnenix.mobile.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalnenixDataCollector {

    /** One event as the app sent it. */
    public static class Event {
        public final String path;
        public final String description;
        public final Map<String, String> customData;

        Event(String path, String description, Map<String, String> customData) {
            this.path = path;
            this.description = description;
            this.customData = customData;
        }
    }

    private static final CalnenixDataCollector INSTANCE = new CalnenixDataCollector();

    private final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public static CalnenixDataCollector getInstance() {
        return INSTANCE;
    }

    public void onCustomEvent(String path, String description, Map<String, String> customData) {
        events.add(new Event(path, description, new HashMap<String, String>(customData)));
    }

    public List<Event> getEvents() {
        return events;
    }
}
