/*
 * Builds a rounded right-to-left card that shows a profit amount under a label, with a square
 * toggle icon that slides a content panel open or closed. The init block assembles the view tree:
 * a background image drawn past the container edges, the toggle pinned to the end side, and a
 * content layout anchored to the toggle so it starts narrow and transparent. setProfit fills the
 * label and amount and hides the card when the profit is zero, while setMarkUp stores the key
 * passed to the click callback when the content is tapped. setIsExtended animates the content
 * between collapsed and expanded constraints, and setIsShow scales the whole card in or out,
 * collapsing it first when expanded.
 */
package app.profit.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import colors.ColorResolver
import com.google.android.material.card.MaterialCardView
import constraint.ConstraintParamsFactory
import app.ui.widgets.LayoutParamsFactory as LayoutSizes
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import utils.resolveArabicNumber
import app.view.ext.setVisible
import app.view.ext.showView
import ids.ConstraintIds
import viewdsl.ViewFactory as ViewDsl
import ir.mimelin.android.R

class MarkupCard(
    override val ctx: Context,
    private val onMarkUpClickListener: (String) -> Unit
) : ProfitControls {

    override val root: MaterialCardView
    private val profitText: TextView
    private val labelText: TextView
    private val contentLayout: ConstraintLayout
    private val toggleIcon: ImageView
    /**
     * setIsExtended compares against this flag and returns early when unchanged, so writing it
     * directly makes the next call with that value do nothing.
     */
    var expanded = false
    /**
     * Kept so a new scale animation can cancel the one still running.
     */
    private var scaleAnimator: ValueAnimator? = null
    /**
     * Null or empty means taps on the content are ignored.
     */
    private var markUpKey: String? = null
    /**
     * Last value given to setIsShow, read when a collapse transition finishes so the most recent
     * request wins.
     */
    private var showRequested = true
    /**
     * Captured from the content's initial params in init and restored on every collapse.
     */
    private var collapsedMarginStart = 0
    private var collapsedMarginEnd = 0

    init {
        val profitView = ViewDsl.of(ctx).create(TextView::class.java, ViewDsl.wrapContext(ctx, 0))
        profitView.id = View.NO_ID
        profitText = (profitView as TextView).apply {
            setTextColor(ColorResolver.resolve(context, R.color.textColorKhodemun))
            textSize = 14f
            textstyle.TextStyler.applyMediumStyle(this)
        }

        // The label gets a real id because the arrow is constrained to its start.
        val labelId = View.generateViewId()
        val labelView = ViewDsl.of(ctx).create(TextView::class.java, ViewDsl.wrapContext(ctx, 0))
        labelView.id = labelId
        labelText = (labelView as TextView).apply {
            typeface = FontUtils.regular(context)
            setText(R.string.best_price)
            setTextColor(Color.parseColor("#FFD700"))
            setShadowLayer(
                dpToPx(2).toFloat(),
                0f, dpToPx(1).toFloat(),
                ContextCompat.getColor(context, R.color.black_light)
            )
        }

        val contentId = View.generateViewId()
        // Starts fully transparent and is made opaque only while expanded; taps anywhere on it go
        // to onMarkUpClicked.
        contentLayout = ConstraintLayout(ViewDsl.wrapContext(ctx, 0)).apply {
            id = contentId
            alpha = 0f
            isClickable = true
            isFocusable = true
            setOnClickListener { onMarkUpClicked(it) }

            val labelParams = ConstraintParamsFactory.create(this, -2, -2)
            val labelMarginEnd = labelParams.marginEnd
            labelParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            labelParams.marginEnd = labelMarginEnd
            // Label is pinned to the top-end corner 8dp below the top, and the amount below it to
            // the bottom-end corner 4dp above the bottom.
            val labelMarginTop = dpToPx(8)
            labelParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            labelParams.topMargin = labelMarginTop
            labelParams.validate()
            addView(labelText, labelParams)

            val profitParams = ConstraintParamsFactory.create(this, -2, -2)
            val profitMarginBottom = dpToPx(4)
            profitParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            profitParams.bottomMargin = profitMarginBottom
            val profitMarginEnd = profitParams.marginEnd
            profitParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            profitParams.marginEnd = profitMarginEnd
            profitParams.validate()
            addView(profitText, profitParams)

            val arrowView = ViewDsl.of(context).create(ImageView::class.java, ViewDsl.wrapContext(context, 0))
            arrowView.id = View.NO_ID
            val arrow = arrowView as ImageView
            arrow.setImageResource(R.drawable.ic_right_arrow)
            val arrowParams = ConstraintParamsFactory.create(this, -2, -2)
            val arrowMarginTop = arrowParams.topMargin
            arrowParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            arrowParams.topMargin = arrowMarginTop
            val arrowMarginBottom = arrowParams.bottomMargin
            arrowParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            arrowParams.bottomMargin = arrowMarginBottom
            val arrowMarginEnd = dpToPx(30)
            val arrowGoneEndMargin = arrowParams.goneEndMargin
            // The arrow is centred vertically by its top and bottom constraints and sits 30dp
            // before the label's start edge.
            arrowParams.endToStart = ConstraintIds.idOf(labelText)
            arrowParams.marginEnd = arrowMarginEnd
            arrowParams.goneEndMargin = arrowGoneEndMargin
            arrowParams.validate()
            addView(arrow, arrowParams)
        }

        val toggleId = View.generateViewId()
        val toggleView = ViewDsl.of(ctx).create(ImageView::class.java, ViewDsl.wrapContext(ctx, 0))
        toggleView.id = toggleId
        toggleIcon = (toggleView as ImageView).apply {
            setImageResource(R.drawable.ic_toggle_constraint_bg)
            scaleType = ImageView.ScaleType.FIT_XY
        }

        val cardView = ViewDsl.of(ctx).create(MaterialCardView::class.java, ViewDsl.wrapContext(ctx, 0))
        cardView.id = View.NO_ID
        root = (cardView as MaterialCardView).apply {
            id = R.id.profit_card_container
            // In right-to-left layout start is the right edge and end the left, so every end
            // constraint below pins to the left.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            radius = dpToPx(28).toFloat()
            cardElevation = dpToPx(3).toFloat()

            val container = ConstraintLayout(ViewDsl.wrapContext(context, 0))
            container.id = View.NO_ID

            val backgroundView = ViewDsl.of(container.context)
                .create(ImageView::class.java, ViewDsl.wrapContext(container.context, 0))
            backgroundView.id = View.NO_ID
            val backgroundImage = backgroundView as ImageView
            backgroundImage.id = View.generateViewId()
            backgroundImage.setImageResource(R.drawable.bg_mark_up_layout)
            backgroundImage.scaleType = ImageView.ScaleType.FIT_XY
            // -1 is MATCH_PARENT; the -16dp margins on all four sides make the background extend
            // 16dp beyond the container on each edge.
            val backgroundParams = ConstraintParamsFactory.create(container, -1, -1)
            val backgroundMargin = dpToPx(-16)
            backgroundParams.leftMargin = backgroundMargin
            backgroundParams.topMargin = backgroundMargin
            backgroundParams.rightMargin = backgroundMargin
            backgroundParams.bottomMargin = backgroundMargin
            backgroundParams.validate()
            container.addView(backgroundImage, backgroundParams)

            // A 56dp square held at the container's end and centred vertically by its top and
            // bottom constraints.
            val toggleParams = ConstraintParamsFactory.create(container, dpToPx(56), dpToPx(56))
            val toggleMarginEnd = toggleParams.marginEnd
            toggleParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            toggleParams.marginEnd = toggleMarginEnd
            val toggleMarginTop = toggleParams.topMargin
            toggleParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            toggleParams.topMargin = toggleMarginTop
            val toggleMarginBottom = toggleParams.bottomMargin
            toggleParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            toggleParams.bottomMargin = toggleMarginBottom
            toggleParams.validate()
            container.addView(toggleIcon, toggleParams)

            // Width 0 with start on the toggle's start and end on the parent's end makes the
            // collapsed panel exactly as wide as the toggle, lying under it.
            val contentParams = ConstraintParamsFactory.create(container, 0, -1)
            val contentMarginEnd = contentParams.marginEnd
            collapsedMarginEnd = contentMarginEnd
            contentParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            contentParams.marginEnd = contentMarginEnd
            val contentMarginStart = contentParams.marginStart
            collapsedMarginStart = contentMarginStart
            val contentGoneStartMargin = contentParams.goneStartMargin
            contentParams.startToStart = ConstraintIds.idOf(toggleIcon)
            contentParams.marginStart = contentMarginStart
            contentParams.goneStartMargin = contentGoneStartMargin
            contentParams.validate()
            container.addView(contentLayout, contentParams)
            // Keeps the toggle drawn above the collapsed content that overlaps it, so it stays
            // visible and receives taps.
            toggleIcon.bringToFront()
            toggleIcon.setOnClickListener { onToggleClicked(it) }

            val containerParams = FrameLayout.LayoutParams(-1, -1)
            containerParams.gravity = -1
            addView(container, containerParams)
        }
    }

    override fun setProfit(
        profit: Long,
        isGeneral: Boolean,
        isCountBased: Boolean,
        baseRial: Int
    ) {
        // A zero profit hides the card; any other value, including a negative one, shows it.
        root.setVisible(profit != 0L)
        // When not general, the label shows best_price.
        if (isGeneral){
            if (isCountBased)
                labelText.text = ctx.getString(R.string.general_discount)
            else
                labelText.text =  ctx.getString(R.string.general_discount_each_emtiaz, PriceFormatter.format((baseRial / 10).toLong()).resolveArabicNumber())

        } else {
            labelText.setText(R.string.best_price)
        }
        val formatted = PriceFormatter.format(profit)
        val primaryTypeface = FontUtils.regular(ctx)
        val toman = ctx.getString(R.string.toman)
        val secondaryTypeface = FontUtils.medium(ctx)

        // The amount and the currency word are combined into one styled text, using sizes 14 and
        // 12 with the regular and medium typefaces.
        profitText.text = PriceFormatter.buildSpannable(
            formatted,
            toman,
            -1,
            -1,
            primaryTypeface,
            secondaryTypeface,
            14f,
            12f
        )

    }


    override fun setIsShow(b: Boolean) {
        showRequested = b
        // The card is shown before any scaling so the scale-in animation is visible.
        if (b) root.showView()
        // When expanded, the card collapses first and scales only once that transition ends,
        // reading showRequested then so a later call overrides this one.
        if (expanded) setIsExtended(false) { applyVisibility(showRequested) }
        else applyVisibility(b)
    }

    override fun setIsExtended(boolean: Boolean, onTransitionEnd: () -> Unit) {
        if (boolean == this@MarkupCard.expanded) return

        // cancel previous animations
        val params = contentLayout.layoutParams as ConstraintLayout.LayoutParams
        // Ends any transition still running on the card so the new one starts from a settled
        // layout.
        TransitionManager.endTransitions(root)
        val transition = AutoTransition().apply {
            duration = 200
            addListener(TransitionEndListener(onTransitionEnd))
        }
        // Captures the current layout; the param changes below are then animated over 200ms and
        // the callback runs when the transition ends.
        TransitionManager.beginDelayedTransition(root, transition)
        // Collapsing restores the constraints and margins recorded in init, shrinking the panel
        // back under the toggle.
        if (!boolean) {
            contentLayout.alpha = 0f
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.startToStart = ConstraintIds.idOf(toggleIcon)
            params.width = 0
            params.marginStart = collapsedMarginStart
            params.marginEnd = collapsedMarginEnd
        } else {
            contentLayout.alpha = 1f
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.marginStart = dpToPx(18)
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.width = LayoutSizes.matchConstraint
            // The 64dp end margin clears the 56dp toggle with 8dp to spare, while the start runs
            // from the parent edge with 18dp of margin.
            params.marginEnd = dpToPx(64)
        }
        expanded = boolean
        // Reassigning the params requests a new layout, which the pending transition animates.
        contentLayout.layoutParams = params
    }

    override fun setMarkUp(markUpKey: String?) {
        this.markUpKey = markUpKey
    }

    private fun applyVisibility(visible: Boolean) {
        // Posted so the animation starts after work already queued on the view, such as showing it
        // in setIsShow.
        root.post { animateScale(visible) }
    }

    private fun animateScale(visible: Boolean) {
        scaleAnimator?.cancel()
        // Starts from the current scale, so a reversed animation continues from wherever the
        // cancelled one stopped instead of jumping.
        scaleAnimator = ValueAnimator.ofFloat(root.scaleX, if (visible) 1f else 0f).apply {
            duration = 200
            addUpdateListener { onScaleUpdate(it) }
            start()
        }
    }

    private fun onScaleUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        // Both axes get the same value, so the card shrinks or grows uniformly.
        root.scaleX = value
        root.scaleY = value
    }

    private fun onMarkUpClicked(view: View) {
        val code = markUpKey
        // Ignores taps until a non-empty key has been set through setMarkUp.
        if (!code.isNullOrEmpty()) onMarkUpClickListener(code)
    }

    private fun onToggleClicked(view: View) {
        // Flips the current state; with no callback given, nothing extra runs when the transition
        // ends.
        setIsExtended(!this@MarkupCard.expanded)
    }

    /**
     * Only the end event is forwarded, so a callback given to setIsExtended is not run when its
     * transition is cancelled.
     */
    private class TransitionEndListener(private val onEnd: () -> Unit) :
        Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) {}
        override fun onTransitionEnd(transition: Transition) = onEnd()
        override fun onTransitionCancel(transition: Transition) {}
        override fun onTransitionPause(transition: Transition) {}
        override fun onTransitionResume(transition: Transition) {}
    }


}
