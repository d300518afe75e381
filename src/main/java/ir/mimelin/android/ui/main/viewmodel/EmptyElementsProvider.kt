/*
 * Each call supplies a new MutableStateFlow holding an empty element list, so no two callers share
 * one flow.
 */
package ir.mimelin.android.ui.main.viewmodel

import ir.mimelin.android.data.model.api.element.Element
import kotlinx.coroutines.flow.MutableStateFlow

internal object EmptyElementsProvider : () -> MutableStateFlow<List<Element>> {
    override fun invoke(): MutableStateFlow<List<Element>> = MutableStateFlow(emptyList())
}
