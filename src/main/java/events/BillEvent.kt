package events

import androidx.annotation.DrawableRes

/**
 * What a row of the saved-bills list reports.
 */
sealed class BillEvent {
    /** A saved bill's row was tapped. */
    class Item(
        val billType: String,
        val title: String,
        @DrawableRes val iconRes: Int,
        val status: String,
        val identifier: String,
    ) : BillEvent()
}
