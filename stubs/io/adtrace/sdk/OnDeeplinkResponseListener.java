// Stands in for the AdTrace analytics SDK's deferred deep link callback (io.adtrace.sdk).
package io.adtrace.sdk;

import android.net.Uri;

public interface OnDeeplinkResponseListener {
    /** Returns whether the SDK should open the received deep link. */
    boolean launchReceivedDeeplink(Uri deeplink);
}
