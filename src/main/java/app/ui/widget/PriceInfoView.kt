/*
 * Ui contract for a price row. bindValues sets the title resource, value text and format flags,
 * and bindColors takes optional color resources for title, value and long value.
 */
package app.ui.widget

import androidx.annotation.ColorRes
import splitties.views.dsl.core.Ui

interface PriceInfoView : Ui {
    fun bindValues(title: Int, value: String, hasLongInfoValue: Boolean, isPriceFormat: Boolean)

    fun bindColors(
        @ColorRes colorTitleRes: Int?,
        @ColorRes colorValueRes: Int?,
        @ColorRes colorLongValueRes: Int?,
    )
}
