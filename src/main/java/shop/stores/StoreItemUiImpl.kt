/*
 * Builds one store cell in code: an unelevated card with square corners that holds a
 * ConstraintLayout. The layout contains a square spacer, a 52dp icon above a 12sp title, and two
 * 1dp divider lines. The views are created once in the constructor and then reused. bind only
 * changes their content, the divider visibility and the click listener on the card. The shop type
 * is read only during construction, to pick the divider color, so a cell keeps that color for its
 * whole life.
 */
package shop.stores

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import api.shop.ShopType
import app.profit.view.dpToPx
import app.profit.view.dpToPx
import app.view.ext.hideView
import app.view.ext.loadImageWithRadiusDefault
import app.view.ext.setVisible
import com.google.android.material.card.MaterialCardView
import textstyle.TextStyler
import splitties.views.dsl.constraintlayout.lParams as createLayoutParams
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded as wrapTheme
import viewstyle.setBackgroundColorRes
import viewids.ensureId as getOrCreateId
import ir.mimelin.android.R

class StoreItemUiImpl(
    override val ctx: Context,
    productType: ShopType,
) : StoreItemUi {

    /**
     * Declared before card because card's initializer adds this view and links the title to it.
     * Kotlin runs property initializers from top to bottom, so these views must exist before that
     * block runs.
     */
    private val icon: ImageView = ctx.viewFactory().createView(ImageView::class.java, ctx.wrapTheme(0)).apply {
        id = View.NO_ID
    }

    private val title: TextView = ctx.viewFactory().createView(TextView::class.java, ctx.wrapTheme(0)).apply {
        id = View.NO_ID
        TextStyler.applyDefaultStyle(this)
        TextStyler.applyDefaultStyle(this)
        // Plain Float assignment is taken as sp.
        textSize = 12f
    }

    private val topDivider: View = ctx.viewFactory().createView(View::class.java, ctx.wrapTheme(0)).apply {
        id = View.NO_ID
        // Charity shops get their own divider color, and every other type gets the disabled-button
        // color. The line stays hidden until bind decides.
        setBackgroundColorRes(if (productType != ShopType.CHARITY) R.color.button_disabled else R.color.charity_divider)
        hideView()
    }

    private val bottomDivider: View = ctx.viewFactory().createView(View::class.java, ctx.wrapTheme(0)).apply {
        id = View.NO_ID
        // Same choice as the top divider, tested the other way round, so both lines always share a
        // color.
        setBackgroundColorRes(if (productType == ShopType.CHARITY) R.color.charity_divider else R.color.button_disabled)
        hideView()
    }

    // Each constraint is set while keeping the margins already present on the params.
    private val card: MaterialCardView =
        ctx.viewFactory().createView(MaterialCardView::class.java, ctx.wrapTheme(0)).apply {
            id = View.NO_ID
            // No shadow and no rounding, so the cell sits flat in the grid.
            cardElevation = 0f
            radius = 0f
            setBackgroundColorRes(R.color.transparent)
            val layout = ConstraintLayout(context.wrapTheme(0)).apply {
                id = View.NO_ID
                // Empty spacer with full width, zero height and a 1:1 ratio. It is as tall as the
                // cell is wide, so a wrapping parent is at least square.
                val square = FrameLayout(context.wrapTheme(0)).apply { id = View.NO_ID }
                addView(
                    square,
                    createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        dimensionRatio = "1:1"
                        // The constraint fields were assigned directly, so validate() must resolve
                        // them and the ratio before the params are used.
                        validate()
                    }
                )
                // A fixed 52dp icon, pinned to the top and centred by constraining both start and
                // end to the parent. Its bottom is tied to the title's top.
                addView(icon, createLayoutParams(dpToPx(52), dpToPx(52)).apply {
                    val currentTopMargin = topMargin
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = currentTopMargin
                    val currentMarginStart = marginStart
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = currentMarginStart
                    val currentMarginEnd = marginEnd
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = currentMarginEnd
                    val currentBottomMargin = bottomMargin
                    val currentGoneBottomMargin = goneBottomMargin
                    bottomToTop = title.getOrCreateId()
                    bottomMargin = currentBottomMargin
                    goneBottomMargin = currentGoneBottomMargin
                    validate()
                })
                addView(title, createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // The title spans the full width, 8dp above the parent's bottom and 8dp below
                    // the icon.
                    val titleBottomMargin = dpToPx(8)
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomMargin = titleBottomMargin
                    val currentMarginStart = marginStart
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = currentMarginStart
                    val currentMarginEnd = marginEnd
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = currentMarginEnd
                    val titleTopMargin = dpToPx(8)
                    val currentGoneTopMargin = goneTopMargin
                    topToBottom = icon.getOrCreateId()
                    topMargin = titleTopMargin
                    goneTopMargin = currentGoneTopMargin
                    validate()
                })
                // Width 1dp and height 0 with top and bottom constraints stretch this into a
                // full-height line on the cell's end edge.
                addView(topDivider, createLayoutParams(dpToPx(1), 0).apply {
                    val currentTopMargin = topMargin
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = currentTopMargin
                    val currentBottomMargin = bottomMargin
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomMargin = currentBottomMargin
                    val currentMarginEnd = marginEnd
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = currentMarginEnd
                    validate()
                })
                // Width 0 between start and end makes a full-width 1dp line along the bottom edge.
                addView(bottomDivider, createLayoutParams(0, dpToPx(1)).apply {
                    val currentMarginStart = marginStart
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = currentMarginStart
                    val currentMarginEnd = marginEnd
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = currentMarginEnd
                    val currentBottomMargin = bottomMargin
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomMargin = currentBottomMargin
                    validate()
                })
            }
            addView(
                layout,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    gravity = -1
                }
            )
        }

    /**
     * The card is the view StoreViewHolder gives to RecyclerView.
     */
    override val root: MaterialCardView
        get() = card

    override fun bind(
        title: String?,
        icon: String?,
        topDividerVisible: Boolean,
        bottomDividerVisible: Boolean,
        onItemClickListener: () -> Unit,
    ) {
        // A null icon or title clears the view, so a recycled row shows nothing from the last
        // value bound to it. Icons load with a 12dp corner radius.
        this.icon.loadImageWithRadiusDefault(icon, ctx.dpToPx(12f))
        this.title.text = title
        // Both flags come from StoreAdapter's position arithmetic. They are set on every bind, so
        // a reused cell drops its old state.
        this.topDivider.setVisible(topDividerVisible)
        this.bottomDivider.setVisible(bottomDividerVisible)

        // setOnClickListener replaces the previous listener, so a reused card triggers only the
        // action of the store it now shows.
        root.setOnClickListener { onItemClickListener() }
    }

}
