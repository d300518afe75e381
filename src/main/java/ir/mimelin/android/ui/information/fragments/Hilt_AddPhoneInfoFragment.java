/*
 * Base class that AddPhoneInfoFragment extends so Hilt can inject it. On the first attach it takes
 * the component from the fragment component manager, casts it to Injector and injects the
 * fragment. It also sends default view-model creation through Hilt's factory.
 */
package ir.mimelin.android.ui.information.fragments;

import android.content.Context;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import ir.mimelin.android.ui.base.view.BaseFragment;

/** Hilt base of {@link AddPhoneInfoFragment}: injects it through the app's component once it is attached. */
public abstract class Hilt_AddPhoneInfoFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    private final FragmentComponentManager componentManager = new FragmentComponentManager(this);
    private boolean injected;

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // The parent runs first so the fragment has a host, which the component manager needs to
        // find the enclosing component.
        super.onAttach(context);
        // The flag limits injection to the first attach; a fragment that is detached and attached
        // again keeps the fields it already has.
        if (!injected) {
            injected = true;
            ((Injector) generatedComponent()).inject(UnsafeCasts.<AddPhoneInfoFragment>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public final GeneratedComponentManager<?> componentManager() {
        return componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory, so view models that Hilt knows are built by Hilt and all
        // others by the wrapped factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** What the fragment component does for this screen. */
    public interface Injector {
        void inject(AddPhoneInfoFragment fragment);
    }
}
