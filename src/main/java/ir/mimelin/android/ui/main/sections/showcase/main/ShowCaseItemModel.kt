package ir.mimelin.android.ui.main.sections.showcase.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A service tile of a showcase grid: its icon and its title; the title names the service. */
data class ShowCaseItemModel(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int)
