// Stands in for the AdTrace analytics SDK entry point (io.adtrace.sdk). Analytics stand-in: every
// call is accepted and nothing is sent or recorded outside the app.
package io.adtrace.sdk;

import android.content.Context;

public final class AdTrace {
    private AdTrace() {
    }

    public static void onCreate(AdTraceConfig config) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdTraceEvent event) {
    }

    public static void setPushToken(String token, Context context) {
    }
}
