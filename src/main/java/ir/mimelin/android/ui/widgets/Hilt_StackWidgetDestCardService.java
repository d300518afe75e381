/*
 * Injects StackWidgetDestCardService's fields in onCreate, before the base service's onCreate,
 * through a component reached from a manager made with the service. generatedComponent() and
 * componentManager() expose that manager and its component to Hilt.
 */
package ir.mimelin.android.ui.widgets;

import androidx.annotation.CallSuper;
import android.widget.RemoteViewsService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of {@link StackWidgetDestCardService}: injects it through the app's component before onCreate runs. */
public abstract class Hilt_StackWidgetDestCardService extends RemoteViewsService implements GeneratedComponentManagerHolder {
    private final ServiceComponentManager componentManager = new ServiceComponentManager(this);

    @Override
    @CallSuper
    public void onCreate() {
        ((Injector) generatedComponent()).inject(UnsafeCasts.<StackWidgetDestCardService>unsafeCast(this));
        // Injection comes first, so a subclass onCreate that calls super finds its fields set.
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        // The same manager is returned on every call; it is created with the service.
        return componentManager;
    }

    /** What the service component does for this service. */
    public interface Injector {
        /**
         * The cast in onCreate depends on the service component implementing this method.
         */
        void inject(StackWidgetDestCardService service);
    }
}
