package textstyle

import android.widget.TextView
import app.view.ext.FontUtils

/**
 * The app's text appearance: sets the typeface of one weight. Callers set size and colour after
 * it.
 */
object TextStyler {

    fun applyDefaultStyle(textView: TextView) {
        textView.typeface = FontUtils.regular(textView.context)
    }

    fun applyMediumStyle(textView: TextView) {
        textView.typeface = FontUtils.medium(textView.context)
    }

    fun applyBoldStyle(textView: TextView) {
        textView.typeface = FontUtils.bold(textView.context)
    }
}
