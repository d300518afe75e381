/*
 * Gives the argumentless NavAction from the document upload step to the delivery options step.
 */
package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the document upload step leads. */
object BimeBazaarDocumentUploadFragmentDirections {
    fun actionBimeBazaarDocumentUploadFragmentToDeliveryOptionsFragment(): NavDirections = NavAction(R.id.action_documentUploadFragment_to_deliveryOptionsFragment)
}
