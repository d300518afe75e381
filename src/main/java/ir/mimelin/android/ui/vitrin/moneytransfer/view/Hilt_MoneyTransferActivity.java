package ir.mimelin.android.ui.vitrin.moneytransfer.view;

import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import ir.mimelin.android.ui.base.view.BaseActivity;

/** Hilt base of {@link MoneyTransferActivity}: injects it through the app's component before onCreate runs. */
public abstract class Hilt_MoneyTransferActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    private ActivityComponentManager componentManager;

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        ((Injector) generatedComponent()).inject(UnsafeCasts.<MoneyTransferActivity>unsafeCast(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    public final GeneratedComponentManager<?> componentManager() {
        // Made on first use: the activity must be attached first (the manager asks for its view-model store).
        if (componentManager == null) componentManager = new ActivityComponentManager(this);
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** What the activity component does for this screen. */
    public interface Injector {
        void inject(MoneyTransferActivity activity);
    }
}
