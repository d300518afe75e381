// Stands in for the AdTrace analytics SDK's AdTraceConfig (io.adtrace.sdk). Analytics stand-in: the
// settings are accepted and kept nowhere, as the stand-in SDK records nothing.
package io.adtrace.sdk;

import android.content.Context;

public class AdTraceConfig {

    public AdTraceConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    /** Seconds to wait before the first report. */
    public void setDelayStart(double delayStart) {
    }

    public void setSendInBackground(boolean sendInBackground) {
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener listener) {
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
    }
}
