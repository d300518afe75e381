package ir.mimelin.android.ui.main.viewmodel

import element.ElementModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The flow starts at null, so collectors must handle a missing element.
 */
object ElementStateFactory {
    operator fun invoke() = MutableStateFlow<ElementModel.Element?>(null)
}
