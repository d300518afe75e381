package components

import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import injection.BaseInjector

/**
 * The app-wide component as the Hilt runtime asks for it through the application: it builds the
 * retained (per-activity) and service components, answers the fragment getContext flag, and
 * injects the application (Hilt_Base).
 */
abstract class SingletonComponentBase :
    GeneratedComponent,
    BaseInjector,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint
