// Stands in for the AdTrace analytics SDK's AdTraceConfig (io.adtrace.sdk): keeps what is set on it.
package io.adtrace.sdk;

import android.content.Context;

public class AdTraceConfig {
    private final Context context;
    private final String appToken;
    private final String environment;
    private final boolean allowSuppressLogLevel;
    private LogLevel logLevel;
    private double delayStart;
    private boolean sendInBackground;
    private OnDeeplinkResponseListener onDeeplinkResponseListener;
    private long[] appSecret;

    public AdTraceConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
        this.allowSuppressLogLevel = allowSuppressLogLevel;
    }

    public Context getContext() {
        return context;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getEnvironment() {
        return environment;
    }

    public boolean isAllowSuppressLogLevel() {
        return allowSuppressLogLevel;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public double getDelayStart() {
        return delayStart;
    }

    /** Seconds to wait before the first report. */
    public void setDelayStart(double delayStart) {
        this.delayStart = delayStart;
    }

    public boolean isSendInBackground() {
        return sendInBackground;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }

    public OnDeeplinkResponseListener getOnDeeplinkResponseListener() {
        return onDeeplinkResponseListener;
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener listener) {
        this.onDeeplinkResponseListener = listener;
    }

    public long[] getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
        this.appSecret = new long[]{secretId, info1, info2, info3, info4};
    }
}
