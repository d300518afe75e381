/*
 * Each call builds a new MutableStateFlow that starts at null, so no two callers share one holder.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import ir.mimelin.android.data.model.api.element.Element
import kotlinx.coroutines.flow.MutableStateFlow

internal object EmptyDetailProvider : () -> MutableStateFlow<Element?> {
    override fun invoke(): MutableStateFlow<Element?> = MutableStateFlow(null)
}
