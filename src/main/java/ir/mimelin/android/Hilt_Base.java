package ir.mimelin.android;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import fa.a_2;
import ga.c_2;
import ga.e;
import injection.BaseInjector;

public abstract class Hilt_Base extends Application implements c_2 {
    public final ApplicationComponentManager componentManager =
        new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
                // Each call to get builds a new component for this Application.
                return DaggerAppComponent.builder()
                    .applicationContextModule(new a_2(Hilt_Base.this))
                    .build();
            }
        });

    /**
     * Injection runs before super.onCreate, so injected members are set before
     * Application.onCreate finishes. Subclasses must call this, or nothing is injected.
     */
    @Override
    @CallSuper
    public void onCreate() {
        ((BaseInjector) c0()).inject((Base) e.a(this));
        super.onCreate();
    }

    @Override
    public final Object c0() {
        return componentManager().c0();
    }

    /** Returns the {@link ApplicationComponentManager} for this {@link Application}. */
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }
}
