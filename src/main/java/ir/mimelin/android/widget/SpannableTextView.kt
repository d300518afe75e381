/*
 * Renders mainText by splitting it on the ** marker, appending the parts without the markers and
 * colouring every odd-numbered part, which is the text between a pair of markers. Changing the
 * colour or adding a click listener renders the text again. If no mainText has been set yet, the
 * text currently shown, such as one from the layout, is taken over first.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose [mainText] may mark parts between `**` pairs; those parts are shown in
 * [highlightedTextColor] and the markers are dropped.
 */
class SpannableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    @ColorInt
    var highlightedTextColor: Int = Color.BLACK
        set(value) {
            field = value
            // An empty mainText means the shown text has not been parsed yet, so it is taken over
            // and rendered.
            if (mainText.isEmpty()) setMainText(text.toString()) else render()
        }

    var mainText: String = ""
        private set

    fun setMainText(text: String) {
        mainText = text
        render()
    }

    private var onSpanClick: (() -> Unit)? = null

    /** Makes the marked parts clickable; the text set in the layout is taken as [mainText] if none was set. */
    fun setOnSpanClickListener(listener: () -> Unit) {
        onSpanClick = listener
        // LinkMovementMethod is needed for taps to reach the clickable spans.
        movementMethod = android.text.method.LinkMovementMethod.getInstance()
        if (mainText.isEmpty()) setMainText(text.toString()) else render()
    }

    private fun render() {
        val builder = SpannableStringBuilder()
        // Even parts stay plain and odd ones are marked: "Pay **now** please" splits into "Pay ",
        // "now" and " please", so only "now" is coloured. A lone marker, as in "a **b", marks
        // everything after it, and an empty mainText renders empty.
        mainText.split(MARK).forEachIndexed { index, part ->
            val start = builder.length
            builder.append(part)
            if (index % 2 == 1) {
                builder.setSpan(ForegroundColorSpan(highlightedTextColor), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Every marked part calls the same listener, so a tap cannot tell which part was
                // hit.
                onSpanClick?.let { click ->
                    builder.setSpan(object : android.text.style.ClickableSpan() {
                        override fun onClick(widget: android.view.View) = click()
                    }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        text = builder
    }

    private companion object {
        const val MARK = "**"
    }
}
