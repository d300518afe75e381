package carservices

import api.response.GeneralProfitsResponse.Data.GeneralProfits
import api.response.GeneralProfitsResponse.Data.Profit

/**
 * The profit card of the car services, read from the stored general profits: [profit] is the
 * user's profit on a service, [extra] the commission applied to it.
 */
class CarServicesProfits(private val profits: GeneralProfits) {

    /** The card is shown unless the markup's state turns it off (status 0). */
    fun profit(): CarProfit? = profits.profit?.let { CarProfit(it, profits.markUp?.state?.status != 0) }

    fun extra(): Extra? = profits.commission?.rate?.let { Extra(it) }

    class CarProfit(val profit: Profit, private val shown: Boolean) {

        /** The markup key the card opens. */
        fun markUp(): String = profit.markUp.orEmpty()

        /** The bonus: whether the user can take it as credit, and its amount. */
        fun detail(): Detail? = profit.bonus?.let { Detail(it.enabled, it.amount) }

        fun isShow(): Boolean = shown
    }

    class Detail(private val flag: Boolean, private val value: Int) {
        fun flag(): Boolean = flag
        fun value(): Int = value
    }

    class Extra(private val ratio: Float) {
        fun ratio(): Float = ratio
    }
}
