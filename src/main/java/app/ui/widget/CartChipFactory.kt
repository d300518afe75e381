/*
 * Gives Context an extension that builds a CustomCartChipImp on itself, typed as ChipView.
 */
package app.ui.widget

import android.content.Context
import ir.mimelin.android.widget.CustomCartChipImp

fun Context.createCartChip(): ChipView = CustomCartChipImp(this)
