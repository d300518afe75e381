/*
 * Builds one product tile for a shop grid, in code and without XML. The init block creates a card
 * that holds a square image, a title, a category, a divider and a price strip, with an add-to-cart
 * button and an AddProductCount counter laid over the top of the image. bind() fills these views
 * from a Product, and for loading products it draws shimmer placeholders. For products that can be
 * added from the showcase, bind() also keeps the counter matched to the cart by collecting
 * CartState.cartFlow. That collection is started and cancelled by the attach and detach callbacks.
 * The bound product stays in selectedProduct for setOnShopItemsClickListener, which therefore
 * needs bind() to have run first.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.transition.TransitionManager
import viewstyle.setBackgroundColorRes
import app.profit.view.buildIconButton
import app.profit.view.createDivider
import cart.CartState
import coil.load
import coil.transform.RoundedCornersTransformation
import colors.getColorRes as resolveColor
import app.view.ext.putStringSafe
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import textstyle.TextStyler
import app.view.ext.PriceFormatter
import app.profit.view.dpFloat
import app.view.ext.FontUtils.regular as getAppTypeface
import colors.getColorRes
import utils.getStringFromRes
import app.view.ext.hideView
import app.view.ext.loadSmallRoundedImage
import app.view.ext.setCardBackground
import extensions.setFillColor
import app.view.ext.setCardBackground as setRoundedCardBackground
import app.view.ext.setVisible
import app.view.ext.showView
import app.view.ext.withAlpha
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import constraint.ConstraintParamsFactory.create as createConstraintLayoutParams
import api.shop.ShopType
import viewdsl.ViewFactory.of as viewFactory
import viewdsl.ViewFactory.wrapContext
import textstyle.TextStyler.applyDefaultStyle as applyLabelStyle
import viewids.ensureId as getOrCreateId

@SuppressLint("ViewConstructor")
class ShopProductsItemView(context: Context, private val productType: ShopType) : ShimmerFrameLayout(context) {

    // Basic views
    private val cardView: MaterialCardView
    private val priceView: TextView
    private val titleView: TextView

    private val categoryView: TextView
    private val oldPriceView: TextView
    private val discountView: TextView
    private val actionButton: MaterialButton
    private val addToCartButton: MaterialButton
    private val productCounter: AddProductCount
    private val storeIconView: ImageView
    private val storeNameView: TextView
    private val productImageView: ImageView
    /**
     * The coroutine collecting the cart flow. At most one runs at a time, because bind,
     * startCartSync and onDetachedFromWindow each cancel it before going on.
     */
    private var loadingJob: Job? = null
    /**
     * The product whose counter should follow the cart. It is set only in bind's first when-branch
     * and read in onAttachedToWindow, so syncing resumes when a detached view is attached again.
     */
    private var cartSyncProduct: Product? = null

    private val dividerView: View
    private val statusView: TextView
    /**
     * lateinit, so calling setOnShopItemsClickListener before any bind() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedProduct: Product
    private val counterLayout: ConstraintLayout
    /**
     * Points at the price strip (priceLayout). bind() paints only this strip with the product
     * color, not the whole card.
     */
    private val backgroundLayout: ConstraintLayout

    init {
        val density = this.context.resources.displayMetrics.density

        actionButton = context.buildIconButton(
            icon = R.drawable.aio_chevron_left_24,
            iconColorRes = R.color.aio_pro_black,
            backgroundColorRes = R.color.white_o,
            rippleStateColorRes = R.color.aio_pro_transparent,
            strokeColorRes = R.color.silver_o
        ).apply {
            setIconSize((18 * density).toInt())
        }

        // The counter starts hidden, and the add button takes its place until a count is applied.
        productCounter = AddProductCount(context).apply { hideView(this) }
        addToCartButton = context.buildIconButton(
            icon = R.drawable.ic_aio_cart_add_to_24,
            iconColorRes = R.color.white,
            backgroundColorRes = R.color.white_o,
            strokeColorRes = R.color.aio_blue
        ).apply { iconPadding = (8 * density).toInt() }

        // Forced to LTR inside the RTL frame, so "start" and "end" mean left and right here. The
        // counter sits on the left and the add button on the right edge.
        counterLayout = ConstraintLayout(wrapContext(this.context, 0)).apply {
            id = View.NO_ID
            layoutDirection = View.LAYOUT_DIRECTION_LTR

            // The fixed 116dp width is constrained to both parent edges, so the counter is centred
            // between the 10dp start margin and the 36dp end margin. The extra 36dp keeps it clear
            // of the 34dp add button.
            addView(productCounter, createConstraintLayoutParams(this, (116 * density).toInt(), (34 * density).toInt()).apply {
                topToTop = PARENT_ID
                topMargin = (10 * density).toInt()
                startToStart = PARENT_ID
                marginStart = (10 * density).toInt()
                endToEnd = PARENT_ID
                marginEnd = (36 * density).toInt()
                validate()
            })

            addView(addToCartButton, createConstraintLayoutParams(this, (34 * density).toInt(), (34 * density).toInt()).apply {
                topToTop = PARENT_ID
                topMargin = (10 * density).toInt()
                endToEnd = PARENT_ID
                marginEnd = (10 * density).toInt()
                validate()
            })
        }

        // The shimmer effect fades between 0.7 and full alpha. It keeps running until bind() calls
        // hideShimmer() for a product that is not loading.
        setShimmer(Shimmer.AlphaHighlightBuilder().setBaseAlpha(0.7f).setHighlightAlpha(1f).build())
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        cardView = viewFactory(this.context).create(MaterialCardView::class.java, wrapContext(this.context, 0))
        cardView.id = View.NO_ID
        cardView.cardElevation = 0.dpFloat
        // BRAND cards get 4 density-scaled pixels, truncated to whole pixels (for example 4 × 2.75
        // = 11.0). Every other type uses 16.dpFloat. bind() repeats the same 16/4 choice for the
        // image corners.
        cardView.radius = if (productType != ShopType.BRAND) 16.dpFloat else (4 * density).toInt().toFloat()
        addView(cardView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        })

        titleView = viewFactory(this.context).create(TextView::class.java, wrapContext(this.context, 0)).apply {
            id = View.NO_ID
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            TextStyler.applyDefaultStyle(this)
            textSize = 10f
            setTextColor(resolveColor(this.context, R.color.title_text))
            gravity = Gravity.RIGHT
            id = FrameLayout.generateViewId()
        }

        categoryView = viewFactory(this.context).create(TextView::class.java, wrapContext(this.context, 0)).apply {
            id = View.NO_ID
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            typeface = getAppTypeface(context)
            textSize = 10f
            setTextColor(resolveColor(this.context, R.color.gunmetal))
            gravity = Gravity.RIGHT
            id = FrameLayout.generateViewId()
            maxLines = 2
        }

        priceView = HSTextView(context, R.style.HSDemiboldFontStyle_11, 12f, R.color._black).apply {
            id = View.generateViewId()
            // The shadow has a blur radius of 1.5dp, no horizontal offset and a 1dp downward
            // offset, tinted soft_purple.
            setShadowLayer(
                this.context.resources.displayMetrics.density * 1.5f,
                0f,
                this.context.resources.displayMetrics.density * 1f,
                getColorRes(this, R.color.soft_purple)
            )
        }

        oldPriceView = viewFactory(this.context).create(TextView::class.java, wrapContext(this.context, 0)).apply {
            id = View.NO_ID
            TextStyler.applyDefaultStyle(this)
            setTextColor(resolveColor(this.context, R.color.red))
            textSize = 10f
            // Adds the strike-through flag to the existing paint flags instead of replacing them.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        discountView = viewFactory(this.context).create(TextView::class.java, wrapContext(this.context, 0)).apply {
            id = View.NO_ID
            TextStyler.applyMediumStyle(this)
            setPadding(
                (2 * density).toInt(),
                paddingTop,
                (2 * density).toInt(),
                paddingBottom
            )
            applyLabelStyle(this)
            setSingleLine()
            gravity = Gravity.CENTER_VERTICAL
            textSize = 10f
            setTextColor(resolveColor(this.context, R.color.white_o))
        }

        storeIconView = ImageView(context)
        storeNameView = HSTextView(context, R.style.HSDemiboldFontStyle_9, 10f, R.color.slate_gray)
        productImageView = ImageView(context).apply {
            id = View.generateViewId()
            adjustViewBounds = true
        }
        dividerView = context.createDivider()
        val separatorView = View(context)
        setBackgroundColorRes(separatorView, R.color.divider)

        statusView = HSTextView(context, R.style.HSDemiboldFontStyle_10, 12f, R.color.radical_red)

        val contentLayout = ConstraintLayout(context)
        contentLayout.id = View.generateViewId()
        contentLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR

        // With width and height both 0 and a 1:1 ratio, the image fills the width between its 16dp
        // margins as a square. Its bottom is tied to titleView, so titleView must already have its
        // generated id.
        contentLayout.addView(productImageView, createConstraintLayoutParams(contentLayout, 0, 0).apply {
            startToStart = PARENT_ID
            marginStart = (16 * density).toInt()
            topToTop = PARENT_ID
            topMargin = (16 * density).toInt()
            endToEnd = PARENT_ID
            marginEnd = (16 * density).toInt()
            bottomToTop = getOrCreateId(titleView)
            dimensionRatio = "1:1"
            validate()
        })

        // counterLayout is added after the image and pinned to the parent top, so it is drawn over
        // the top of the image.
        contentLayout.addView(counterLayout, createConstraintLayoutParams(contentLayout, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToTop = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            validate()
        })

        contentLayout.addView(titleView, createConstraintLayoutParams(contentLayout, 0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = PARENT_ID
            marginStart = (12 * density).toInt()
            endToEnd = PARENT_ID
            marginEnd = (12 * density).toInt()
            topToBottom = getOrCreateId(productImageView)
            topMargin = (16 * density).toInt()
            validate()
        })

        contentLayout.addView(categoryView, createConstraintLayoutParams(contentLayout, 0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = PARENT_ID
            marginStart = (12 * density).toInt()
            endToEnd = PARENT_ID
            marginEnd = (12 * density).toInt()
            topToBottom = getOrCreateId(titleView)
            topMargin = (2 * density).toInt()
            validate()
        })

        contentLayout.addView(separatorView, createConstraintLayoutParams(contentLayout, ConstraintLayout.LayoutParams.MATCH_PARENT, (1 * density).toInt()).apply {
            topToBottom = getOrCreateId(categoryView)
            topMargin = (8 * density).toInt()
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            validate()
        })

        // The price strip: the struck-out old price with the discount badge to its right, the
        // current price below them, and the chevron action button vertically centred at the right
        // edge.
        val priceLayout = ConstraintLayout(wrapContext(contentLayout.context, 0))
        priceLayout.id = View.NO_ID

        priceLayout.addView(oldPriceView, createConstraintLayoutParams(priceLayout, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = PARENT_ID
            marginStart = (12 * density).toInt()
            topToTop = PARENT_ID
            topMargin = (10 * density).toInt()
            bottomToTop = getOrCreateId(priceView)
            validate()
        })

        // The 26×16dp badge is tied to the top and bottom of oldPriceView, so it stays vertically
        // centred on the old-price line.
        priceLayout.addView(discountView, createConstraintLayoutParams(priceLayout, (26 * density).toInt(), (16 * density).toInt()).apply {
            topToTop = getOrCreateId(oldPriceView)
            bottomToBottom = getOrCreateId(oldPriceView)
            startToEnd = getOrCreateId(oldPriceView)
            marginStart = (4 * density).toInt()
            validate()
        })

        priceLayout.addView(priceView, createConstraintLayoutParams(priceLayout, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToBottom = getOrCreateId(oldPriceView)
            startToStart = PARENT_ID
            marginStart = (12 * density).toInt()
            bottomToBottom = PARENT_ID
            bottomMargin = (8 * density).toInt()
            validate()
        })

        // Setting bottomMargin equal to topMargin keeps the button centred, with at least 16dp
        // above and below it.
        priceLayout.addView(actionButton, createConstraintLayoutParams(priceLayout, (26 * density).toInt(), (26 * density).toInt()).apply {
            endToEnd = PARENT_ID
            marginEnd = (12 * density).toInt()
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            topMargin = (16 * density).toInt()
            bottomMargin = topMargin
            validate()
        })

        contentLayout.addView(priceLayout, createConstraintLayoutParams(contentLayout, 0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToBottom = getOrCreateId(separatorView)
            endToEnd = PARENT_ID
            startToStart = PARENT_ID
            validate()
        })
        // From here on, bind() reaches the price strip only through backgroundLayout.
        backgroundLayout = priceLayout

        cardView.addView(contentLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        })
    }

    /**
     * Swaps the add button for the counter at once and puts the counter in loading state. The
     * caller reports back through the bound product's later bind or the cart flow. If the product
     * has no id, no callback fires.
     */
    private fun onAddClick(product: Product, setOnCountChangeListener: ((String, Boolean) -> Unit)?) {
        // Must run before the visibility changes so that the swap between the two views is
        // animated.
        TransitionManager.beginDelayedTransition(this)
        hideView(addToCartButton)
        productCounter.inLoading = true
        showView(productCounter)
        product.id?.let { productId ->
            setOnCountChangeListener?.invoke(productId, true)
        }
    }

    /**
     * Resets every field to placeholder styling, then fills it from the product, because a
     * recycled view can still hold the previous product's state. The order matters: the shimmer
     * backgrounds are applied first, then the real values, then the isLoading overrides. The cart
     * job is cancelled last, before a new one may start. The callback receives (productId,
     * isPlus), where isPlus is true for an increase.
     */
    fun bind(product: Product, productType: ShopType, setOnCountChangeListener: ((String, Boolean) -> Unit)?) {

        // تنظیم رنگ پس‌زمینه از primaryColor محصول
        product.primaryColor?.toInt()?.let { color ->
            // ایجاد gradient drawable با رنگ اصلی
            if (productType == ShopType.BRAND) {
                // Runs from the color on the left, through the color passed through
                // withAlpha(color, 0.8f) in the middle, and back to the full color on the right.
                val gradientDrawable = GradientDrawable().apply {
                    val midColor = withAlpha(color, 0.8f)
                    val endColor = color
                    setColors(intArrayOf(color, midColor, endColor))
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                }
                backgroundLayout.background = gradientDrawable
            } else {
                backgroundLayout.setBackgroundColor(color)
            }


            // ایجاد ColorStateList برای حالت‌های مختلف
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_pressed), // حالت عادی
                    intArrayOf(android.R.attr.state_pressed)   // حالت فشرده شده
                ),
                intArrayOf(
                    color,  // رنگ حالت عادی
                    color   // رنگ حالت فشرده‌شده
                )
            )

            // The normal and pressed entries hold the same color, so the chevron icon keeps the
            // product color when pressed.
            actionButton.iconTint = colorStateList
        } ?: run {
            // With no primaryColor, the price strip is white. Later branches also switch the text
            // and stroke colors to their dark variants.
            backgroundLayout.setBackgroundColor(Color.WHITE)
        }
        // Replaces any listener left from an earlier bind, so counter changes always report the
        // current product's id.
        productCounter.setOnNumberChangeListener { isPlus, _ ->
            product.id?.let { productId ->
                setOnCountChangeListener?.invoke(productId, isPlus)
            }
        }
        // The click handler captures this bind's product and callback, which is why it is set
        // again on every bind.
        addToCartButton.setOnClickListener {
            onAddClick(product, setOnCountChangeListener)
        }
        this.selectedProduct = product
        // A loading product keeps the shimmer running, and the action button keeps whatever
        // visibility it had. The isLoading block further down then makes it INVISIBLE.
        if (!product.isLoading) {
            hideShimmer()
            showView(actionButton)
        }


        // Clears the text, images and placeholder backgrounds so nothing from the previously bound
        // product shows while new values load.
        setBackgroundColorRes(titleView, R.color.shimmer_background)
        titleView.text = ""

        setBackgroundColorRes(priceView, R.color.shimmer_background)
        setBackgroundColorRes(categoryView, R.color.shimmer_background)
        priceView.text = ""

        setBackgroundColorRes(productImageView, R.color.shimmer_background)
        productImageView.setImageDrawable(null)

        setBackgroundColorRes(storeIconView, R.color.shimmer_background)
        setBackgroundColorRes(discountView, R.color.shimmer_background)
        setBackgroundColorRes(oldPriceView, R.color.shimmer_background)
        oldPriceView.setTextColor(resolveColor(oldPriceView.context, R.color.shimmer_background))
        oldPriceView.text = ""

        setBackgroundColorRes(statusView, R.color.shimmer_background)
        storeNameView.text = ""
        setBackgroundColorRes(storeNameView, R.color.shimmer_background)
        setBackgroundColorRes(statusView, R.color.shimmer_background)
        statusView.text = ""

        setBackgroundColorRes(storeIconView, R.color.shimmer_background)
        storeIconView.setImageDrawable(null)

        // A first pass at the count. A zero count shows the add button and primes the counter at 1
        // for the first tap. The when block at the end may override this through applyCount.
        if (product.selectedCount == 0) {
            showView(addToCartButton)
            hideView(productCounter)
            productCounter.number = 1
        } else {
            hideView(addToCartButton)
            productCounter.number = product.selectedCount
            showView(productCounter)
        }
        product.icon?.let { icon ->
            val radius = (if (productType != ShopType.BRAND) 16f else 4f) * context.resources.displayMetrics.density // شعاع بر حسب پیکسل
            // The placeholder shows until Coil finishes. The corner radius is computed in pixels,
            // for example 16 × 3.0 = 48px for non-BRAND types.
            productImageView.load(icon) {
                placeholder(R.drawable.img_placeholder)
                transformations(RoundedCornersTransformation(radius, radius))
            }
        }
        statusView.setTextColor(resolveColor(statusView.context, R.color.radical_red))
        product.title?.let {
            titleView.text = it
        }
        // The shown price is the price divided by 10, reduced by the discount percentage, and
        // truncated to a whole number. For example, price 250000 with a 20% discount gives 25000 ×
        // 80 / 100 = 20000. A null discount counts as 0%. With a primaryColor, both parts of the
        // price text turn white_o to contrast with the colored strip.
        product.price?.let { price ->

            val discountPrice = ((price / 10).toFloat() *
                    (100f - (product.discount
                        ?: 0f)) /
                    100f).toLong().toString()

            priceView.text = PriceFormatter.buildSpannable(
                getStringFromRes(this, R.string.toman),
                PriceFormatter.format(discountPrice.toLong()),
                getColorRes(
                    this,
                    if (product.primaryColor
                        == null
                    ) R.color.gunmetal else R.color.white_o
                ),
                getColorRes(
                    this,
                    if (product.primaryColor
                        == null
                    ) R.color._black else R.color.white_o
                ),
                getAppTypeface(context),
                getAppTypeface(context),
                10f,
                14f
            )

        }
        // The rounded badge background is pale_sky on a plain strip and white_o on a colored one.
        // The badge text colors below are the opposite pair, so the text always contrasts with the
        // badge.
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setFillColor(
                getColorRes(
                    this@ShopProductsItemView,
                    if (product.primaryColor
                        == null
                    ) R.color.pale_sky else R.color.white_o
                )
            )
            cornerRadius = 5 * context.resources.displayMetrics.density // Adjust the corner radius as needed
        }

        // The badge shows only for a non-null, non-zero discount. The percentage is truncated, so
        // 15.7 shows as "15%".
        product.discount?.let { discount ->
            if (product.discount != 0f) {
                discountView.text = String.format("%s%s", discount.toInt().toString(), "%")
                showView(discountView)
                discountView.background = drawable
                discountView.setTextColor(
                    resolveColor(
                        discountView.context, if (product.primaryColor
                            == null
                        ) R.color.white_o else R.color.pale_sky
                    )
                )
            } else
                hideView(discountView)

        }
            ?: run {
            hideView(discountView)
        }
        // The old price is the undiscounted price divided by 10, or 0 when the price is null. The
        // next line blanks it when the discount is exactly 0.
        oldPriceView.text = PriceFormatter.format(product.price?.let { it / 10 } ?: 0L)
        oldPriceView.text = if (product.discount != 0f) oldPriceView.text else ""
        oldPriceView.setTextColor(resolveColor(
            oldPriceView.context,
            if (product.primaryColor
                == null
            ) R.color.gunmetal else R.color.white_o_light
        ))
        categoryView.text = product.persianCategory ?: ""
        // A non-zero available count hides the status label. A zero count sets the out-of-stock
        // text in pale_sky instead.
        product.finite?.let {
            it.available?.let { available ->
                if (available.toInt() != 0)
                    hideView(statusView)
                else {
                    statusView.text = "ناموجود"
                    statusView.setTextColor(resolveColor(statusView.context, R.color.pale_sky))
                }
            }

        }

        // Only the first related store is used. With no store icon, the icon view is hidden again
        // right after being shown.
        if (product.relatedStore.isNotEmpty()) {
            val store = product.relatedStore[0]
            storeNameView.text = store.title
            showView(storeIconView)
            store.icon?.let { storeIcon ->
                storeIconView.loadSmallRoundedImage(storeIcon)
            } ?: hideView(storeIconView)
        }

        // Check if product has finite stock information
        product.finite?.let { finite ->
            finite.available?.let { availableStr ->
                val available = availableStr.toInt()
                // The counter's maximum is the smaller of stock and per-order limit. For example,
                // available 3 and limit 5 gives maxNumber 3. Without a limit, maxNumber keeps its
                // previous value.
                finite.limit?.let { limitStr ->
                    val limit = limitStr.toInt()
                    if (available < limit) {
                        productCounter.maxNumber = available
                    } else {
                        productCounter.maxNumber = limit
                    }
                }
            }
        }

        // Overrides the values filled in above with card-shaped placeholder backgrounds while the
        // shimmer runs.
        if (product.isLoading) {
            this.titleView.setCardBackground()
            this.priceView.setCardBackground()
            // The runs of spaces give the wrap-content text views a width, so their placeholder
            // bars show as visible blocks.
            priceView.text = "                   "
            this.productImageView.setCardBackground()
            this.storeIconView.setCardBackground()
            this.discountView.setRoundedCardBackground((20 * context.resources.displayMetrics.density).toInt())
            this.discountView.text = "  "
            this.oldPriceView.setCardBackground()
            oldPriceView.text = "          "
            this.statusView.setCardBackground()
            this.storeNameView.text = "                            "
            this.storeNameView.setCardBackground()
            this.statusView.setCardBackground()
            this.statusView.text = "                     "
            this.storeIconView.setRoundedCardBackground((9 * context.resources.displayMetrics.density).toInt())
            this.categoryView.setCardBackground()
            // INVISIBLE rather than hidden, so the buttons keep their space and the layout doesn't
            // shift when real data arrives.
            actionButton.setVisibility(android.view.View.INVISIBLE)
            addToCartButton.setVisibility(android.view.View.INVISIBLE)
        }

        // Stops cart syncing for the previously bound product before this product's mode is
        // chosen.
        loadingJob?.cancel()
        cartSyncProduct = null
        when {
            // Showcase-addable, non-charity products take their count from the product now and
            // then follow the cart. If the view is not yet attached, onAttachedToWindow starts the
            // sync from cartSyncProduct.
            product.canBeAddedFromShowcase && productType != ShopType.CHARITY -> {
                applyCount(product.selectedCount, product.isLoadingCount)
                // Keep the counter in sync with the cart contents
                cartSyncProduct = product
                if (isAttachedToWindow) startCartSync(product)
            }

            // This branch is reached only when canBeAddedFromShowcase is false, since charity is
            // excluded here and in the first branch. So setVisible on the next lines hides the add
            // button.
            productType != ShopType.CHARITY -> {
                applyCount(0, false)
                productCounter.setVisible(false)
                addToCartButton.setVisible(product.canBeAddedFromShowcase)
                actionButton.setStrokeColorResource(
                    if (product.primaryColor == null) R.color.silver_o else R.color.white_o
                )
            }

            else -> {
                // Charity products never show the counter or the add button.
                productCounter.setVisible(false)
                hideView(addToCartButton)
                actionButton.setStrokeColorResource(
                    if (product.primaryColor == null) R.color.silver_o else R.color.white_o
                )
            }
        }
    }

    /**
     * The coroutine runs on the main dispatcher, so applyCount can touch views directly.
     */
    private fun startCartSync(product: Product) {
        // Cancel any existing loading job
        loadingJob?.cancel()
        loadingJob = CoroutineScope(Dispatchers.Main).launch {
            CartState.cartFlow.collectLatest { cartResponse ->
                val cartItem = cartResponse?.data?.items?.firstOrNull { item -> item.productId == product.id }

                // Whether the cart holds this product's id only chooses between two counts: the
                // bound product's own selectedCount and isLoadingCount, or zero. The cart item's
                // fields are not read. collectLatest drops the handling of an older cart value
                // when a newer one arrives.
                if (cartItem != null)
                    applyCount(product.selectedCount, product.isLoadingCount)
                else
                    applyCount(0, false)
            }
        }
    }

    /**
     * Resumes syncing for a recycled or re-attached view. cartSyncProduct is null in every mode
     * except showcase-addable, so nothing starts for other products.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cartSyncProduct?.let { startCartSync(it) }
    }

    /**
     * Cancelling before the super call stops the coroutine from updating views after detachment.
     * The job outlives the view otherwise, because its scope is not tied to the view.
     */
    override fun onDetachedFromWindow() {
        loadingJob?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Zero shows the add button and hides the counter. Any other count does the reverse, so
     * exactly one of the two is visible. For example, a count of 2 shows the counter reading 2.
     */
    private fun applyCount(
        selectedProductCount: Int,
        isLoadingCount: Boolean
    ) {
        addToCartButton.setVisible(selectedProductCount == 0)
        productCounter.setVisible(selectedProductCount != 0)
        productCounter.number = selectedProductCount
        productCounter.inLoading = isLoadingCount
    }

    // Set click listener for the card and the action button
    fun setOnCardClickListener(listener: () -> Unit) {
        // The card and the chevron button share one listener. Calling this method again replaces
        // the listener on both.
        cardView.setOnClickListener {
            listener.invoke()
        }
        actionButton.setOnClickListener {
            listener.invoke()
        }
    }

    /**
     * Collects the item name, the first category title, the first store title and the discount
     * into a Bundle and a String map, both using the same keys. In the map, null titles become "".
     */
    fun setOnShopItemsClickListener() {
        val bundle = Bundle()
        val responseBundle = HashMap<String, String>()
        putStringSafe(bundle, "item_name", selectedProduct.title)
        responseBundle["item_name"] = selectedProduct.title ?: ""
        // Only the first related category and store are recorded. When a list is empty, its key is
        // left out of both the Bundle and the map.
        if (selectedProduct.relatedCategory.isNotEmpty()) {
            val categoryTitle = selectedProduct.relatedCategory.firstOrNull()?.title
            putStringSafe(bundle, "product_category", categoryTitle)
            responseBundle["product_category"] = categoryTitle ?: ""
        }
        if (selectedProduct.relatedStore.isNotEmpty()) {
            val storeTitle = selectedProduct.relatedStore.firstOrNull()?.title
            putStringSafe(bundle, "shop", storeTitle)
            responseBundle["shop"] = storeTitle ?: ""
        }
        putStringSafe(bundle, "item_name", selectedProduct.title)
        putStringSafe(bundle, "product_discount", selectedProduct.discount.toString())
        // toString() turns a null title or discount into the text "null". The earlier assignment
        // used "" for a null title, and this one replaces it.
        responseBundle["item_name"] = selectedProduct.title.toString()
        responseBundle["product_discount"] = selectedProduct.discount.toString()
    }

    companion object
}
