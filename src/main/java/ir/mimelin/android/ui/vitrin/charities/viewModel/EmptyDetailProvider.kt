package ir.mimelin.android.ui.vitrin.charities.viewModel

import element.ElementModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each call builds a new flow that starts as null.
 */
internal object EmptyDetailProvider : () -> MutableStateFlow<ElementModel.Element?> {
    override fun invoke(): MutableStateFlow<ElementModel.Element?> = MutableStateFlow(null)
}
