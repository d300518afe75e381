package app.view.ext

import androidx.core.content.ContextCompat
import ir.mimelin.android.Base
import ir.mimelin.android.R

/** The amount grouped in threes and followed by "toman", in the app's default colours and faces. */
fun Number.formatPriceWithColorsDefault(): CharSequence {
    val context = Base.get()
    return PriceFormatter.buildSpannable(
        PriceFormatter.format(this),
        " " + context.getString(R.string.toman),
        ContextCompat.getColor(context, R.color.textPrimary),
        ContextCompat.getColor(context, R.color.textSecondary),
        FontUtils.medium(context),
        FontUtils.regular(context),
        14f,
        12f
    )
}
