// Stands in for the AdTrace analytics SDK's AdTraceEvent (io.adtrace.sdk): keeps its token and
// parameters.
package io.adtrace.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdTraceEvent {
    private final String eventToken;
    private final Map<String, String> eventParameters = new LinkedHashMap<>();

    public AdTraceEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public String getEventToken() {
        return eventToken;
    }

    public Map<String, String> getEventParameters() {
        return eventParameters;
    }

    public void addEventParameter(String key, String value) {
        eventParameters.put(key, value);
    }
}
