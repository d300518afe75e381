/*
 * Builds a checkout footer as a right-to-left ConstraintLayout. It holds a top divider, a
 * bills-count line with the pay button under it, and a price with a description above it on the
 * end side. Callers fill it either with selected-bill data through showSelectedBills or with a
 * count and total through showBillsSummary. Both calls rewrite the texts and may enable the pay
 * button, which starts disabled. A click is forwarded to the listener last stored by
 * setOnPayClick, and the button's loading state is toggled by hideLoading and showEmptyState.
 */
package app.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import colors.ColorResolver
import com.google.android.material.button.MaterialButton
import constraint.ConstraintParamsFactory
import ir.mimelin.android.Base
import ir.mimelin.android.R
import styles.ThemeBuilder
import api.shop.CartResponse
import ir.mimelin.android.R as MaterialR
import themes.ThemeOverlay
import splitties.dimensions.dip
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import app.view.ext.ResourceUtils
import app.view.ext.disableView
import app.view.ext.enableView
import utils.getStringFromRes
import app.view.ext.setLoading
import viewdsl.ViewFactory
import ids.ConstraintIds
import viewstyle.setBackgroundColorRes as bg

class CheckoutFooterView(override val ctx: Context) : CheckoutFooter {
    /**
     * The button's click handler reads this property when clicked, so a later setOnPayClick
     * replaces the handler without rebuilding the button; until then a click does nothing.
     */
    var onPayClickListener: () -> Unit = { }
        private set
    private val divider = View(ctx).apply {
        bg(R.color.colorSlightlyWhiteBg)
    }

    /**
     * The button is built on a themed, wrapped context and is given the unelevated button style
     * attribute as its default style.
     */
    private val submitButton = MaterialButton(
        ViewFactory.wrapContext(ThemeOverlay.wrap(ThemeBuilder(ctx).build()), 0),
        null,
        MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton
    ).apply {
        id = View.NO_ID
        includeFontPadding = false
        setTextColor(ColorResolver.resolve(context, R.color.colorWhiteText))
        typeface = ResourcesCompat.getFont(context, R.font.medium)
        textSize = 14f
        setText(R.string.payment)
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(R.color.colorPrimaryPale)
        cornerRadius = dip(7)
        setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
        // The tint list gives the primary colour in the enabled state and the yellow colour in the
        // disabled state, so the background follows the button's enabled state.
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_enabled), // enabled
            intArrayOf(-android.R.attr.state_enabled) // disabled
        )

        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.colorPrimary), // enabled
            ContextCompat.getColor(context, R.color.colorYellow) // disabled
        )
        backgroundTintList = ColorStateList(colorStates, colors)
        setOnClickListener {
            onPayClickListener()
        }

        // The button starts disabled and is enabled only by showSelectedBills with isEnabled true
        // or by showBillsSummary with a positive count.
        disableView()
    }

    private val descriptionText = ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        text = getStringFromRes(R.string.payableBillsSummary)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        setTextColor(ColorResolver.resolve(context, R.color.colorPrimaryTransParentWhite))
        typeface = FontUtils.medium(ctx)
    }

    private val billsCountText = ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        text = getStringFromRes(R.string.billsNo)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTextColor(ColorResolver.resolve(context, R.color.colorPrimaryTransParentWhite))
        typeface = FontUtils.regular(ctx)
    }

    private val priceText = ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
    }

    private val layout = ConstraintLayout(ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        bg(R.color.colorDashboard)
        // Only the bottom padding is set, to 16 dp; the other sides keep their current padding.
        setPadding(paddingLeft, paddingTop, paddingRight, dip(16))
        addView(divider, ConstraintParamsFactory.create(this, ConstraintLayout.LayoutParams.MATCH_PARENT, dip(1)).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            validate()
        })
        addView(submitButton, ConstraintParamsFactory.create(
            this,
            dip(160),
            resources.getDimension(R.dimen.checkout_footer_button_height).toInt()
        ).apply {
            // Every child is created with NO_ID, so constraints refer to siblings through
            // ConstraintIds.existingOrNewId. Here the button is placed 8 dp below the bills-count
            // text, which is pinned to the parent top.
            topToBottom = ConstraintIds.existingOrNewId(billsCountText)
            topMargin = dip(8)
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = dip(16)
            validate()
        })
        addView(billsCountText, ConstraintParamsFactory.create(
            this,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            topMargin = dip(8)
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = dip(16)
            validate()
        })
        addView(priceText, ConstraintParamsFactory.create(
            this,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The price sits on the end side, which is the left edge in this RTL layout, and is
            // bottom-aligned with the button; a horizontal bias of 1 pushes it fully toward the
            // end edge when there is spare room.
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginEnd = dip(16)
            bottomToBottom = ConstraintIds.existingOrNewId(submitButton)
            startToEnd = ConstraintIds.existingOrNewId(submitButton)
            marginStart = dip(16)
            horizontalBias = 1f
            validate()
        })
        addView(descriptionText, ConstraintParamsFactory.create(
            this,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginEnd = dip(16)
            // The description is stacked 4 dp above the price and aligned to the same end edge.
            bottomToTop = ConstraintIds.existingOrNewId(priceText)
            bottomMargin = dip(4)
            validate()
        })
    }

    override val root: ConstraintLayout = layout

    override fun showSelectedBills(data: CartResponse.CartItemData, selectedItemsIndex: List<Int>) {
        // The price is divided by 10 before formatting and labelled with the toman string, so a
        // price of 125000 is formatted from 12500; a null price clears the price text.
        priceText.text = data.price?.let {
            PriceFormatter.buildSpannable(
                mainText = PriceFormatter.format((it / 10).toLong()),
                units = " " + Base.get().getString(R.string.toman),
                mainColor = ResourceUtils.getColor(Base.get(), R.color.colorPriceText),
                unitColor = ResourceUtils.getColor(Base.get(), R.color.colorGreen),
                mainTypeface = FontUtils.regular(Base.get()),
                unitTypeface = FontUtils.medium(Base.get()),
                mainSize = 16f,
                unitSize = 12f
            )
        }
        var billIdsText = StringBuilder()
        // Joins the selected indexes with " , " and no trailing separator; for example, [0, 2, 5]
        // becomes "0 , 2 , 5", and an empty list gives an empty string.
        selectedItemsIndex.forEachIndexed { index, any ->
            billIdsText.append(any)
            if (index != selectedItemsIndex.lastIndex)
                billIdsText.append(" , ")
        }

        // The joined indexes are shown as the unit part after the total-price label, in grey at 12
        // sp.
        billsCountText.text = PriceFormatter.buildSpannable(
            mainText = Base.get().getString(R.string.total_price_to_pay),
            units = billIdsText.toString(),
            mainColor = ResourceUtils.getColor(Base.get(), R.color.colorPrimaryTransParentWhite),
            unitColor = ResourceUtils.getColor(Base.get(), R.color.colorGrey),
            mainTypeface = FontUtils.regular(Base.get()),
            unitTypeface = FontUtils.regular(Base.get()),
            mainSize = 10f,
            unitSize = 12f
        )
        // Only a true isEnabled enables the button; false or null leave its current state as it
        // was.
        data.isEnabled?.let {
            if (it) {
                submitButton.enableView()
            }
        }
    }

    override fun showBillsSummary(billsCount: Int, billsTotalPrice: Int) {
        // Overwrites the count, description and price texts, replacing any spannables set by
        // showSelectedBills; the count is shown as plain text after the count label.
        billsCountText.text = String.format("%s %s", ctx.getString(R.string.count), billsCount)
        descriptionText.text = ctx.getString(R.string.billsTotalSummary)
        priceText.text = PriceFormatter.buildSpannable(
            mainText = PriceFormatter.format((billsTotalPrice / 10).toLong()),
            units = " " + Base.get().getString(R.string.toman),
            mainColor = ResourceUtils.getColor(Base.get(), R.color.colorPriceText),
            unitColor = ResourceUtils.getColor(Base.get(), R.color.colorGreen),
            mainTypeface = FontUtils.regular(Base.get()),
            unitTypeface = FontUtils.medium(Base.get()),
            mainSize = 16f,
            unitSize = 12f
        )
        // Unlike showSelectedBills, this path also disables the button again when the count is
        // zero or negative.
        if (billsCount > 0) submitButton.enableView() else submitButton.disableView()
    }

    override fun hideLoading() = submitButton.setLoading(false)

    /**
     * This passes true to setLoading on the pay button and changes no text.
     */
    override fun showEmptyState() = submitButton.setLoading(true)

    override fun setOnPayClick(listener: () -> Unit) {
        onPayClickListener = listener
    }
}
