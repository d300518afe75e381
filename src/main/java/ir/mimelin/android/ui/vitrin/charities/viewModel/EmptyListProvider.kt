package ir.mimelin.android.ui.vitrin.charities.viewModel

import kotlinx.coroutines.flow.MutableStateFlow
import showcase.ListItems

/**
 * Each call returns a new state flow that starts as an empty list of section data and is shared
 * with no other caller.
 */
internal object EmptyListProvider : () -> MutableStateFlow<List<ListItems.Section.SectionData>> {
    override fun invoke(): MutableStateFlow<List<ListItems.Section.SectionData>> = MutableStateFlow(emptyList())
}
