package components

import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent

/** The view-model component: it gives the providers of the view models, by class name. */
abstract class ViewModelComponentBase :
    ViewModelComponent,
    GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint
