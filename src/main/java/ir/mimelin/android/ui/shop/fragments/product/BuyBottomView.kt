/*
 * Bottom purchase bar for a product page. It shows the unit or total price, plus a struck-through
 * original price and a discount badge when there is a discount. It switches between three states:
 * a buy button, a number picker, and a count button beside an add-to-cart button. The host sends
 * prices through setValue and quantities through setProductNumber, and gets clicks back through
 * the two constructor callbacks. After a buy tap, a picker change or a tap on the count button,
 * the picker is shown. A two-second coroutine timer then calls updateButtons, which shows the buy
 * button when number is zero and the count and add-to-cart pair otherwise.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.transition.TransitionManager
import com.google.android.material.button.MaterialButton
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import app.view.ext.hideView as visibilityGone
import app.view.ext.showView as visibilityVisible
import ir.mimelin.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.textColorResource
import splitties.dimensions.dip
import splitties.dimensions.dp
import splitties.resources.color
import splitties.views.centerText
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.constraintlayout.verticalGuideline
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.textResource
import app.profit.view.buildOutlinedButton
import ir.mimelin.android.widget.AddProductCount

/**
 * Has only a code constructor taking the two callbacks. onBuyClickListener gets true for a buy tap
 * and the picker's add flag for count changes. onContinueListener fires only from the add-to-cart
 * button.
 */
@SuppressLint("ViewConstructor")
class BuyBottomView(
    ctx: Context,
    private val onBuyClickListener: (Boolean) -> Unit,
    private val onContinueListener: () -> Unit
) : ConstraintLayout(ctx) {

    private val buyButton: MaterialButton
    /**
     * Struck-through full price, placed just left of the discount badge.
     */
    private val originalPriceView: TextView
    private val discountedPriceView: TextView
    private val discountView: TextView
    /**
     * Small square button whose text is the current count; tapping it reopens the picker for two
     * seconds.
     */
    private val numberButton: MaterialButton
    private val addToCartButton: MaterialButton
    private val numberPicker: AddProductCount

    /**
     * Timer started by startJob on the main dispatcher; each call cancels the previous one, and
     * detaching the view cancels it too.
     */
    private var startJob: Job? = null
    /**
     * Timer started by startNumberViewJob. A picker change cancels it, so after such a change the
     * revert only comes from startJob once the host reports the new count.
     */
    private var numberViewJob: Job? = null
    /**
     * Count last stored by setProductNumber (any value except -10); updateButtons reads it to
     * choose which controls to show.
     */
    var number = 0
    var maxNumber = 0
        set(value) {
            // The limit is passed to the picker before it is stored here.
            numberPicker.maxNumber = value
            field = value
        }
    /**
     * Unit prices are captured only while basePrice is still zero, so later setValue calls with
     * totals do not replace them. Example: a unit basePrice of 50000 with a count of 3 passes
     * 150000 to setValue, and the stored 50000 stays.
     */
    private var basePrice = 0L
    private var discountedPrice = 0L
    private var discountPercent = 0
    private var hasSpecialField = false
    private var hasDelivery = false

    /**
     * Stays true until the first non-zero count arrives. That count shows the buttons at once
     * instead of after startJob's two-second delay.
     */
    private var firstBind = true

    init {
        // The corner radius equals the button height, so both main buttons get fully rounded ends.
        val cornerRadius = ctx.resources.getDimension(R.dimen.button_height).toInt()

        buyButton = MaterialComponentsStyles(ctx).button.unelevated {
            includeFontPadding = false
            setTextColor(color(R.color.white))
            typeface = ResourcesCompat.getFont(context, R.font.melli_demi_bold)
            textSize = 14f
            textResource = R.string.buy
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.blue_80)
            setCornerRadius(cornerRadius)
            setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
            // The enabled state maps to blue and the not-enabled state (negative attribute) to the
            // disable colour. The enabled entry comes first because the first matching state set
            // wins.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.blue),
                    ContextCompat.getColor(context, R.color.baseDisable)
                )
            )
        }

        originalPriceView = textView {
            typeface = FontUtils.regular(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            textColorResource = R.color.luxSixty
            // OR-ing keeps the existing paint flags and adds the strike-through.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        discountedPriceView = textView {
            textColorResource = R.color.luxSixty
            typeface = FontUtils.regular(context)
            textSize = 14f
        }
        discountView = textView {
            textColorResource = R.color.white
            centerText()
            setPadding(
                dip(8),
                dip(2),
                dip(8),
                dip(2)
            )
            minWidth = dip(16)
            textSize = 10f
            typeface = FontUtils.bold(context)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#FF6E77"))
                setCornerRadius(dp(16))
            }
        }

        numberButton = ctx.buildOutlinedButton(
            R.string.default_count,
            R.color.white,
            R.font.melli_demi_bold,
            16f,
            cornerRadius = dip(20),
            strokeColorRes = R.color.blue_light,
            backgroundColorStateList = ContextCompat.getColorStateList(ctx, R.color.blue)
        ).apply {
            // Padding is removed so the count digits fit inside the 40dp square.
            setPadding(0, 0, 0, 0)
            gravity = Gravity.CENTER
            visibilityGone()
        }

        addToCartButton = MaterialComponentsStyles(ctx).button.unelevated {
            includeFontPadding = false
            setTextColor(color(R.color.blue))
            typeface = ResourcesCompat.getFont(context, R.font.melli_medium)
            textSize = 14f
            textResource = R.string.cart_product_add_text
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.blue_80)
            setCornerRadius(cornerRadius)
            setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.whiteBlueNew),
                    ContextCompat.getColor(context, R.color.baseDisable)
                )
            )
        }.apply {
            visibilityGone()
        }

        // On a count change: report add or remove to the host, show the picker, and stop the
        // numberViewJob revert. Inside apply, beginDelayedTransition is scoped to the picker
        // itself.
        numberPicker = AddProductCount(ctx).apply { setOnNumberChangeListener { isAdd: Boolean, _: Int ->
            onBuyClickListener(isAdd)
            TransitionManager.beginDelayedTransition(this)
            showBuyButtons()
            numberViewJob?.cancel()
        } }.apply {
            visibilityGone()
        }

        setBackgroundColor(Color.parseColor("#F5F8FF"))

        buyButton.setOnClickListener(::handleBuyClick)
        numberButton.setOnClickListener {
            handleNumberClick(it)
        }
        // The vertical guideline at half width marks the buy button's end, which keeps it to the
        // start half.
        val guideline = verticalGuideline(percent = 0.5f)

        addToCartButton.setOnClickListener {
            handleContinueClick(it)
        }
        // A plain TextView used only as a 1dp divider along the top edge.
        val priceDescDivider = textView {
            backgroundColorResource = R.color.white_80
        }
        addView(priceDescDivider, lParams(matchParent, dip(1)) {
            topOfParent()
        })

        // The original price sits left of the badge and shares its bottom edge, so it moves with
        // the badge.
        addView(originalPriceView, lParams(wrapContent, wrapContent) {
            endToStartOf(discountView, dip(2))
            bottomToBottomOf(discountView)
        })

        // The discounted price is the anchor in the bottom-end corner; the badge stacks 4dp above
        // it.
        addView(discountedPriceView, lParams(wrapContent, wrapContent) {
            bottomOfParent(dip(16))
            endOfParent(dip(16))
        })

        addView(discountView, lParams(wrapContent, wrapContent) {
            endOfParent(dip(16))
            bottomToTopOf(discountedPriceView, dip(4))
        })

        // With match-constraints width, the button stretches from the start margin to 16dp before
        // the guideline.
        addView(buyButton, lParams(matchConstraints, wrapContent) {
            startOfParent(dip(16))
            bottomOfParent(dip(16))
            endToStartOf(guideline, dip(16))
        })

        // The picker and the count button share the same vertically centred start slot; the
        // visibility methods hide one whenever they show the other.
        addView(numberPicker, lParams(dip(180), dip(44)) {
            startOfParent(dip(16))
            bottomOfParent()
            topOfParent()
        })

        addView(numberButton, lParams(dip(40), dip(40)) {
            startOfParent(dip(16))
            bottomOfParent()
            topOfParent()
            dimensionRatio = "1:1"
        })

        // Add-to-cart follows 4dp after the count button and is centred on it vertically.
        addView(addToCartButton, lParams(wrapContent, wrapContent) {
            startToEndOf(numberButton, dip(4))
            bottomToBottomOf(numberButton)
            topToTopOf(numberButton)
        })
    }

    /**
     * Starts no timer itself. The revert waits for the host to call setProductNumber; on the first
     * non-zero count, firstBind makes updateButtons run at once.
     */
    private fun handleBuyClick(view: View) {
        showBuyButtons()
        onBuyClickListener.invoke(true)
    }

    /**
     * Hides the tapped count button with an animation, then hands over to the picker for two
     * seconds.
     */
    private fun handleNumberClick(view: View) {
        TransitionManager.beginDelayedTransition(this@BuyBottomView)
        view.visibilityGone()
        startNumberViewJob()
    }

    private fun handleContinueClick(it: View) {
        onContinueListener.invoke()
    }

    /**
     * Shows the picker and hides all three buttons, unless hasSpecialField is set, in which case
     * nothing changes.
     */
    private fun showBuyButtons() {
        if (hasSpecialField) return
        TransitionManager.beginDelayedTransition(this@BuyBottomView)
        numberPicker.visibilityVisible()
        buyButton.visibilityGone()
        addToCartButton.visibilityGone()
        numberButton.visibilityGone()
    }

    // Switches back from the number picker to the buttons after two seconds
    fun startJob() {
        // Cancelling first restarts the two-second window instead of stacking timers. Updates at
        // 0s and 1.5s revert once, at 3.5s.
        startJob?.cancel()
        // Runs on Main because updateButtons changes views.
        startJob = CoroutineScope(Dispatchers.Main).launch {
            delay(2000)
            updateButtons()
        }
    }

    fun startNumberViewJob() {
        // Same restart rule as startJob, applied to this timer.
        numberViewJob?.cancel()

        numberButton.visibilityGone()
        buyButton.visibilityGone()
        addToCartButton.visibilityGone()
        numberPicker.visibilityVisible()

        // Waits on a background dispatcher, then switches to Main for the view changes.
        numberViewJob = CoroutineScope(Dispatchers.Default).launch {
            delay(2000)
            withContext(Dispatchers.Main) {
                updateButtons()
            }
        }
    }

    /**
     * Example: with number 0 only the buy button shows; with number 2 the count button and
     * add-to-cart show, and buy is hidden.
     */
    private fun updateButtons() {
        TransitionManager.beginDelayedTransition(this@BuyBottomView)
        numberPicker.visibilityGone()

        if (number == 0) {
            buyButton.visibilityVisible()
            addToCartButton.visibilityGone()
            numberButton.visibilityGone()
        } else {
            addToCartButton.visibilityVisible()
            numberButton.visibilityVisible()
            buyButton.visibilityGone()
        }
    }

    /**
     * The coroutine scopes are created ad hoc and are not tied to the view, so both timers are
     * cancelled here to stop view updates after detach.
     */
    override fun onDetachedFromWindow() {
        startJob?.cancel()
        numberViewJob?.cancel()
        super.onDetachedFromWindow()
    }

    fun setProductNumber(number: Int, isLoading: Boolean) {

        // With hasSpecialField set, only the buy label changes, and only for a positive count;
        // loading state, stored count and visibility stay as they are.
        if (hasSpecialField) {
            if (number > 0) {
                buyButton.textResource = R.string.special_buy
            }
            return
        }

        // The loading flag goes to the picker before the count is handled.
        numberPicker.inLoading = isLoading
        // -10 only refreshes visibility from the stored count and leaves number unchanged; every
        // other value is stored first.
        when (number) {
            -10 -> updateButtons()

            else -> {
                this@BuyBottomView.number = number
                if (number == 0) updateButtons()
                else {
                    // Prices are shown as totals for the count. A unit price of 40000 with a count
                    // of 3 passes 120000; hasSpecialField is false here because of the early
                    // return above.
                    setValue(discountedPrice * number, basePrice * number, discountPercent, number, hasSpecialField, hasDelivery)
                    numberPicker.number = number
                    numberButton.text = number.toString()

                    // The first non-zero count shows the buttons at once; later counts keep the
                    // picker up for startJob's two seconds.
                    if (firstBind) {
                        updateButtons()
                        firstBind = false
                    } else startJob()
                }
            }
        }
    }

    fun setValue(
        discountedPrice: Long,
        basePrice: Long,
        discountPercentage: Int,
        number: Int = 1,
        hasSpecialField: Boolean,
        hasDelivery: Boolean
    ) {
        // Both flags are overwritten on every call, so the latest call decides special and
        // delivery behaviour.
        this@BuyBottomView.hasSpecialField = hasSpecialField
        this.hasDelivery = hasDelivery

        if (this@BuyBottomView.basePrice == 0L) {
            this@BuyBottomView.basePrice = basePrice
            this@BuyBottomView.discountedPrice = discountedPrice
            this@BuyBottomView.discountPercent = discountPercentage
        }

        // This only hides the original price and badge; a later non-zero discount does not change
        // their visibility here.
        if (discountPercentage == 0) {
            originalPriceView.visibilityGone()
            discountView.visibilityGone()
        }

        discountView.text = "% $discountPercentage"
        // Combines the formatted amount with the currency label, each with its own colour,
        // typeface and size (20 and 12).
        val bindSpanned = PriceFormatter.buildSpannable(
            PriceFormatter.format(discountedPrice),
            context.getString(R.string.toman),
            ContextCompat.getColor(context, R.color.baseBlack),
            ContextCompat.getColor(context, R.color.baseDark),
            FontUtils.bold(context),
            FontUtils.bold(context),
            20f,
            12f
        )
        discountedPriceView.text = bindSpanned
        // The original price is set even when it is hidden.
        originalPriceView.text = PriceFormatter.format(basePrice)

        // Stopping both timers keeps a pending revert from changing the controls after the special
        // state is set.
        if (hasSpecialField) {
            startJob?.cancel()
            numberViewJob?.cancel()
            buyButton.textResource = R.string.pre_order
        }
        // Without the special field and without delivery, the add-to-cart button shows the
        // pre-order text instead.
        if (!hasSpecialField && !hasDelivery) {
            addToCartButton.textResource = R.string.pre_order
        }
    }
}
