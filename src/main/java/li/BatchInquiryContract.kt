package li

import ui.base.Navigator
import ui.base.ViewModelContract

/**
 * The saved-bills side of BatchPaymentViewModel, as the my-bills list uses it.
 */
interface BatchInquiryContract : ViewModelContract<Navigator>, IntentHandler, BatchPaymentState {
    /**
     * Reloads the saved bills from the server.
     */
    fun refreshBills()
}
