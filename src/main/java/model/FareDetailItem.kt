package model

import androidx.annotation.DrawableRes

/**
 * A row of the fare breakdown: [type] 2 is a passenger group ([count] passengers at [amount] in
 * [currency], with an icon), 3 a section [title].
 */
data class FareDetailItem(
    val type: Int,
    val title: String? = null,
    val amount: Long = 0,
    val currency: String? = null,
    val count: Int = 0,
    @DrawableRes val iconRes: Int = 0,
)
