/*
 * Builds a pill-shaped, full-width button in code. It is a 46 dp card holding a padded frame, and
 * that frame holds a white rounded row of an icon, a title and a second icon. The whole view tree
 * is created once, when root is initialised, and both icons load asynchronously through Coil.
 * Clicks on the card are forwarded to whatever lambda setOnClickListener last stored, so the
 * listener may be set before or after the view is shown.
 */
package app.shop.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import coil.Coil
import coil.request.ImageRequest
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

class MoreButtonViewImpl(override val ctx: Context) : MoreButtonView {

    /**
     * Read when the card is clicked, not when the click handler is wired, so it can be set after
     * construction; while it is null, clicks do nothing.
     */
    private var onClickListener: (() -> Unit)? = null

    override val root: FrameLayout = FrameLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        val cardView = context.viewFactory().createView(MaterialCardView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
        }.apply {
            // Start and end margins and the order of LinearLayout children below are resolved
            // against this direction rather than fixed left and right.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            cardElevation = 0F
            // Pixels are truncated to a whole number. For example, density 2.75 gives 63 px, which
            // is half of the 46 dp height (126 px), so the ends are fully round.
            radius = (context.resources.displayMetrics.density * 23).toInt().toFloat()
            setRippleColorResource(R.color.ic_ripple)
            setOnClickListener { this@MoreButtonViewImpl.onClickListener?.invoke() }
            val paddedLayout = FrameLayout(context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                // Two setPadding calls are used. The first sets 2 dp top and bottom and keeps left
                // and right; the second sets 3 dp left and right and keeps the new top and bottom.
                val verticalPadding = (2 * context.resources.displayMetrics.density).toInt()
                setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
                val horizontalPadding = (3 * context.resources.displayMetrics.density).toInt()
                setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
                // This background shows only through that padding, as a thin ring around the white
                // content row drawn over it.
                setBackgroundResource(R.drawable.ic_gradient_background)
                val contentLayout = LinearLayout(context.wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                    background = GradientDrawable().apply {
                        setColor(Color.WHITE)
                        // Uses the card's 23 dp radius so the row's corners match the card's.
                        cornerRadius = (23 * context.resources.displayMetrics.density).toInt().toFloat()
                    }
                    val leftIcon = context.viewFactory().createView(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
                        id = View.NO_ID
                    }.apply {
                        // Coil loads the drawable asynchronously into this view, so the icon may
                        // appear after the first layout.
                        Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(R.drawable.ic_arrow_left).target(this).build())
                    }
                    // A 24 dp square icon, inset 24 dp from the start edge.
                    addView(leftIcon, LinearLayout.LayoutParams(
                        (context.resources.displayMetrics.density * 24).toInt(),
                        (context.resources.displayMetrics.density * 24).toInt()
                    ).apply {
                        this.gravity = Gravity.CENTER_VERTICAL
                        this.marginStart = (context.resources.displayMetrics.density * 24).toInt()
                    })
                    val titleView = context.viewFactory().createView(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
                        id = View.NO_ID
                    }.apply {
                        typeface = app.view.ext.FontUtils.regular(context)
                        textstyle.TextStyler.applyDefaultStyle(this)
                        textSize = 14F
                        text = "\u0647\u0645\u0647 \u0633\u0644\u0628\u0631\u06cc\u062a\u06cc\u200c\u0647\u0627"
                        setTextColor(colors.ColorResolver.resolve(context, R.color.colorText))
                    }
                    // Zero width with weight 1 lets the title take all space left between the two
                    // icons and their margins.
                    addView(titleView, LinearLayout.LayoutParams(0, WRAP_CONTENT).apply {
                        weight = 1f
                        this.gravity = Gravity.CENTER_VERTICAL
                    })
                    val rightIcon = context.viewFactory().createView(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
                        id = View.NO_ID
                    }.apply {
                        Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(R.drawable.ic_arrow_right).target(this).build())
                    }
                    // The same 24 dp square as the first icon, but only 12 dp from the end edge.
                    addView(rightIcon, LinearLayout.LayoutParams(
                        (context.resources.displayMetrics.density * 24).toInt(),
                        (24 * context.resources.displayMetrics.density).toInt()
                    ).apply {
                        this.gravity = Gravity.CENTER_VERTICAL
                        this.marginEnd = (12 * context.resources.displayMetrics.density).toInt()
                    })
                }
                addView(contentLayout, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY })
            }
            addView(paddedLayout, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY })
        }
        // Full width, with a fixed 46 dp height, centered in the root.
        addView(cardView, FrameLayout.LayoutParams(MATCH_PARENT, (46 * context.resources.displayMetrics.density).toInt()).apply {
            gravity = Gravity.CENTER
        })
    }

    /**
     * Replaces any earlier listener; only the last one set is invoked by clicks.
     */
    override fun setOnClickListener(onClickListener: () -> Unit) {
        this.onClickListener = onClickListener
    }
}
