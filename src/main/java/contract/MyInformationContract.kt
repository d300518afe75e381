package contract

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import ui.base.Navigator

/**
 * The user's-information view model as the passenger and car screens use it: requests go in on
 * intentChannel; saveResult is the outcome of the last save and deleteResult that of the last
 * delete, null until one is known.
 */
interface MyInformationContract {
    val intentChannel: Channel<MyInformationIntent>
    val saveResult: StateFlow<Boolean?>
    val deleteResult: StateFlow<Boolean?>

    fun attach(navigator: Navigator)
}
