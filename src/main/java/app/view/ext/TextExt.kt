package app.view.ext

import android.animation.ObjectAnimator
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.core.widget.TextViewCompat

/** The text of an HTML string: tags such as <b> are rendered, null gives empty text. */
fun TextView.setHtmlText(html: String?) {
    text = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/** The text of a string resource, formatted with [args] and rendered as HTML. */
fun TextView.setFormattedText(@StringRes res: Int, vararg args: Any) {
    setHtmlText(context.getString(res, *args))
}

/** Lets the text shrink to fit its box, from [maxSp] down to 8sp. */
fun TextView.setAutoSizeText(maxSp: Int) {
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8, maxOf(9, maxSp), 1, TypedValue.COMPLEX_UNIT_SP)
}

/** Turns the view from [from] to [to] degrees over [duration] ms. */
fun View.startRotation(from: Float, to: Float, duration: Long) {
    ObjectAnimator.ofFloat(this, View.ROTATION, from, to).setDuration(duration).start()
}
