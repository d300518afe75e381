package contract

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import ui.base.Navigator

/**
 * The user's-information view model as the passenger and car screens use it: requests go in on
 * intentChannel (also requestChannel()); resultFlow is the outcome of the last save and statusFlow
 * (also deleteResultFlow()) that of the last delete, null until one is known.
 */
interface MyInformationContract {
    val intentChannel: Channel<MyInformationIntent>
    val resultFlow: StateFlow<Boolean?>
    val statusFlow: StateFlow<Boolean?>

    fun requestChannel(): Channel<MyInformationIntent> = intentChannel

    fun resultFlow(): StateFlow<Boolean?> = resultFlow

    fun deleteResultFlow(): StateFlow<Boolean?> = statusFlow

    fun attach(navigator: Navigator)
}
