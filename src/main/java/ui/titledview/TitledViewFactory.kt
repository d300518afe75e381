/*
 * Builds a TitledViewImpl on this Context and returns it typed as TitledView.
 */
package ui.titledview

import android.content.Context

import androidx.annotation.ColorInt

fun Context.titledView(title: String, @ColorInt primaryColor: Int): TitledView =
    TitledViewImpl(this, title, primaryColor)
