/*
 * Provides an Application base whose dependency component is AppComponent, built with an
 * ApplicationContextModule around this application. Its onCreate injects the Base application
 * through that component before running the superclass onCreate.
 */
package ir.mimelin.android;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import injection.BaseInjector;

public abstract class Hilt_Base extends Application implements GeneratedComponentManagerHolder {
    public final ApplicationComponentManager componentManager =
        new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
                // Runs when the manager asks its supplier for the component. The module receives
                // Hilt_Base.this, the application, not the anonymous supplier.
                return AppComponent.builder()
                    .contextModule(new ApplicationContextModule(Hilt_Base.this))
                    .build();
            }
        });

    @Override
    @CallSuper
    public void onCreate() {
        ((BaseInjector) generatedComponent()).inject((Base) UnsafeCasts.unsafeCast(this));
        // Injection comes before super.onCreate. The cast to BaseInjector throws
        // ClassCastException if the component does not implement it.
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /** Returns the {@link ApplicationComponentManager} for this {@link Application}. */
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }
}
