package reason

import android.os.Bundle
import androidx.navigation.NavArgs
import flight.TicketPassenger

/**
 * Arguments of the refund reason step (destination refundFillPersonInfo): the ticket and the
 * passenger whose ticket is refunded.
 */
data class ReasonArgs(val identifier: String, val passengers: TicketPassenger) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("identifier", identifier)
        putSerializable("passengers", passengers)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReasonArgs = ReasonArgs(
            bundle.getString("identifier").orEmpty(),
            bundle.getSerializable("passengers") as? TicketPassenger ?: TicketPassenger(),
        )
    }
}
