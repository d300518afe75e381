/*
 * Builds a Boolean state flow seeded with the data manager's server-mode flag, which is read once
 * when the flow is created.
 */
package ir.mimelin.android.ui.main.viewmodel

import database.DataManager
import kotlinx.coroutines.flow.MutableStateFlow

class BooleanStateFactory(private val dataManager: DataManager) {
    operator fun invoke() = MutableStateFlow<Boolean>(dataManager.isServerMode())
}
