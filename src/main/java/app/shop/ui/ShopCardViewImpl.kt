/*
 * Builds a transparent, rounded store card. Inside it, a ConstraintLayout places a square image at
 * the top, centered between the sides, with a single-line title just below it. bind loads the icon
 * as a circle-cropped image through Coil, sets the title and makes a card click pass the given id
 * back. matchImageSize swaps the image's fixed size for a parent-wide one.
 */
package app.shop.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

class ShopCardViewImpl(override val ctx: Context) : ShopCardView {
    /**
     * Declared before root because root's initializer adds this view. Kotlin runs property
     * initializers in order, so moving it below root would hand a null view to addView.
     */
    private val imageView = ctx.viewFactory().createView(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
    }.apply {
        // The padding below keeps the loaded image inset from the edges, leaving this background
        // resource visible around it.
        setBackgroundResource(R.drawable.ic_add_wallet)
        val padding = app.profit.view.dpToPx(this@ShopCardViewImpl, 4)
        setPadding(padding, padding, padding, padding)
        adjustViewBounds = true
    }

    private val titleView = ctx.viewFactory().createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
    }.apply {
        textstyle.TextStyler.applyDefaultStyle(this)
        textSize = 10F
        typeface = app.view.ext.FontUtils.regular(context)
        setTextColor(Color.parseColor("#5F5F5F"))
        // Long titles stay on one line and are cut with an ellipsis at the end.
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        val horizontalPadding = app.profit.view.dpToPx(this@ShopCardViewImpl, 4)
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
    }

    override val root: MaterialCardView =
        ctx.viewFactory().createView(MaterialCardView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
        }.apply {
            // The card draws no fill or shadow itself, and with clipToPadding off, its children
            // may still draw into the 20 unit padding.
            cardElevation = 0F
            setCardBackgroundColor(Color.TRANSPARENT)
            radius = app.profit.view.dpToPx(this@ShopCardViewImpl, 12).toFloat()
            clipToPadding = false
            val padding = app.profit.view.dpToPx(this@ShopCardViewImpl, 20)
            setPadding(padding, padding, padding, padding)
            addView(ConstraintLayout(context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                addView(imageView, constraint.ConstraintParamsFactory.create(
                    this,
                    app.profit.view.dpToPx(this@ShopCardViewImpl, 82),
                    app.profit.view.dpToPx(this@ShopCardViewImpl, 82)
                ).apply {
                    // Each margin is read before its constraint is set and written back after, so
                    // the margins keep their prior values. The three parent constraints center the
                    // image horizontally and pin it to the top.
                    val oldMarginStart = marginStart
                    startToStart = 0
                    marginStart = oldMarginStart
                    val oldMarginEnd = marginEnd
                    endToEnd = 0
                    marginEnd = oldMarginEnd
                    val oldTopMargin = topMargin
                    topToTop = 0
                    topMargin = oldTopMargin
                    dimensionRatio = "1:1"
                    validate()
                })
                // The title sits 2 units below the image and is centered between the parent's sides.
                addView(titleView, constraint.ConstraintParamsFactory.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
                    val margin = app.profit.view.dpToPx(this@ShopCardViewImpl, 2)
                    // The gone margin is preserved the same way, so only the normal top margin
                    // changes, to 2 units.
                    val oldGoneTopMargin = goneTopMargin
                    // topToBottom takes a view id, and imageView was created with NO_ID, so the id
                    // used here comes from viewids.ensureId(imageView).
                    topToBottom = viewids.ensureId(imageView)
                    topMargin = margin
                    goneTopMargin = oldGoneTopMargin
                    val oldMarginStart = marginStart
                    startToStart = 0
                    marginStart = oldMarginStart
                    val oldMarginEnd = marginEnd
                    endToEnd = 0
                    marginEnd = oldMarginEnd
                    validate()
                })
            }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY })
        }


    override fun bind(title: String, icon: String, id: String, onClickListener: (id: String) -> Unit) {
        // Each call enqueues a new Coil request with a circle crop and the same placeholder for
        // loading and error, so a failed icon falls back to that placeholder.
        val imageLoader = Coil.imageLoader(imageView.context)
        val requestBuilder = ImageRequest.Builder(imageView.context)
        requestBuilder.transformations(CircleCropTransformation())
        requestBuilder.placeholder(R.drawable.ic_card_placeholder)
        requestBuilder.error(R.drawable.ic_card_placeholder)
        imageLoader.enqueue(requestBuilder.data(icon).target(imageView).build())
        titleView.text = title
        // A new listener replaces the old one on every bind, so a recycled card reports only the
        // id it was last bound with.
        root.setOnClickListener {
            onClickListener(id)
        }
    }

    /**
     * Replaces the fixed 82 size with matchParent by wrapContent and keeps the same constraints and square
     * ratio.
     */
    override fun matchImageSize() {
        imageView.apply {
            // The cast holds because imageView was added to a ConstraintLayout in root. Assigning
            // layoutParams again makes the view request a new layout with the new size.
            layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = splitties.views.dsl.core.matchParent
                height = splitties.views.dsl.core.wrapContent
                val oldMarginStart = marginStart
                startToStart = 0
                marginStart = oldMarginStart
                val oldMarginEnd = marginEnd
                endToEnd = 0
                marginEnd = oldMarginEnd
                val oldTopMargin = topMargin
                topToTop = 0
                topMargin = oldTopMargin
                dimensionRatio = "1:1"
            }
        }
    }
}
