package utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import app.view.ext.PriceFormatter
import ir.mimelin.android.Base
import ir.mimelin.android.R

/** This amount (a number as text) grouped in threes and followed by "toman". */
fun String.formatPriceDefault(): CharSequence =
    groupedAmount() + " " + Base.get().getString(R.string.toman)

/**
 * This amount grouped in threes in [amountColor] at [amountSize] px, followed by "toman" in
 * [unitColor] at [unitSize] px.
 */
fun String.formatPriceWithSizes(
    @ColorInt amountColor: Int,
    @ColorInt unitColor: Int,
    amountSize: Int,
    unitSize: Int,
): CharSequence = SpannableStringBuilder()
    .append(groupedAmount(), ForegroundColorSpan(amountColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    .apply { setSpan(AbsoluteSizeSpan(amountSize), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    .append(" " + Base.get().getString(R.string.toman), ForegroundColorSpan(unitColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    .apply { setSpan(AbsoluteSizeSpan(unitSize), length - Base.get().getString(R.string.toman).length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/** This amount grouped in threes and followed by "toman". */
fun Number.formatPriceDefault(): CharSequence = toString().formatPriceDefault()

private fun String.groupedAmount(): String = toLongOrNull()?.let { PriceFormatter.format(it) } ?: this

/** Justifies the text across the line width where the platform can (API 26 and up). */
fun TextView.justifyText() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        justificationMode = android.text.Layout.JUSTIFICATION_MODE_INTER_WORD
    }
}

/** As [justifyText]. */
fun TextView.setJustifyText() = justifyText()
