/*
 * Context extensions that build the learn screen's views and pass the caller's click callbacks
 * straight to them. createLearnView wraps its Ui with margin layout params, createLearnActionView
 * returns only the built root, and createLearnStatisticsView returns its Ui as is.
 * createLoadingView draws a badge entirely in code: a centred label and a pulsing accent-colored
 * dot on a background with rounded top corners.
 */
package app.ui.learnstatistic

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.view.ext.FontUtils
import app.profit.view.dpToPx as dp
import component.ComponentsResponse
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import app.view.ext.setFormattedText
import ir.mimelin.android.R

/**
 * Builds a LearnComponentViewImpl with 12dp side and 8dp vertical margins; the parent must honor
 * MarginLayoutParams for them to apply.
 */
fun Context.createLearnView(
    onActionClickListener: (String, String) -> Unit,
    onMarkupClickListener: (ComponentsResponse.MoreAction, String) -> Unit,
    onVideoClickListener: (String) -> Unit,
    onImageClickListener: (String) -> Unit
): LearnComponentView {
    val learnView = LearnComponentViewImpl(this, onActionClickListener, onMarkupClickListener, onVideoClickListener, onImageClickListener)
    learnView.root.layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
        // dp is the dpToPx helper imported under another name and called on the Ui. rightMargin
        // and bottomMargin copy the values just set, so opposite sides match.
        leftMargin = learnView.dp(12)
        rightMargin = leftMargin
        topMargin = learnView.dp(8)
        bottomMargin = topMargin
    }
    return learnView
}

@SuppressLint("Recycle")
fun Context.createLoadingView(): FrameLayout {
    return frameLayout {
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#9F5DC7"))
            // GradientDrawable reads eight radii as x/y pairs for top-left, top-right,
            // bottom-right and bottom-left, so only the two top corners round to 16dp and the
            // bottom edge stays square.
            setCornerRadii(FloatArray(8).apply {
                this[0] = dip(16).toFloat()
                this[1] = dip(16).toFloat()
                this[2] = dip(16).toFloat()
                this[3] = dip(16).toFloat()
                this[4] = 0f
                this[5] = 0f
                this[6] = 0f
                this[7] = 0f
            })
        }
        addView(textView {
            setFormattedText(R.string.new_badge)
            typeface = FontUtils.regular(context)
            textSize = 14f
            setTextColor(color(R.color.button_text_on_primary))
        }, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            // These margins pad the label inside the badge: 10dp on each side, 2dp above and
            // below.
            gravity = Gravity.CENTER
            leftMargin = dip(10)
            rightMargin = leftMargin
            topMargin = dip(2)
            bottomMargin = topMargin
        })
        addView(view<View> {
            background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, R.color.accent_red))
                setCornerRadius(dip(2).toFloat())
            }
            // Pulses the dot's alpha between 0 and 1, reversing each cycle, while the dot is on
            // screen: leaving the window cancels it and coming back starts it again.
            val pulse = ValueAnimator.ofFloat(0f, 1f).apply {
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    alpha = it.animatedFraction
                }
                repeatMode = ValueAnimator.REVERSE
                start()
                duration = 1000L
            }
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = pulse.start()
                override fun onViewDetachedFromWindow(v: View) = pulse.cancel()
            })
        }, FrameLayout.LayoutParams(dip(4), dip(4)).apply {
            // A 4dp dot pinned 10dp in and 6dp down from the top-start corner; the frame is forced
            // to LTR above, so start means left here.
            gravity = Gravity.START or Gravity.TOP
            leftMargin = dip(10)
            topMargin = dip(6)
        })
    }
}

fun Context.createLearnActionView(
    learnActionData: ComponentsResponse.LearnAction,
    hasTopDivider: Boolean,
    hasBottomDivider: Boolean,
    onActionClickListener: (String) -> Unit
): View {
    // The LearnActionView wrapper is not kept: callers get only its root, and no layout params are
    // set on it here.
    val actionView = LearnActionView(this, learnActionData, hasTopDivider, hasBottomDivider, onActionClickListener)
    return actionView.root
}

fun Context.createLearnStatisticsView(
    learnStatisticData: ComponentsResponse.Statistic
): Ui {
    // Returned without layout params, unlike createLearnView, so the receiving container sets its
    // size.
    return LearnStatisticView(this, learnStatisticData)
}
