package ir.mimelin.android.ui.vitrin.charities.viewModel

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each call makes a separate state flow of value names that begins as an empty list, so callers
 * never share it.
 */
internal object EmptyValueNamesProvider : () -> MutableStateFlow<List<ValueName>> {
    override fun invoke(): MutableStateFlow<List<ValueName>> = MutableStateFlow(emptyList())
}
