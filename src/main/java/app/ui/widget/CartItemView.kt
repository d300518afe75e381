/*
 * Builds one card of a cart-transactions list in code and fills it from a CartTransactionsItem.
 * The views are created as fields, then attached to a right-to-left ConstraintLayout. Its
 * constraints stack the title, tracking line, date and quantity badge on the start side, with a
 * thin vertical divider between them and the price at the top and the details button at the bottom
 * on the end side. bind stores the item and rewrites every text view, clearing those whose source
 * field is null. setOnTextChanged routes taps on the card and on the button to one listener with
 * the item's cartId. bind must run before any tap, because the click handlers read the lateinit
 * item.
 */
package app.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import api.shop.CartTransactionsItem
import app.profit.view.dpToPx
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import app.view.ext.ResourceUtils
import colors.ColorResolver
import com.google.android.material.button.MaterialButton
import constraint.ConstraintParamsFactory
import viewdsl.ViewFactory
import ids.ConstraintIds
import ir.mimelin.android.R
import ir.mimelin.android.R as MaterialR
import styles.ThemeBuilder
import themes.ThemeOverlay
import java.util.Date

class CartItemView(override val ctx: Context) : InfoSheetView {


    /**
     * Plain float sizes passed to textSize are treated by TextView as sp.
     */
    private val titleView = ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        typeface = FontUtils.regular(context = ctx)
        textSize = 10f
        setTextColor(ColorResolver.resolve(context, R.color.title_dark_text))
    }

    private val priceView = ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        typeface = FontUtils.regular(context = ctx)
        textSize = 14f
        setTextColor(ColorResolver.resolve(context, R.color.title_dark_text))
    }

    /**
     * Shows the tracking-number line set in bind, not a seller name.
     */
    private val sellerView = ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        typeface = FontUtils.bold(context = ctx)
        textSize = 10f
        setTextColor(ColorResolver.resolve(context, R.color.secondary_line_text))
    }

    private val dateView = ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID

        typeface = FontUtils.bold(context = ctx)
        textSize = 10f
        setTextColor(ColorResolver.resolve(context, R.color.unit_label))
    }

    private val selectedBackground = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setStroke(dpToPx(1), ResourceUtils.getColor(ctx, R.color.selected_stroke))
        cornerRadius = dpToPx(6).toFloat()
    }

    /**
     * A 1dp outline with 6dp corners, used as the frame of the quantity badge.
     */
    private val unselectedBackground = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setStroke(dpToPx(1), ResourceUtils.getColor(ctx, R.color.submit_text_secondary))
        cornerRadius = dpToPx(6).toFloat()
    }

    private val chipView = ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        typeface = FontUtils.bold(context = ctx)
        textSize = 10f
        setTextColor(ColorResolver.resolve(context, R.color.unit_label))
        background = selectedBackground
        setPadding(
            (10 * context.resources.displayMetrics.density).toInt(), paddingTop,
            (10 * context.resources.displayMetrics.density).toInt(), paddingBottom
        )
        setPadding(
            paddingLeft, (2 * context.resources.displayMetrics.density).toInt(),
            paddingRight, (2 * context.resources.displayMetrics.density).toInt()
        )
        gravity = Gravity.CENTER
    }

    /**
     * Laid out below as a fixed 36×22dp badge with its text centered in the frame.
     */
    private val countView = ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        typeface = FontUtils.regular(ctx)
        textSize = 10f
        setTextColor(ColorResolver.resolve(context, R.color.submit_text_secondary))
        background = unselectedBackground
        gravity = Gravity.CENTER
    }

    /**
     * The style attribute is passed as defStyleAttr, and the context is wrapped in the theme built
     * from ctx so that the Material button can resolve its theme attributes.
     */
    private val actionButton = MaterialButton(
        ViewFactory.wrapContext(ThemeOverlay.wrap(ThemeBuilder(ctx).build()), 0), null,
        MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
    ).apply {
        id = View.NO_ID
        id = View.NO_ID
        includeFontPadding = false
        setIconTintResource(R.color.submit_text_secondary)
        typeface = ResourcesCompat.getFont(context, R.font.font_bold)
        textSize = 12f
        setText(R.string.more_details)
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
        setTextColor(ColorResolver.resolve(context, R.color.submit_text_secondary))
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
        iconPadding = (8 * context.resources.displayMetrics.density).toInt()
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(R.color.primary_light)
        setIconResource(R.drawable.icon_arrow_left_filled)
        // Corner radius and height both come from the button_height dimension; the layout params
        // below set the laid-out height to 32dp.
        cornerRadius = resources.getDimension(R.dimen.button_height).toInt()
        height = resources.getDimension(R.dimen.button_height).toInt()
        // The first matching state wins: enabled buttons use light_surface, and disabled ones use
        // backgroundButtonDisabled.
        backgroundTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.light_surface),
                ContextCompat.getColor(context, R.color.backgroundButtonDisabled)
            )
        )
        iconTint = ContextCompat.getColorStateList(context, R.color.submit_text_secondary)
        // This later assignment is the one in effect, so the gap between text and icon is 4dp.
        iconPadding = (4f * context.resources.displayMetrics.density).toInt()
        gravity = Gravity.CENTER
    }

    private val divider = View(ctx).apply {
        setBackgroundColor(Color.parseColor("#DCE5EC"))
    }

    /**
     * Rounded 12dp rectangle tinted with light_surface, used as the card's fill.
     */
    private val cardBackground = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = dpToPx(12).toFloat()
        setTint(ContextCompat.getColor(ctx, R.color.light_surface))
    }

    /**
     * Forcing RTL makes "start" the right edge whatever the device locale, so the start-side stack
     * always sits on the right.
     */
    private val cardLayout = ConstraintLayout(ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        background = cardBackground
        addView(titleView, ConstraintParamsFactory.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
            topToTop = PARENT_ID
            // Dp values are turned into pixels by multiplying by density: at density 2.0, 12dp
            // becomes 24px.
            topMargin = (12 * context.resources.displayMetrics.density).toInt()
            startToStart = PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        // The price spans from the divider's end to the parent's end. A horizontal bias of 1
        // pushes it against the end edge when the text is narrower than that span.
        addView(priceView, ConstraintParamsFactory.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
            topToTop = PARENT_ID
            topMargin = (12 * context.resources.displayMetrics.density).toInt()
            endToEnd = PARENT_ID
            marginEnd = (24 * context.resources.displayMetrics.density).toInt()
            // The gone margin is read before and written back after the constraint setup, so it
            // keeps the value the factory assigned.
            val goneStart = goneStartMargin
            startToEnd = ConstraintIds.idOf(divider)
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            goneStartMargin = goneStart
            horizontalBias = 1f
            validate()
        })
        // The divider is 1dp wide with height 0, so its height comes from its constraints: the
        // parent's height minus 28dp at the top and 28dp at the bottom.
        addView(divider, ConstraintParamsFactory.create(this, (1 * context.resources.displayMetrics.density).toInt(), 0).apply {
            topToTop = PARENT_ID
            topMargin = (28 * context.resources.displayMetrics.density).toInt()
            bottomToBottom = PARENT_ID
            bottomMargin = (28 * context.resources.displayMetrics.density).toInt()
            val start = marginStart
            startToStart = PARENT_ID
            marginStart = start
            val end = marginEnd
            endToEnd = PARENT_ID
            marginEnd = end
            // Tied to both parent edges, the divider is placed at bias 0.6 rather than centered,
            // which splits the card into two uneven columns.
            horizontalBias = 0.6f
            validate()
        })
        // The title, this line, the date and the badge form a top-to-bottom stack, each 4dp below
        // the one before it.
        addView(sellerView, ConstraintParamsFactory.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
            val goneTop = goneTopMargin
            topToBottom = ConstraintIds.idOf(titleView)
            topMargin = (4 * context.resources.displayMetrics.density).toInt()
            goneTopMargin = goneTop
            startToStart = PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        addView(dateView, ConstraintParamsFactory.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
            val goneTop = goneTopMargin
            topToBottom = ConstraintIds.idOf(sellerView)
            topMargin = (4 * context.resources.displayMetrics.density).toInt()
            goneTopMargin = goneTop
            startToStart = PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        // The badge is also tied to the parent's bottom with a 10dp margin, closing the vertical
        // stack so that the stack sets the card's height.
        addView(
            countView,
            ConstraintParamsFactory.create(
                this,
                (36 * context.resources.displayMetrics.density).toInt(),
                (22 * context.resources.displayMetrics.density).toInt()
            ).apply {
                val goneTop = goneTopMargin
                topToBottom = ConstraintIds.idOf(dateView)
                topMargin = (4 * context.resources.displayMetrics.density).toInt()
                goneTopMargin = goneTop
                startToStart = PARENT_ID
                marginStart = (16 * context.resources.displayMetrics.density).toInt()
                bottomToBottom = PARENT_ID
                bottomMargin = (10 * context.resources.displayMetrics.density).toInt()
                validate()
            })
        // Pinned to the bottom-end corner, on the same side of the divider as the price.
        addView(actionButton, ConstraintParamsFactory.create(this, WRAP_CONTENT, (32 * context.resources.displayMetrics.density).toInt()).apply {
            bottomToBottom = PARENT_ID
            bottomMargin = (10 * context.resources.displayMetrics.density).toInt()
            endToEnd = PARENT_ID
            marginEnd = (20 * context.resources.displayMetrics.density).toInt()
            val goneStart = goneStartMargin
            startToEnd = ConstraintIds.idOf(divider)
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            goneStartMargin = goneStart
            horizontalBias = 1f
            validate()
        })
    }
    /**
     * Hosts add this layout to their own hierarchy; every child above is already attached to it.
     */
    override val root: ConstraintLayout
        get() = cardLayout

    /**
     * Set only by bind; the click handlers read it, so a tap before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var data: CartTransactionsItem

    override fun bind(data: CartTransactionsItem) {
        this.data = data
        titleView.text = data.shopTitle
        // When trackingNumber is null, sellerView is cleared. The same holds for price and date
        // below.
        if (data.trackingNumber != null)
            "${ctx.getString(R.string.tracking_number_info)}${data.trackingNumber}".apply {
                sellerView.text = this
            }
        else sellerView.text = null
        // The quantity is shown with the product unit label, both at 10sp in the same color.
        val count = data.quantity
        countView.text = PriceFormatter.buildSpannable(
            mainText = "$count",
            units = ctx.getString(R.string.product),
            mainColor = ResourceUtils.getColor(ctx, R.color.submit_text_secondary),
            unitColor = ResourceUtils.getColor(ctx, R.color.submit_text_secondary),
            mainTypeface = FontUtils.regular(ctx),
            unitTypeface = FontUtils.regular(ctx),
            mainSize = 10f,
            unitSize = 10f,
        )
        val price = data.totalPayedPriceRial

        if (price != null) {
            // Converted to Int, then divided by 10 with integer division to turn rials into
            // tomans: 125,009 becomes 12,500.
            val priceInt = price.toInt()
            priceView.text = PriceFormatter.buildSpannable(
                mainText = PriceFormatter.format((priceInt / 10).toLong()),
                units = ctx.getString(R.string.toman),
                mainColor = ResourceUtils.getColor(ctx, R.color.title_dark_text),
                unitColor = ResourceUtils.getColor(ctx, R.color.unit_label),
                mainTypeface = FontUtils.regular(ctx),
                unitTypeface = FontUtils.medium(ctx),
                mainSize = 14f,
                unitSize = 12f
            )
        } else {
            priceView.text = null
        }
        val date = data.issuedAt
        if (date != null) {
            // java.util.Date reads the value as milliseconds since the epoch.
            dateView.text = PriceFormatter.formatDate(Date(date.toLong()))
        } else {
            dateView.text = null
        }
    }

    /**
     * Wires clicks, not text changes: tapping the card or the button passes the bound item's
     * cartId to the listener. A later bind changes which cartId is sent, because the handlers read
     * data when tapped.
     */
    override fun setOnTextChanged(listener: (String) -> Unit) {
        cardLayout.setOnClickListener {
            // A null cartId means the tap is ignored and the listener is not called.
            data.cartId?.also { it1 -> listener.invoke(it1) }
        }
        actionButton.setOnClickListener {
            data.cartId?.also { it1 -> listener.invoke(it1) }
        }
    }
}
