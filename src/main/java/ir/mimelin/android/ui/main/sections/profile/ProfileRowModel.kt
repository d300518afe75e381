package ir.mimelin.android.ui.main.sections.profile

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A row of the profile menu: icon and title, optionally a subtitle, an arrow or an action button,
 * a badge, and a colour for title and icon.
 */
class ProfileRowModel(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val isEnable: Boolean = true,
    showArrow: Boolean = true,
    @ColorRes color: Int? = null,
    val subTitle: String? = null,
    val hasButton: Boolean = false,
    @StringRes val btnText: Int? = null,
    val showBadge: Boolean = false,
) {
    val hasArrow: Boolean = showArrow

    @ColorRes
    val titleAndIconColor: Int? = color
}
