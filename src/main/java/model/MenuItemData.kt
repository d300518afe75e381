package model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ir.mimelin.android.R

/** A row of a menu sheet: icon, title and the id reported when it is picked. */
data class MenuItemData(
    @ColorRes val textColorRes: Int = R.color.textPrimary,
    @ColorRes val iconTintRes: Int = 0,
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val id: Int,
)
