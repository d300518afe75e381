package app.ui.widget

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import splitties.views.dsl.core.Ui

/** A payment result strip: a title and an icon, coloured for success or failure. */
interface StatusView : Ui {
    fun setStatus(@StringRes titleRes: Int, @DrawableRes iconTitle: Int, isSuccessfulPayment: Boolean)
}
