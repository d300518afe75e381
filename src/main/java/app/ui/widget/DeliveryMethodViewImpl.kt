/*
 * Builds the cart's delivery-method card: a top divider, a fixed-width delivery button, and a
 * description with the formatted price below it. The card is laid out right-to-left in a
 * ConstraintLayout. The whole layout is built once in the constructor. bind then fills the price
 * from a Cart and restyles the button from two nullable flags. Field order matters: root's
 * initializer adds divider, deliveryButton, descriptionView and priceView, so they must be
 * declared above it.
 */
package app.ui.widget

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import app.profit.view.createIconButton
import app.profit.view.dpToPx
import app.view.ext.PriceFormatter
import colors.getColorRes as getColorCompat
import app.view.ext.FontUtils
import utils.getStringFromRes
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.constraintlayout.lParams as createLayoutParams
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import colors.getColorRes as color
import viewstyle.setBackgroundColorRes
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import viewids.ensureId as getOrCreateId

class DeliveryMethodViewImpl(
    ctx: Context,
    private val onDeliveryMethodBtnClickListener: () -> Unit,
) : DeliveryMethodView {
    /**
     * Required by the Splitties Ui interface together with root.
     */
    override val ctx: Context = ctx

    private val divider = View(ctx).apply {
        setBackgroundColorRes(R.color.divider)
    }
    /**
     * The label and stroke color given here are only the first look; bind replaces the text,
     * background, stroke and text color.
     */
    private val deliveryButton: MaterialButton = createIconButton(
        R.string.deliveryMethod,
        R.color.defaultButtonStroke,
        paddingIcon = dpToPx(7)
    )

    /**
     * Starts with NO_ID; the price constraints later give it a generated id through getOrCreateId.
     */
    private val descriptionView: TextView =
        ctx.viewFactory().createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            text = getStringFromRes(R.string.send_information_formerlybox)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            setTextColor(context.color(R.color.gray600))
            typeface = FontUtils.medium(ctx)
        }

    private val priceView: TextView =
        ctx.viewFactory().createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
        }

    /**
     * RTL direction makes start the right side, so the button sits at the right and the
     * description and price sit at the left.
     */
    override val root: ConstraintLayout = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setBackgroundColorRes(R.color.gray50)

        // Divider is 1 dp tall, full width, and pinned to the top.
        addView(divider, createLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (1 * context.resources.displayMetrics.density).toInt()
        ).apply {
            topToTop = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            validate()
        })

        // The button is 160 dp wide. Its 16 dp top and bottom margins to the parent set one lower
        // bound on the card's height.
        addView(deliveryButton, createLayoutParams(
            (160 * context.resources.displayMetrics.density).toInt(),
            resources.getDimension(R.dimen.deliveryMethodButtonHeight).toInt()
        ).apply {
            topToTop = PARENT_ID
            topMargin = (16 * context.resources.displayMetrics.density).toInt()
            startToStart = PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            bottomToBottom = PARENT_ID
            bottomMargin = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })

        addView(descriptionView, createLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = PARENT_ID
            topMargin = (16 * context.resources.displayMetrics.density).toInt()
            endToEnd = PARENT_ID
            marginEnd = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })

        addView(priceView, createLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // getOrCreateId gives descriptionView a generated id on first use, because constraints
            // cannot point at NO_ID.
            topToBottom = descriptionView.getOrCreateId()
            topMargin = (4 * context.resources.displayMetrics.density).toInt()
            endToEnd = PARENT_ID
            marginEnd = (16 * context.resources.displayMetrics.density).toInt()
            // Bounded between the button's end and the parent's end. horizontalBias places the
            // price within that span instead of the default center. Its bottom margin also helps
            // set the card's height.
            startToEnd = deliveryButton.getOrCreateId()
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            bottomToBottom = PARENT_ID
            bottomMargin = (16 * context.resources.displayMetrics.density).toInt()
            horizontalBias = 1f
            validate()
        })
    }

    override fun bind(data: Cart) {
        // Set again on every bind, replacing the previous listener with the same callback.
        deliveryButton.setOnClickListener { onDeliveryMethodBtnClickListener() }
        // The price is divided by 10 before formatting, for example 125000 becomes 12500. A null
        // price makes the let return null, which clears the text.
        priceView.text = data.overallPackPriceRial?.let { price ->
            PriceFormatter.buildSpannable(
                PriceFormatter.format((price / 10).toLong()),
                "  " + Base.get().getString(R.string.priceUnit),
                Base.get().getColorCompat(R.color.primaryDark),
                Base.get().getColorCompat(R.color.gray600),
                FontUtils.regular(Base.get()),
                FontUtils.medium(Base.get()),
                14f, 10f
            )
        }

        // The button look depends on whether the extra client info is already filled
        data.hasDelivery?.let { hasDelivery ->
            data.clientExtraInfoFilled?.let { isClientExtraInfoFilled ->
                when {
                    // If either flag is null, no branch runs and the button keeps its previous
                    // look. Background, stroke and text color depend only on whether the extra
                    // info is filled: selected colors with primaryDark text when filled, default
                    // colors when not. hasDelivery only picks the label: select or edit when true,
                    // delivery-method or add text when false.
                    hasDelivery && isClientExtraInfoFilled -> {
                        deliveryButton.text = Base.get().getString(R.string.select)
                        deliveryButton.setBackgroundColorRes(R.color.selectedButtonBackground)
                        // 1 dp truncated to whole pixels, for example density 1.5 gives 1 px.
                        deliveryButton.strokeWidth = (1 * deliveryButton.context.resources.displayMetrics.density).toInt()
                        deliveryButton.strokeColor = ContextCompat.getColorStateList(Base.get(), R.color.selectedButtonBackground)
                        deliveryButton.setTextColor(deliveryButton.context.color(R.color.primaryDark))
                    }
                    hasDelivery && !isClientExtraInfoFilled -> {
                        deliveryButton.text = Base.get().getString(R.string.edit)
                        deliveryButton.setBackgroundColorRes(R.color.defaultButtonBackground)
                        deliveryButton.strokeWidth = (1 * deliveryButton.context.resources.displayMetrics.density).toInt()
                        deliveryButton.strokeColor = ContextCompat.getColorStateList(Base.get(), R.color.defaultButtonStroke)
                        deliveryButton.setTextColor(deliveryButton.context.color(R.color.defaultButtonText))
                    }
                    !hasDelivery && isClientExtraInfoFilled -> {
                        deliveryButton.text = Base.get().getString(R.string.deliveryMethodButtonText)
                        deliveryButton.setBackgroundColorRes(R.color.selectedButtonBackground)
                        deliveryButton.strokeWidth = (1 * deliveryButton.context.resources.displayMetrics.density).toInt()
                        deliveryButton.strokeColor = ContextCompat.getColorStateList(Base.get(), R.color.selectedButtonBackground)
                        deliveryButton.setTextColor(deliveryButton.context.color(R.color.primaryDark))
                    }
                    !hasDelivery && !isClientExtraInfoFilled -> {
                        deliveryButton.text = Base.get().getString(R.string.addButtonText)
                        deliveryButton.setBackgroundColorRes(R.color.defaultButtonBackground)
                        deliveryButton.strokeWidth = (1 * deliveryButton.context.resources.displayMetrics.density).toInt()
                        deliveryButton.strokeColor = ContextCompat.getColorStateList(Base.get(), R.color.defaultButtonStroke)
                        deliveryButton.setTextColor(deliveryButton.context.color(R.color.defaultButtonText))
                    }
                }
            }
        }
    }
}
