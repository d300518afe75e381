/*
 * Injects the messaging service's dependencies from its service component in onCreate, before the
 * base service's own onCreate runs.
 */
package ir.mimelin.android.service;

import androidx.annotation.CallSuper;
import com.google.firebase.messaging.FirebaseMessagingService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of {@link AppFirebaseMessagingService}: injects it through the app's component before onCreate runs. */
public abstract class Hilt_AppFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
    /**
     * Builds the service's component on the first generatedComponent call and keeps it for this
     * service instance.
     */
    private final ServiceComponentManager componentManager = new ServiceComponentManager(this);

    @Override
    @CallSuper
    public void onCreate() {
        ((Injector) generatedComponent()).inject(UnsafeCasts.<AppFirebaseMessagingService>unsafeCast(this));
        // Runs after injection, so the service's injected fields are already set when
        // FirebaseMessagingService starts its own setup.
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        return componentManager;
    }

    /** What the service component does for this service. */
    public interface Injector {
        void inject(AppFirebaseMessagingService service);
    }
}
