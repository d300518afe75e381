/*
 * Shows a text cut to a shared maximum length followed by a tappable "more" link, and switches to
 * the full text with a "less" link when that link is tapped. The init block reads the starting
 * text, the link color and an optional gravity from attributes, then builds the first display.
 * setMainText, setMaxLength and setHighlightedTextColor each end with updateText, which rebuilds
 * the spannable from mainText, expanded and maxLength. The link's span flips expanded and calls
 * updateText again. onExpand gets the state after each rebuild, and onDraw passes it on again
 * whenever the drawn state changes.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Canvas
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import app.view.ext.FontUtils
import app.view.ext.ResourceUtils
import colors.getColorRes
import ir.mimelin.android.R

class MyExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    AppCompatTextView(context, attrs, defStyle) {

    private var mainText = ""
    /**
     * Wraps the toggle word so its range can be found; each occurrence becomes a space before the
     * text is shown.
     */
    private var expandText = ""
    /**
     * -1 means the attribute was absent, and updateText then leaves the view's own gravity as it
     * is.
     */
    private val gravity: Int
    private var expandEnd = 0
    private var expandStart: Int = 0
    private var displayedText = ""

    @ColorInt
    private var highlightedColor: Int = 0
    private var textColorRes = R.color.purple
    private var expanded: Boolean = false
    /**
     * Starts as null, so the first draw that has a listener always reports.
     */
    private var drawReportedExpanded: Boolean? = null
    var onExpand: ((Boolean) -> Unit)? = null
    private lateinit var spanClickListener: OnSpanClickListener

    init {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.MyExpandableTextView, defStyle, 0
        )

        typeface = FontUtils.regular(context)

        mainText = a.getString(
            R.styleable.MyExpandableTextView_mainText
        ) ?: ""

        highlightedColor = a.getColor(
            R.styleable.MyExpandableTextView_exp_highlightColor,
            ResourceUtils.getColor(context, R.color.blue)
        )

        gravity = a.getInt(
            R.styleable.MyExpandableTextView_exp_gravity,
            -1
        )

        // Without this movement method the ClickableSpan set in updateText would not receive taps.
        movementMethod = LinkMovementMethod.getInstance()
        setHighlightColor(ResourceUtils.getColor(context, R.color.blue))


        expandText = resources.getString(R.string.expand_text)
        a.recycle()
        updateText()
    }

    private fun updateText() {
        // An empty mainText clears any text this view showed before and returns early.
        if (mainText == "") {
            if (displayedText != "") {
                displayedText = ""
                text = ""
            }
            return
        }

        // Newlines are removed from the stored mainText itself, so the length check counts the
        // text without them.
        mainText = mainText.replace("\n".toRegex(), "")
        val expandViewTrue = String.format("%s%s%s", expandText, resources.getString(R.string.more), expandText)
        val expandViewFalse = String.format("%s%s%s", expandText, resources.getString(R.string.less), expandText)

        // Example with maxLength 70: a 100-char mainText shows its first 70 chars plus the marked
        // "more" word when collapsed, or all 100 chars plus the marked "less" word when expanded;
        // a 50-char text is shown as is, with no link.
        displayedText = if (mainText.length > maxLength) {
            if (expanded) {
                mainText + expandViewFalse
            } else {
                mainText.substring(0, maxLength) + expandViewTrue
            }
        } else {
            mainText
        }

        // The toggle word is wrapped in expandText markers; the span covers the range between them
        expandStart = displayedText.indexOf(expandText)
        expandEnd = displayedText.lastIndexOf(expandText)
        displayedText = displayedText.replace(expandText, " ")

        val spannable = Spannable.Factory.getInstance().newSpannable(displayedText)

        if (expandStart != -1) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    expanded = !expanded
                    updateText()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = highlightedColor
                    ds.typeface = FontUtils.bold(context)
                }
            }, expandStart, expandEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Reapplied on each rebuild, so a color set through setTextViewColor is kept.
        setTextColor(ResourceUtils.getColor(context, textColorRes))
        text = spannable

        if (gravity != -1) {
            setGravity(gravity)
        }

        // Runs on every rebuild, including the one from init, when onExpand is still null.
        onExpand?.invoke(expanded)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // onExpand also fires on a draw pass when the state differs from the last one reported here.
        val listener = onExpand ?: return
        // A toggle can reach the listener twice, once from updateText and once here on the next
        // draw.
        if (drawReportedExpanded != expanded) {
            drawReportedExpanded = expanded
            listener.invoke(expanded)
        }
    }

    interface OnSpanClickListener


    /**
     * Set the color of the toggle link text
     */
    fun setHighlightedTextColor(@ColorRes color: Int) {
        highlightedColor = getColorRes(color)
        updateText()
    }


    fun setMainText(mainText: String) {
        this.mainText = mainText
        updateText()
    }

    fun setMaxLength(length: Int) {
        // Writes the companion value, so the cut length changes for every instance; other
        // instances use it on their next updateText.
        maxLength = length
        updateText()
    }

    /**
     * Does not rebuild the text. The color is stored in textColorRes so the next updateText keeps
     * it, and the typeface switches to bold.
     */
    fun setTextViewColor(@ColorRes color: Int) {
        textColorRes = color
        typeface = FontUtils.bold(context)
        setTextColor(ResourceUtils.getColor(context, color))
    }

    fun setOnSpanClickListener(onSpanClickListener: OnSpanClickListener) {
        spanClickListener = onSpanClickListener
    }


    companion object {
        // Shared by all instances
        private var maxLength = 70
    }
}
