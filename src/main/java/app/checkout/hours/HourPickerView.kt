/*
 * Contract for a selectable option card: selection state and listener, an optional chosen hour,
 * and price, title and icon setters.
 */
package app.checkout.hours

import androidx.annotation.DrawableRes
import splitties.views.dsl.core.Ui

interface HourPickerView : Ui {

    var isSelected: Boolean

    fun setOnSelectionChangeListener(onChange: ((Boolean) -> Unit)?)

    fun selectHour(hour: String?)

    fun setPrice(price: Long)

    val selectedHour: String?

    fun setTitlePriceIcon(
        title: String,
        price: Int,
        @DrawableRes icon: Int
    )

}
