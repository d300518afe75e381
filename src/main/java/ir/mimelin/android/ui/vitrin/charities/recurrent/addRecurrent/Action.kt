package ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent

import charity.GiveawayGetResponse
import java.io.Serializable

/**
 * What the monthly donation page opens for: changing the existing order (its details), or a new
 * one.
 */
sealed class Action : Serializable {
    data class Recurrent(val details: GiveawayGetResponse.Details) : Action()
    class Default : Action()
}
