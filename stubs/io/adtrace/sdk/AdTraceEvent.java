// Stands in for the AdTrace analytics SDK's AdTraceEvent (io.adtrace.sdk). Analytics stand-in: the
// token and parameters are accepted and kept nowhere, as the stand-in SDK records nothing.
package io.adtrace.sdk;

public class AdTraceEvent {

    public AdTraceEvent(String eventToken) {
    }

    public void addEventParameter(String key, String value) {
    }
}
