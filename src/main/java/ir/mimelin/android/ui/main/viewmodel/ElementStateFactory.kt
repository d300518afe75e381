/*
 * Creates a new nullable Element state flow that holds null until a value is set.
 */
package ir.mimelin.android.ui.main.viewmodel

import ir.mimelin.android.data.model.api.element.Element
import kotlinx.coroutines.flow.MutableStateFlow

object ElementStateFactory {
    operator fun invoke() = MutableStateFlow<Element?>(null)
}
