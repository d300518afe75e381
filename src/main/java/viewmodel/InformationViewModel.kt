package viewmodel

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import ui.base.Navigator

/**
 * The user's-information view model as the add/edit-bill screen uses it: requests go in on one
 * channel, and the edit and delete outcomes come back (null until one is known).
 */
interface InformationViewModel {
    fun attach(navigator: Navigator)

    fun getRequestChannel(): Channel<BillEvent>

    val saveResult: StateFlow<Boolean?>

    val deleteResult: StateFlow<Boolean?>
}
