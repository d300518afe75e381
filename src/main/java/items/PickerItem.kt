package items

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes

/**
 * A row of a picker list: an icon, a text and a hint below it. [viewType] 1 is an entry, 2 an
 * action row; [iconStyle] 1 shows the icon tinted with [iconTint], 2 as it is. [textAlignment] 1
 * starts the texts at the row's start.
 */
data class PickerItem(
    val text: String? = null,
    @DrawableRes val icon: Int? = null,
    val hint: String? = null,
    @FontRes val hintFont: Int? = null,
    @ColorRes val bg: Int? = null,
    val textMaxLines: Int = 1,
    val hintMaxLines: Int = 1,
    val textAlignment: Int = 1,
    val iconStyle: Int = 2,
    val viewType: Int = 1,
    @ColorRes val iconTint: Int? = null,
    @ColorInt val textColor: Int? = null,
    @FontRes val textFont: Int? = null,
)
