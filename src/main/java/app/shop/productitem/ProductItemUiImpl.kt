/*
 * Builds one product row in code and fills it from a ListItem.ProductItem. The init block creates
 * each child view with fixed styling. It then places them in a right-to-left ConstraintLayout: an
 * image sits at the start, and title, store, category, a discount badge, a struck-through base
 * price, the discounted price and a divider are arranged beside it. bind may run many times on the
 * same instance, so on each call it overwrites or clears every text, the image, both visibilities
 * and the colour dots. root hands the finished layout to callers.
 */
package app.shop.productitem

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import ir.mimelin.android.R
import app.ui.widget.ColorDotDrawable

import colors.getColorRes as getColorKt
import splitties.views.dsl.constraintlayout.lParams as constraintParams
import app.profit.view.dpToPx as dp
import viewstyle.setBackgroundColorRes
import splitties.views.dsl.core.viewFactory as getViewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded as wrapWithTheme
import viewids.ensureId

import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import app.profit.view.dpToPx
import colors.getColorRes as getColorResource
import colors.getPrimaryColor
import app.view.ext.loadImageWithRadiusDefault
import app.view.ext.setVisible

import ui.titledview.ListItem

/**
 * ctx supplies the resources, fonts and colours for every view, and bind uses it again for strings
 * and image sizing.
 */
internal class ProductItemUiImpl(override val ctx: Context) : ProductItemUi {

    private val image: ImageView
    val titleText: TextView
    private val storeText: TextView
    private val categoryText: TextView
    /**
     * Kept as its own field so this rounded, primary-coloured shape can be set as discountBadge's
     * background.
     */
    private val badgeBackground: GradientDrawable
    private val discountBadge: TextView
    private val priceText: TextView
    private val discountedPriceText: TextView
    private val colorsContainer: LinearLayout
    private val divider: View
    private val rootLayout: ConstraintLayout

    init {
        // Starts on the placeholder; bind resets it to the same placeholder before loading an
        // icon.
        image = ctx.getViewFactory().createView(ImageView::class.java, ctx.wrapWithTheme(0)).apply {
            id = View.NO_ID
            setImageResource(R.drawable.ic_placeholder)
        }

        titleText = ctx.getViewFactory().createView(TextView::class.java, ctx.wrapWithTheme(0)).apply {
            // Every view here starts with View.NO_ID, and the constraints below refer to views
            // through ensureId() on them, since ConstraintLayout links views by id.
            id = View.NO_ID
            setTextColor(context.getColorKt(R.color.black87))
            typeface = FontUtils.regular(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }

        storeText = ctx.getViewFactory().createView(TextView::class.java, ctx.wrapWithTheme(0)).apply {
            id = View.NO_ID
            setTextColor(context.getPrimaryColor())
            typeface = FontUtils.regular(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        }

        categoryText = ctx.getViewFactory().createView(TextView::class.java, ctx.wrapWithTheme(0)).apply {
            id = View.NO_ID
            setTextColor(context.getColorResource(R.color.textSubtitle))
            typeface = FontUtils.regular(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        }

        // Badge Background
        badgeBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // density * 5 turns 5dp into pixels; at density 2.0 the corner radius is 10px.
            cornerRadius = ctx.resources.displayMetrics.density * 5f
            setColor(ctx.getColorResource(R.color.colorPrimary))
        }

        // Bold 10sp text centred on the rounded primary shape; bind puts the discount percentage
        // in it.
        discountBadge = ctx.getViewFactory().createView(TextView::class.java, ctx.wrapWithTheme(0)).apply {
            id = View.NO_ID
            setTextColor(context.getColorKt(R.color.badgeTextColor))
            typeface = FontUtils.bold(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            background = badgeBackground
            gravity = Gravity.CENTER
        }

        priceText = ctx.getViewFactory().createView(TextView::class.java, ctx.wrapWithTheme(0)).apply {
            id = View.NO_ID

            // OR-ing keeps the paint flags already set and adds strike-through, so the base price
            // is drawn crossed out above the discounted price.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            setTextColor(context.getColorKt(R.color.textSubtitle))

            typeface = FontUtils.regular(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }

        // No styling here, because bind sets a spannable from PriceFormatter.buildSpannable that
        // carries its own fonts, colours and sizes.
        discountedPriceText = ctx.getViewFactory().createView(TextView::class.java, ctx.wrapWithTheme(0)).apply {
            id = View.NO_ID
        }

        colorsContainer = LinearLayout(ctx.wrapWithTheme(0)).apply {
            id = View.NO_ID
            // Right-to-left, like the root, so the dots are laid out from the right.
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            // 2dp in pixels, truncated by toInt: density 1.5 gives 3, and density 2.75 gives 5.5,
            // which becomes 5.
            val con: Int = (context.resources.displayMetrics.density * 2f).toInt()
            // This call sets top and bottom to con and the next sets left and right, so all four
            // sides end up with con.
            setPadding(paddingLeft, con, paddingRight, con)
            setPadding(con, paddingTop, con, paddingBottom)


            gravity = Gravity.CENTER


            // A rounded outline with 10dp corners and a 1dp stroke in buttonBarColor; no fill
            // colour is set.
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = ctx.resources.displayMetrics.density * 10f
                setStroke((ctx.resources.displayMetrics.density * 1f).toInt(),
                    ctx.getColorResource(R.color.buttonBarColor))
            }
        }


        divider = ctx.getViewFactory().createView(View::class.java, ctx.wrapWithTheme(0)).apply {
            id = View.NO_ID
            setBackgroundColor(context.getColorResource(R.color.divider))
        }

        // The row's root view, with a white background, holding every child through constraints.
        rootLayout = ConstraintLayout(ctx.wrapWithTheme(0)).apply {
            id = View.NO_ID
            // In right-to-left layout, start is the right edge. The image therefore sits at the
            // right and the text column to its left, while the price, discounted price and divider
            // end at the left edge through endToEnd = PARENT_ID.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setBackgroundColorRes(R.color.white)
            // Image
            addView(image, constraintParams(
                (context.resources.displayMetrics.density * 72).toInt(),
                (context.resources.displayMetrics.density * 72).toInt()
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // The image is a 72dp square, 12dp below the top and 24dp in from the start edge.
                topMargin = (context.resources.displayMetrics.density * 12).toInt()
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = (context.resources.displayMetrics.density * 24).toInt()
                validate()
            })

            // Colors
            addView(colorsContainer, constraintParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Start and end are both tied to the image, so the dots are centred under it, 10dp
                // below.
                topToBottom = image.ensureId()
                topMargin = (context.resources.displayMetrics.density * 10).toInt()
                startToStart = image.ensureId()
                endToEnd = image.ensureId()
                validate()
            })

            // Title
            addView(titleText, constraintParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // MATCH_CONSTRAINT width makes the title span from 30dp past the image to 16dp
                // before the parent's end, so a long title stays within that column.
                topToTop = image.ensureId()
                topMargin = (context.resources.displayMetrics.density * 6).toInt()
                startToEnd = image.ensureId()
                marginStart = (context.resources.displayMetrics.density * 30).toInt()
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = (context.resources.displayMetrics.density * 16).toInt()
                validate()
            })

            // Store
            addView(storeText, constraintParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Store goes 4dp under the title, and category 4dp under the store, both 30dp past
                // the image like the title.
                topToBottom = titleText.ensureId()
                topMargin = (context.resources.displayMetrics.density * 4).toInt()
                startToEnd = image.ensureId()
                marginStart = (context.resources.displayMetrics.density * 30).toInt()
                validate()
            })

            // Category
            addView(categoryText, constraintParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topToBottom = storeText.ensureId()
                topMargin = (context.resources.displayMetrics.density * 4).toInt()
                startToEnd = image.ensureId()
                marginStart = (context.resources.displayMetrics.density * 30).toInt()
                validate()
            })


            // Discount badge container
            val badgeContainer = FrameLayout(context.wrapWithTheme(0)).apply {
                id = View.NO_ID
                addView(discountBadge, FrameLayout.LayoutParams(
                    (context.resources.displayMetrics.density * 30).toInt(),
                    (context.resources.displayMetrics.density * 16).toInt()
                ).apply {
                    gravity = Gravity.CENTER
                })
            }

            addView(
                badgeContainer,
                constraintParams(
                    (context.resources.displayMetrics.density * 30).toInt(),
                    (context.resources.displayMetrics.density * 16).toInt()
                ).apply {
                    // Tying both top and bottom to priceText centres the badge vertically on the
                    // price line. Its start places it beside the image, while the price itself
                    // sits at the opposite edge.
                    topToTop = priceText.ensureId()
                    bottomToBottom = priceText.ensureId()
                    startToEnd = image.ensureId()
                    marginStart = (context.resources.displayMetrics.density * 30).toInt()
                    validate()
                }
            )


            // Price
            addView(priceText, constraintParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The price goes 16dp under the category and 18dp from the parent's end.
                topToBottom = categoryText.ensureId()
                topMargin = (context.resources.displayMetrics.density * 16).toInt()
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = (context.resources.displayMetrics.density * 18).toInt()
                validate()
            })

            // Discounted price
            addView(discountedPriceText, constraintParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The discounted price goes 6dp under the base price, on the same end edge.
                topToBottom = priceText.ensureId()
                topMargin = (context.resources.displayMetrics.density * 6).toInt()
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = (context.resources.displayMetrics.density * 18).toInt()
                validate()
            })

            // Divider
            addView(divider, constraintParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                (context.resources.displayMetrics.density * 1).toInt()
            ).apply {
                // The divider is 1dp tall, 10dp under the discounted price, and runs from the
                // title's start to 16dp before the parent's end, so it spans only the text column.
                topToBottom = discountedPriceText.ensureId()
                topMargin = (context.resources.displayMetrics.density * 10).toInt()
                startToStart = titleText.ensureId()
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = (context.resources.displayMetrics.density * 16).toInt()
                validate()
            })
        }

    }

    /**
     * Sets or clears every shown value, since the same UI instance may be rebound with a different
     * product.
     */
    override fun bind(data: ListItem.ProductItem) {

        titleText.text = data.product.title
        // Only the first related store is shown; an empty list clears the text so the previous
        // product's store does not remain.
        if (!data.product.relatedStore.isEmpty()) {
            storeText.text = data.product.relatedStore.first().title
        } else {
            storeText.text = ""
        }

        // A null or empty category both clear the text.
        if (!data.product.persianCategory.isNullOrEmpty()) {
            categoryText.text = data.product.persianCategory
        } else {
            categoryText.text = ""
        }
        data.product.relatedCategory.isEmpty()
        // Resetting to the placeholder first means a product with a null icon shows the
        // placeholder, not the previous product's image. A non-null icon is loaded over it with
        // radius ctx.dpToPx(1f).
        image.setImageResource(R.drawable.ic_placeholder)
        data.product.icon?.let {
            image.loadImageWithRadiusDefault(
                it,
                ctx.dpToPx(1f)
            )
        }

        priceText.text =
            PriceFormatter.format(data.product.basePrice)

        // For example, discountPercentage 15 displays as "15%".
        discountBadge.text =
            data.product.discountPercentage.toString() + "%"

        // Passes the toman label, the formatted discounted price, the green and priceColor
        // colours, the bold and regular fonts, and sizes 10f and 16f to
        // PriceFormatter.buildSpannable.
        discountedPriceText.text = (PriceFormatter.buildSpannable(ctx.getString(R.string.toman),
            PriceFormatter.format(data.product.discountedPrice), ContextCompat.getColor(ctx, R.color.green), ContextCompat.getColor(ctx, R.color.priceColor),
            FontUtils.bold(ctx),
            FontUtils.regular(ctx), 10f, 16f))

        // INVISIBLE keeps priceText's space. discountedPriceText is constrained below priceText
        // and the badge is centred on it, so both keep their positions. Both are set on every
        // bind, so a reused row shows them again for a discounted product.
        priceText.visibility = if (data.product.discountPercentage == 0) View.INVISIBLE else View.VISIBLE
        discountBadge.visibility = if (data.product.discountPercentage == 0) View.INVISIBLE else View.VISIBLE

        // Removes the dots from the previous bind before rebuilding; otherwise they would pile up
        // on a reused row.
        colorsContainer.removeAllViews()
        // mapNotNull drops every colour whose hexColor() returns null, so only usable colours are
        // counted and drawn.
        val colors = data.product.colors
            .toList()
            .mapNotNull { it.hexColor() }

        // Visibility depends on the filtered list, so a product whose colours all give null is
        // treated like one with no colours.
        colorsContainer.setVisible(colors.isNotEmpty())

        // Caps the dots at five: 7 colours give 5, 5 give 5 and 3 give 3.
        val maxColors = if (colors.size > 4) 5 else colors.size

        // Every colour is visited, but only indices below maxColors add a dot.
        colors.forEachIndexed { index, colorHex ->
            if (index < maxColors) {
                // Each dot gets its own ColorDotDrawable filled with that colour and is shown in
                // an ImageView.
                val drawable = ColorDotDrawable(ctx).apply {
                    setFillColor(colorHex)
                }

                val dot = ctx.getViewFactory().createView(ImageView::class.java, ctx.wrapWithTheme(0)).apply {
                    id = View.NO_ID
                    setImageDrawable(drawable)
                }

                // Each dot is 10x10dp with 1dp on the left and right.
                val layoutParams = LinearLayout.LayoutParams(dp(10), dp(10)).apply {
                    leftMargin = dp(1)
                    rightMargin = leftMargin
                }

                colorsContainer.addView(dot, layoutParams)
            }
        }
    }

    /**
     * Returns the layout built in init, the same instance on every call.
     */
    override val root: ConstraintLayout get() = rootLayout
}
