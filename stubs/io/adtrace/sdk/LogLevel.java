// Stands in for the AdTrace analytics SDK's LogLevel (io.adtrace.sdk).
package io.adtrace.sdk;

public enum LogLevel {
    VERBOSE
}
