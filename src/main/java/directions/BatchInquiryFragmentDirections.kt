/*
 * Builds the argumentless navigation step from the batch bill inquiry to the batch payment list.
 */
package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/** Where the batch bill inquiry leads. */
object BatchInquiryFragmentDirections {
    private class Action(private val actionId: Int) : NavDirections {
        override fun getActionId(): Int = actionId
        /**
         * There are no arguments, so each call returns a new empty Bundle.
         */
        override fun getArguments(): Bundle = Bundle()
    }

    fun actionBatchInquiryFragmentToBatchPaymentListFragment(): NavDirections =
        Action(R.id.action_batchInquiryFragment_to_batchPaymentListFragment)
}
