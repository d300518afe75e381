/*
 * Builds a product detail screen in code, fills it from a Product model, and passes buy, store,
 * slider, specification and banner clicks on to listeners the owner registers. Every view is
 * created as a field at construction and placed under root, a coordinator layout that holds a
 * scrolling content column, a fixed buy bar at the bottom and a floating profit badge. setProduct
 * stores the product but binds it into the views only on its first call, handing off to setSlider,
 * setColors and setSpecifications. The click listeners live in nullable fields that are read when
 * the click happens, so their setters work whether called before or after setProduct. Tapping a
 * thumbnail, expanding the description or opening more specifications also sends analytics events
 * built from whichever product fields are present.
 */
package app.shop.product

import app.shop.specification.SpecificationAdapter
import app.shop.specification.SpecificationItem
import adapters.ThumbnailAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent
import ir.mimelin.android.Base
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Specification
import ir.mimelin.android.ui.fullscreenvideo.FullScreenVideoActivity
import ir.mimelin.android.ui.shop.fragments.product.BuyBottomView
import ir.mimelin.android.ui.shop.fragments.product.PercentageTextView
import ir.mimelin.android.ui.shop.fragments.product.ProfitLayout
import ir.mimelin.android.ui.useful.activity.PhotoViewerActivity
import ir.mimelin.android.ui.useful.adapter.SliderAdapter
import ir.mimelin.android.widget.SelectProductColorChip
import ir.mimelin.android.widget.StoreDetailView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listeners.onScrollChange
import media.Media
import productlist.ProductListUi
import productlist.productListUi
import api.shop.ShopType
import splitties.dimensions.dip
import splitties.dimensions.dp
import splitties.resources.color
import splitties.views.bottomPadding
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.startToStartOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.coordinatorlayout.coordinatorLayout
import splitties.views.dsl.coordinatorlayout.defaultLParams
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.recyclerview.horizontalLayoutManager
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.recyclerview.verticalLayoutManager
import splitties.views.dsl.recyclerview.wrapInRecyclerView
import splitties.views.generateViewId
import splitties.views.horizontalPadding
import splitties.views.padding
import splitties.views.topPadding
import splitties.views.verticalPadding
import app.view.ext.PriceFormatter
import app.view.ext.FontUtils.bold as boldTypeface
import colors.getColorRes as colorFromRes
import colors.getColorRes
import extensions.getHairlineWidth
import utils.getStringFromRes
import app.view.ext.hideView
import app.view.ext.FontUtils.light as lightTypeface
import app.view.ext.loadImageWithRadiusDefault
import app.view.ext.FontUtils.medium as mediumTypeface
import app.view.ext.FontUtils.regular as regularTypeface
import utils.setJustifyText
import app.view.ext.setVisible
import app.view.ext.showView
import app.view.ext.startRotation
import viewstyle.setBackgroundColorRes
import app.ui.widgets.LayoutParamsFactory.wrapContent as wrapSize
import widgets.ProfitBadge
import app.profit.view.createDivider
import app.profit.view.dpToPx
import widgets.iconButton
import widgets.profitBadge
import ir.mimelin.android.R

/**
 * onProductClickListener and onMoreClickListener go only to the embedded charity product list. ctx
 * creates every view and starts the video and photo viewer activities.
 */
class ProductUiImp(
    override val ctx: Context,
    onProductClickListener: (Product) -> Unit,
    onMoreClickListener: (String, String, Int, Int) -> Unit
) : ProductUi {

    /**
     * Invoked by the buy bar's second callback. It stays null until setOnContinueListener is
     * called, and until then that callback does nothing.
     */
    private var continueListener: (() -> Unit)? = null
    /**
     * Receives the checked color chip's tag and the buy bar's flag. While it is null, taps that
     * reach the buy bar's first callback are ignored entirely.
     */
    private var colorSelectListener: ((String?, Boolean) -> Unit)? = null
    /**
     * Accumulated arrow angle in degrees. Each expand or collapse adds 180, so the value runs 0,
     * 180, 360 and onward instead of flipping back.
     */
    private var arrowRotation: Float = 0.0f
    private var previousRotation: Float = 0.0f
    /**
     * The slider adapter reads this when a page is tapped, not when the adapter is built, so a
     * listener set later still takes effect. It is set only through setOnSliderClickListener.
     */
    var sliderClickListener: ((List<Element>, Int) -> Unit)? = null
        private set
    private var job: Job? = null
    /**
     * Set on the first setProduct call. Later calls only replace product, which the analytics and
     * store clicks read, and skip all view binding.
     */
    private var bound: Boolean = false
    /**
     * The latest product passed to setProduct, or null before that. While it is null, analytics
     * events carry only the origin parameter and store clicks do nothing.
     */
    private var product: Product? = null
    private var storeClickListener: ((String) -> Unit)? = null
    /**
     * Description state flipped by the show-more row. It starts collapsed, matching the two-line
     * limit placed on descriptionText.
     */
    private var expanded: Boolean = false

    /**
     * The full specification list handed to the more-specifications listener. setSpecifications
     * sets it only when there are three or more; otherwise it keeps its previous value, which is
     * empty at first.
     */
    private var specifications: Array<Specification> = emptyArray()

    private val viewPager = ViewPager2(ctx)

    /**
     * On a thumbnail tap, this logs a product image event to Firebase Analytics and sends the same
     * parameters to AdTrace, leaving out any null product field. A video thumbnail opens the
     * full-screen video activity, but only if it carries a video. Any other thumbnail opens the
     * photo viewer with the image URL, which may be null.
     */
    private val thumbnailAdapter = ThumbnailAdapter(ArrayList()) { slide ->
        val analytics = FirebaseAnalytics.getInstance(ctx)
        analytics.logEvent("product_image") {
            product?.title?.let { param("item_name", it) }
            product?.id?.let { param("item_id", it) }
            product?.productType?.let { param("content_type", it) }
            product?.persianCategory?.let { param("item_category", it) }
            param("origin", "myket")
        }
        val event = AdTraceEvent("ADTRACE_EVENT_TOKEN_PRODUCT_IMAGE")
        product?.title?.let { event.addEventParameter("item_name", it) }
        product?.id?.let { event.addEventParameter("item_id", it) }
        product?.productType?.let { event.addEventParameter("content_type", it) }
        product?.persianCategory?.let { event.addEventParameter("item_category", it) }
        event.addEventParameter("origin", "myket")
        AdTrace.trackEvent(event)
        if (slide.isVideo) {
            slide.video?.let { video ->
                val intent = Intent(ctx, FullScreenVideoActivity::class.java)
                intent.putExtra("VIDEO_URL", video.url)
                ctx.startActivity(intent)
            }
        } else {
            val intent = Intent(ctx, PhotoViewerActivity::class.java)
            intent.putExtra("param_url", slide.image?.url)
            ctx.startActivity(intent)
        }
    }

    private val thumbnailList = recyclerView {
        layoutManager = horizontalLayoutManager()
        adapter = thumbnailAdapter
    }

    /**
     * A single dashed stroke drawable with 4 dp dashes and 5 dp gaps. It is the background of
     * priceDivider, detailDivider and the divider above the store detail, so all three share one
     * drawable instance.
     */
    private val dashedBorder = ShapeDrawable(RectShape()).apply {
        paint.color = Color.parseColor("#D9D9D9")
        paint.style = Paint.Style.STROKE
        paint.pathEffect = DashPathEffect(floatArrayOf(ctx.dp(4), ctx.dp(5)), 0.0f)
    }

    private val priceDivider = view<View> {
        background = dashedBorder
    }

    private val detailDivider = view<View> {
        background = dashedBorder
    }

    /**
     * setColors shows and hides this together with colorSection.
     */
    private val colorDivider = ctx.createDivider().apply {
        setBackgroundResource(R.color.color_section_divider)
        hideView()
    }

    /**
     * Stays hidden until setProduct sees isShippingFree equal to true. It sits at the bottom end
     * of the slider.
     */
    private val freeShippingBadge = textView {
        horizontalPadding = dip(12)
        verticalPadding = dip(6)
        text = ctx.getString(R.string.free_shipping)
        textSize = 12f
        typeface = boldTypeface(ctx)
        setTextColor(color(R.color.button_text_on_primary))
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setTint(Color.parseColor("#ffa640"))
            // Only the end-side corners are rounded
            cornerRadii = floatArrayOf(0.0f, 0.0f, dp(12), dp(12), dp(12), dp(12), 0.0f, 0.0f)
        }
        hideView()
    }

    private val storeName = textView {
        textSize = 14f
        setTextColor(color(R.color.title_dark_text))
        typeface = regularTypeface(context)
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        hideView()
        // This label and storeCard both open the first related store's shopId, while storeDetail
        // opens product.store's shopId. With no related store, the tap does nothing.
        setOnClickListener {
            product?.relatedStore?.getOrNull(0)?.shopId?.let { storeClickListener?.invoke(it) }
        }
    }

    private val storeIcon = imageView()

    /**
     * Shows the finite stock count followed by a unit label. It stays empty when the product has
     * no finite count.
     */
    private val countText = textView {
        textSize = 14f
        setTextColor(color(R.color.count_text))
        typeface = regularTypeface(context)
        setShadowLayer(dp(1.5f), 0.0f, dp(1), getColorRes(R.color.shadow_color))
    }

    private val storeCard = view<MaterialCardView> {
        elevation = 0.0f
        strokeWidth = dip(1)
        strokeColor = getColorRes(R.color.store_card_stroke)
        radius = dp(6)
        add(frameLayout {
            add(storeIcon, lParams(dip(28), dip(28), gravity = Gravity.CENTER))
        }, lParams(matchParent, matchParent))
        setOnClickListener {
            product?.relatedStore?.getOrNull(0)?.shopId?.let { storeClickListener?.invoke(it) }
        }
    }

    private val titleText = textView {
        textSize = 16f
        setTextColor(color(R.color.title_dark_text))
        typeface = boldTypeface(context)
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }

    private val descriptionLabel = textView {
        textSize = 12f
        setTextColor(color(R.color.text_secondary_grey))
        text = getStringFromRes(R.string.description_label)
        typeface = regularTypeface(context)
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }

    private val descriptionText = textView {
        textSize = 12f
        setTextColor(color(R.color.text_secondary_grey))
        typeface = lightTypeface(context)
        setJustifyText()
        minLines = 2
    }

    private val specsLabel = textView {
        textSize = 12f
        setTextColor(color(R.color.text_secondary_grey))
        typeface = regularTypeface(context)
        setText(R.string.specifications_label)
    }

    /**
     * Stays hidden until setSpecifications finds at least three specifications. Its click handler
     * is set in setOnMoreSpecificationsClickListener.
     */
    private val moreSpecsButton = iconButton(
        iconRes = R.drawable.ic_chevron,
        iconTintRes = R.color.text_secondary_grey,
        backgroundColorRes = R.color.page_background,
        strokeColorRes = R.color.more_specs_stroke
    ).apply {
        hideView()
    }

    internal val specsList = recyclerView {
        layoutManager = verticalLayoutManager()
    }

    /**
     * Besides styling the toggle, this block puts descriptionText into its collapsed state: two
     * lines ending in an ellipsis. descriptionText is declared above, so it already exists when
     * this runs.
     */
    private val expandToggle = textView {
        gravity = Gravity.CENTER_VERTICAL
        text = getStringFromRes(R.string.show_more)
        setTextColor(color(R.color.button_primary))
        typeface = regularTypeface(context)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        descriptionText.maxLines = 2
        descriptionText.ellipsize = TextUtils.TruncateAt.END
    }

    private val expandArrow = imageView {
        setImageResource(R.drawable.ic_expand_arrow)
    }

    private val userProfitView = ProfitLayout(ctx, ctx.getString(R.string.user_profit_label))

    private val parentProfitView = ProfitLayout(ctx, ctx.getString(R.string.parent_profit_label))

    private val colorNameText = textView {
        padding = dip(2)
    }

    private val colorChips = ChipGroup(ctx).apply {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        chipSpacingHorizontal = dip(8)
        chipSpacingVertical = dip(8)
        isSingleSelection = true
    }

    /**
     * A charity product list that receives the constructor's product and more-click listeners. Its
     * root starts hidden.
     */
    override val charityProductsUi: ProductListUi = productListUi(
        ctx,
        ShopType.CHARITY,
        onProductClickListener,
        onMoreClickListener,
        {}
    ).apply {
        root.hideView()
    }

    private val storeDetail = StoreDetailView(ctx, ShopType.SHOP)

    /**
     * Inflated without a parent so it can be added to sliderContainer below with its own layout
     * params.
     */
    private val indicatorLayout = (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.layout_dots_indicator, null, false) as FrameLayout

    private val floatingProfit: ProfitBadge = profitBadge()

    /**
     * Stacks the pager, the dots indicator at the bottom center and the free-shipping badge at the
     * bottom end. The indicator is bound to the pager.
     */
    private val sliderContainer = frameLayout {
        add(viewPager, lParams(matchParent, matchParent))
        // The adapter starts with an empty list. setSlider fills it only while it is still empty.
        viewPager.adapter = SliderAdapter(ArrayList(), {}, onItemClick = { list, position ->
            sliderClickListener?.invoke(list, position)
        })
        indicatorLayout.findViewById<SpringDotsIndicator>(R.id.dots_indicator).setViewPager2(viewPager)
        add(indicatorLayout, lParams(wrapContent, wrapContent, gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL) {
            bottomMargin = dip(8)
        })
        add(freeShippingBadge, lParams(wrapContent, wrapContent, gravity = Gravity.BOTTOM or Gravity.END) {
            bottomMargin = dip(8)
        })
    }

    /**
     * The first callback runs on a buy tap. It reads the checked chip's tag, which setColors sets
     * to the specification id, and passes it along with the buy-now flag. The id is null when no
     * chip is checked or the tag is not a String. Nothing happens if no buy listener is set.
     */
    private val buyBottomView = BuyBottomView(ctx, { isBuyNow ->
        colorSelectListener?.let { listener ->
            var colorId: String? = null
            if (colorChips.checkedChipId != View.NO_ID) {
                colorId = colorChips.findViewById<SelectProductColorChip>(colorChips.checkedChipId)?.tag as? String
            }
            listener(colorId, isBuyNow)
        }
    }, {
        continueListener?.invoke()
    })

    /**
     * Places colorNameText above a chip group that scrolls horizontally, so all colors stay on a
     * single row.
     */
    private val colorSection = verticalLayout {
        add(colorNameText, lParams(matchParent, wrapContent) {
            horizontalMargin = dip(16)
            topMargin = dip(16)
        })
        add(HorizontalScrollView(ctx).apply {
            isHorizontalScrollBarEnabled = false
            add(colorChips, lParams(matchParent, wrapContent))
        }, lParams(matchParent, wrapContent) {
            horizontalMargin = dip(16)
            topMargin = dip(10)
        })
    }

    /**
     * A right-to-left constraint layout. The label sits at the top start, the more button lines up
     * with the label's top at the end, the list sits 16 dp below the label, and a hairline divider
     * sits 16 dp below the list.
     */
    private val specsSection = constraintLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setBackgroundColorRes(R.color.page_background)
        add(moreSpecsButton, lParams(dip(24), dip(24)) {
            topToTopOf(specsLabel)
            endOfParent(dip(20))
        })
        add(specsLabel, lParams(wrapContent, wrapContent) {
            topOfParent(dip(16))
            startOfParent(dip(16))
        })
        add(specsList, lParams(matchParent, wrapContent) {
            topToBottomOf(specsLabel, dip(16))
            startOfParent()
            endOfParent()
        })
        add(context.createDivider(), lParams(matchParent, context.getHairlineWidth()) {
            topToBottomOf(specsList, dip(16))
        })
    }

    /**
     * Two fixed percentage badges stacked 16 dp apart, each followed by a profit row that
     * stretches from 16 dp past the badge to 24 dp before the parent end. A dashed divider
     * follows.
     */
    private val profitSection = verticalLayout {
        add(constraintLayout {
            val userPercent = PercentageTextView(context, "\u06f3\u06f0\u066a")
            val parentPercent = PercentageTextView(context, "\u06f4\u06f0\u066a")
            add(userPercent, lParams(dip(32), dip(32)) {
                startOfParent(dip(16))
                topOfParent(dip(18))
            })
            add(parentPercent, lParams(dip(32), dip(32)) {
                startToStartOf(userPercent)
                topToBottomOf(userPercent, dip(16))
            })
            add(userProfitView, lParams(matchConstraints, dip(32)) {
                startToEndOf(userPercent, dip(16))
                topToTopOf(userPercent)
                endOfParent(dip(24))
            })
            add(parentProfitView, lParams(matchConstraints, dip(32)) {
                startToEndOf(parentPercent, dip(16))
                topToTopOf(parentPercent)
                endOfParent(dip(24))
            })
        }, lParams(matchParent, wrapContent))
        add(priceDivider, lParams(matchParent, context.getHairlineWidth()) {
            topMargin = dip(16)
        })
    }

    /**
     * The title and description both start 58 dp in, which is the 50 dp icon frame plus an 8 dp
     * gap. The title lines up with the icon's top, and the description follows 4 dp below it. A
     * tap anywhere on the banner goes to the listener from setOnInfoBannerClickListener.
     */
    private val infoBanner = constraintLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        val bannerButton = iconButton(
            iconRes = R.drawable.ic_info_banner_button,
            iconTintRes = R.color.button_text_on_primary,
            iconPadding = dip(20),
            backgroundColorRes = R.color.button_primary,
            buttonId = generateViewId()
        )
        val bannerDescription = textView(generateViewId()) {
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            setText(R.string.info_banner_description)
            setTextColor(color(R.color.label_icon_tint))
            textSize = 12f
            typeface = mediumTypeface(context)
        }
        val bannerTitle = textView {
            setText(R.string.info_banner_title)
            setTextColor(Color.parseColor("#085C39"))
            typeface = boldTypeface(context)
            textSize = 12f
        }
        verticalPadding = dip(32)
        horizontalPadding = dip(16)
        setBackgroundColorRes(R.color.section_background)
        val iconFrame = frameLayout {
            setBackgroundResource(R.drawable.info_banner_icon_bg)
            add(bannerButton, lParams(dip(40), dip(40), gravity = Gravity.CENTER))
        }
        add(iconFrame, lParams(dip(50), dip(50)) {
            startOfParent()
            topOfParent()
            bottomOfParent()
        })
        add(bannerDescription, lParams(matchConstraints, wrapContent) {
            startOfParent(dip(58))
            endOfParent(dip(8))
            topToBottomOf(bannerTitle, dip(4))
        })
        add(bannerTitle, lParams(wrapContent, wrapContent) {
            topToTopOf(iconFrame)
            startOfParent(dip(58))
        })
    }

    /**
     * The content column and the buy bar share a vertical layout. The scroll area has zero height
     * and weight 1, so it takes whatever space remains after the hairline and the 84 dp buy bar.
     * The floating badge sits 100 dp above the bottom, which keeps it clear of the bar.
     */
    override val root = coordinatorLayout {
        add(verticalLayout {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            val content = verticalLayout {
                add(constraintLayout {
                    // Both sides are constrained and the ratio is 16:9, so the height follows the
                    // width. On a 360 dp wide screen the slider is 202.5 dp tall.
                    add(sliderContainer, lParams(matchConstraints, matchConstraints) {
                        dimensionRatio = "16:9"
                        topOfParent()
                        startOfParent()
                        endOfParent()
                    })
                }, lParams(matchParent, wrapContent))
                add(verticalLayout {
                    setBackgroundColorRes(R.color.section_background)
                    add(thumbnailList, lParams(matchParent, wrapContent) {
                        horizontalMargin = dip(16)
                        topMargin = dip(12)
                    })
                    add(titleText, lParams(matchParent, wrapContent) {
                        horizontalMargin = dip(16)
                        topMargin = dip(24)
                    })
                    add(constraintLayout {
                        // This sets gravity on the enclosing section's vertical layout, not on
                        // this constraint layout.
                        this@verticalLayout.gravity = Gravity.CENTER_VERTICAL
                        add(storeCard, lParams(dip(32), dip(32)) {
                            startOfParent()
                        })
                        add(storeName, lParams(wrapContent, wrapContent) {
                            startToEndOf(storeCard, dip(8))
                            topOfParent()
                            bottomOfParent()
                        })
                        // Constrained between storeName and the parent end with a bias of 1, so
                        // the count is pushed to the end edge however long the name is.
                        add(countText, lParams(wrapContent, wrapContent) {
                            endOfParent()
                            startToEndOf(storeName, dip(16))
                            horizontalBias = 1.0f
                            topOfParent()
                            bottomOfParent()
                        })
                    }, lParams(matchParent, wrapContent) {
                        horizontalMargin = dip(16)
                        topMargin = dip(20)
                    })
                    add(colorDivider, lParams(matchParent, ctx.getHairlineWidth()) {
                        topMargin = dip(22)
                        horizontalMargin = dip(16)
                    })
                    add(colorSection, lParams(matchParent, wrapContent))
                }, lParams(matchParent, wrapContent))
                add(detailDivider, lParams(matchParent, dip(1)) {
                    topMargin = dip(12)
                })
                add(specsSection, lParams(matchParent, wrapContent))
                add(descriptionLabel, lParams(wrapContent, wrapContent) {
                    topMargin = dip(12)
                    horizontalMargin = dip(16)
                })
                add(descriptionText, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(16)
                    topMargin = dip(8)
                })
                // Tapping anywhere in the row, on the label or the arrow, flips expanded and
                // applies the new state.
                add(view(::LinearLayout) {
                    setOnClickListener {
                        expanded = !expanded
                        setDescriptionExpanded(expanded)
                    }
                    add(expandToggle, lParams(wrapContent, wrapContent))
                    add(expandArrow, lParams(wrapContent, wrapContent) {
                        marginStart = dip(8)
                        gravity = Gravity.CENTER_VERTICAL
                    })
                }, lParams(wrapContent, wrapContent) {
                    horizontalMargin = dip(16)
                    topMargin = dip(4)
                })
                add(view<View> {
                    background = dashedBorder
                }, lParams(matchParent, dip(1)) {
                    topMargin = dip(16)
                })
                add(storeDetail, lParams(matchParent, wrapContent))
                add(frameLayout {
                    topPadding = dip(16)
                    bottomPadding = dip(16)
                    setBackgroundColorRes(R.color.page_background)
                    add(charityProductsUi.root, lParams(matchParent, wrapContent))
                }, lParams(matchParent, wrapContent))
                add(infoBanner, lParams(matchParent, wrapContent))
            }
            // The content column is wrapped in a recycler view. The 56 dp bottom padding with
            // clipToPadding off lets the last section scroll clear of the bottom while content
            // still draws into the padding.
            add(content.wrapInRecyclerView().apply {
                clipToPadding = false
                bottomPadding = dip(56)
                // Expand the floating profit badge while scrolling up, collapse it while scrolling down
                onScrollChange { _, _, scrollY, _, oldScrollY ->
                    floatingProfit.setExpanded(oldScrollY - scrollY > 0)
                }
            }, lParams(matchParent, 0) {
                weight = 1.0f
            })
            add(context.createDivider(), lParams(matchParent, context.getHairlineWidth()))
            add(buyBottomView, lParams(matchParent, dip(84)))
        }, defaultLParams(matchParent, matchParent))
        // Stays hidden until setProduct finds a parentProfit.
        add(floatingProfit.root.apply { hideView() }, defaultLParams(wrapContent, wrapContent) {
            bottomMargin = dip(100)
            marginEnd = dip(16)
            gravity = Gravity.BOTTOM or Gravity.END
        })
    }

    /**
     * Every call rotates the arrow a further half turn from its current angle over 500 ms, in
     * either direction. For example, the first call animates from 0 to 180 and the second from 180
     * to 360. Expanding removes the line limit and the ellipsis and logs a more-description event;
     * collapsing returns to two lines.
     */
    fun setDescriptionExpanded(isExpand: Boolean) {
        val from = arrowRotation
        previousRotation = from
        arrowRotation = 180.0f + from
        expandArrow.startRotation(from, arrowRotation, 500L)
        if (isExpand) {
            val analytics = FirebaseAnalytics.getInstance(ctx)
            analytics.logEvent("product_more_description") {
                product?.title?.let { param("item_name", it) }
                product?.id?.let { param("item_id", it) }
                product?.productType?.let { param("content_type", it) }
                product?.persianCategory?.let { param("item_category", it) }
                param("origin", "myket")
            }
            val event = AdTraceEvent("ADTRACE_EVENT_TOKEN_PRODUCT_MORE_DESCRIPTION")
            product?.title?.let { event.addEventParameter("item_name", it) }
            product?.id?.let { event.addEventParameter("item_id", it) }
            product?.productType?.let { event.addEventParameter("content_type", it) }
            product?.persianCategory?.let { event.addEventParameter("item_category", it) }
            event.addEventParameter("origin", "myket")
            AdTrace.trackEvent(event)
        }
        if (isExpand) {
            expandToggle.text = ctx.getString(R.string.show_less)
            descriptionText.ellipsize = null
            descriptionText.maxLines = Int.MAX_VALUE
        } else {
            expandToggle.text = ctx.getString(R.string.show_more)
            descriptionText.maxLines = 2
            descriptionText.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Builds one spannable of the color label, a colon and the name, with the label in medium type
     * and the name in regular type, both at 14 sp. colorCode does not affect the text.
     */
    fun setSelectedColorText(colorName: String, colorCode: String?) {
        val label = ctx.getString(R.string.color_label) + ": "
        val labelColor = ContextCompat.getColor(ctx, R.color.label_icon_tint)
        val labelTypeface = mediumTypeface(ctx)
        colorNameText.text = PriceFormatter.buildSpannable(
            label,
            colorName,
            labelColor,
            ContextCompat.getColor(ctx, R.color.text_secondary_grey),
            labelTypeface,
            regularTypeface(ctx),
            14.0f,
            14.0f
        )
    }

    /**
     * Clears the chips first, so each call replaces the previous colors. Colors without a value
     * get no chip. The first color is checked only if it has a value, but the label always shows
     * the first color's title, or "-" when it has none.
     */
    fun setColors(product: Product) {
        colorChips.removeAllViews()
        colorSection.setVisible(product.colors.isNotEmpty())
        colorDivider.setVisible(product.colors.isNotEmpty())
        if (product.colors.isNotEmpty()) {
            var firstChipId: Int? = null
            product.colors.forEachIndexed { index, specification ->
                val colorCode = specification.value
                if (colorCode != null) {
                    val chip = SelectProductColorChip(ctx, colorCode)
                    chip.text = specification.title
                    chip.tag = specification.id
                    if (index == 0) {
                        firstChipId = chip.id
                    }
                    colorChips.addView(chip, ViewGroup.LayoutParams(wrapSize(), wrapSize()))
                }
            }
            firstChipId?.let { colorChips.check(it) }
            val firstColor = product.colors.first()
            setSelectedColorText(firstColor.title ?: "-", firstColor.value)
        }
        // Matches the checked chip back to a color by its color code, so when codes repeat, the
        // first color with that code wins. A checked id of -1 means no chip is checked, and the
        // label then shows "-".
        colorChips.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != -1) {
                val selected = product.colors.firstOrNull {
                    it.value == group.findViewById<SelectProductColorChip>(checkedId).colorCode
                }
                if (selected != null) {
                    setSelectedColorText(selected.title ?: "-", selected.value)
                }
                return@setOnCheckedChangeListener
            }
            setSelectedColorText("-", null)
        }
    }

    /**
     * Stores the product on every call but binds the views only the first time. A later product
     * with different data leaves the screen unchanged.
     */
    override fun setProduct(product: Product) {
        this.product = product
        if (bound) {
            return
        }
        bound = true
        // The badge converts to a whole number before dividing, so 12345.6 becomes 12345 and then
        // 1234. Without a parentProfit the badge stays hidden.
        product.parentProfit?.let {
            val amount = it.toLong()
            floatingProfit.root.showView()
            floatingProfit.setAmount(amount / 10)
        } ?: floatingProfit.root.hideView()
        // The store analytics event and the storeDetail click are set up only when the product's
        // store has a shopId.
        product.store?.shopId?.let { shopId ->
            product.store?.logEvent(FirebaseAnalytics.getInstance(Base.get()))
            storeDetail.setOnClickListener { storeClickListener?.invoke(shopId) }
        }
        titleText.text = product.title
        // Only the first related store is shown. Without one, storeName stays hidden and storeIcon
        // stays empty.
        if (product.relatedStore.isNotEmpty()) {
            storeName.showView()
            storeName.text = product.relatedStore.first().title.toString()
            product.relatedStore[0].icon?.let {
                storeIcon.loadImageWithRadiusDefault(it, dpToPx(6))
            }
        }
        // The count is shown in bold at 14 sp, followed by the unit in light type at 12 sp.
        product.finite?.count?.let { count ->
            val countLabel = PriceFormatter.format(count.toLong())
            val countTypeface = boldTypeface(ctx)
            val countColor = colorFromRes(ctx, R.color.count_number)
            val unitLabel = ctx.getString(R.string.count_unit)
            val unitTypeface = lightTypeface(ctx)
            val unitColor = colorFromRes(ctx, R.color.unit_label)
            countText.text = PriceFormatter.buildSpannable(
                countLabel,
                unitLabel,
                countColor,
                unitColor,
                countTypeface,
                unitTypeface,
                14.0f,
                12.0f
            )
        }
        // Android 24 and later take a flags argument, where 0 selects the legacy mode; earlier
        // versions use the one-argument form. A null description yields empty text.
        descriptionText.text = if (Build.VERSION.SDK_INT >= 24) {
            Html.fromHtml(product.description ?: "", 0)
        } else {
            Html.fromHtml(product.description ?: "")
        }
        if (product.relatedStore.isNotEmpty()) {
            storeDetail.setData(product.relatedStore.first(), product.persianCategory, StoreDetailView.DetailType.Product)
        } else {
            storeDetail.hideView()
        }
        // The section is hidden when both profits are null or both are exactly zero. Any other
        // combination leaves it showing.
        if (product.userProfit == null && product.parentProfit == null) {
            profitSection.hideView()
        }
        if (product.userProfit == 0.0f && product.parentProfit == 0.0f) {
            profitSection.hideView()
        }
        if (product.isShippingFree == true) {
            freeShippingBadge.showView()
        }
        // Profits are shown divided by ten
        userProfitView.setValue(product.userProfit?.let { (it / 10).toLong() } ?: 0L)
        // As with the user row, the float is divided first and then truncated: 125.0 gives 12.5
        // and shows 12. A missing profit shows 0.
        parentProfitView.setValue(product.parentProfit?.let { (it / 10).toLong() } ?: 0L)
        setSlider(product)
        setColors(product)
        setSpecifications(product)
        // Missing prices default to 0. Delivery counts as available when either courier or postal
        // delivery is set.
        buyBottomView.setValue(
            product.discountedPrice ?: 0L,
            product.basePrice ?: 0L,
            product.discountPercentage,
            product.selectedCount,
            product.hasSpecialField(),
            product.hasCourierDelivery || product.hasPostalDelivery
        )
        // Without finite stock data, the buy bar's maximum is 1.
        buyBottomView.maxNumber = product.finite?.maxCount ?: 1
        // For products with a special field, the buy bar count is reset to zero with loading off,
        // and any earlier job is cancelled.
        if (product.hasSpecialField()) {
            setProductNumber(0, false)
            job?.cancel()
            job = CoroutineScope(Dispatchers.Main).launch {
            }
        }
    }

    /**
     * Returns early unless the pager holds a SliderAdapter with no items, so repeated calls never
     * add slides twice. A video with a non-empty cover goes first, as separate Element instances
     * for the pager and the thumbnails. Then each image becomes one element in each adapter.
     */
    fun setSlider(product: Product) {
        val sliderAdapter = viewPager.adapter as? SliderAdapter
        // Only fill the slider once
        if (!(sliderAdapter != null && sliderAdapter.itemCount == 0)) {
            return
        }
        val video = product.video
        val hasVideo: Boolean
        if (video != null && video.cover.isNotEmpty()) {
            val sliderElement = Element(image = Media.Image(video.cover), video = video, isVideo = true)
            val thumbnailElement = Element(image = Media.Image(video.cover), video = video, isVideo = true)
            (viewPager.adapter as SliderAdapter).addItem(sliderElement)
            thumbnailAdapter.addItem(thumbnailElement)
            hasVideo = true
        } else {
            hasVideo = false
        }
        val hasImages: Boolean
        if (product.images.isNotEmpty()) {
            (viewPager.adapter as? SliderAdapter)?.addItems(product.images.map { Element(image = Media.Image(it)) })
            thumbnailAdapter.addItems(product.images.map { Element(image = Media.Image(it)) })
            hasImages = true
        } else {
            hasImages = false
        }
        // With nothing to show, the whole slider is hidden. Otherwise the dots are hidden when
        // there is exactly one page: one image and no video, or a video and no images. One image
        // plus a video makes two pages, so the dots show.
        if (!hasVideo && !hasImages) {
            sliderContainer.hideView()
        } else {
            indicatorLayout.setVisible(!((product.images.size == 1 && !hasVideo) or (!hasImages && hasVideo)))
        }
    }

    /**
     * With three or more specifications, the list shows the first three rows, keeps the full list
     * for the more button and shows that button; for example, five give three rows and an array of
     * five. With fewer, every row is shown and the button is left as it was. An empty list hides
     * the section.
     */
    fun setSpecifications(product: Product) {
        specsSection.setVisible(product.specifications.isNotEmpty())
        if (product.specifications.isNotEmpty()) {
            val rows = ArrayList<SpecificationItem<*>>()
            if (product.specifications.size >= 3) {
                rows.addAll(product.specifications.subList(0, 3).map { SpecificationItem.SpecificationRow(it) })
                specifications = product.specifications.toTypedArray()
                moreSpecsButton.setVisible(true)
            } else {
                rows.addAll(product.specifications.map { SpecificationItem.SpecificationRow(it) })
            }
            specsList.adapter = SpecificationAdapter(rows) {
            }
            product.specifications
        }
    }

    override fun setOnInfoBannerClickListener(onClickListener: () -> Unit) {
        infoBanner.setOnClickListener { onClickListener() }
    }

    /**
     * Stored for the buy bar's second callback.
     */
    override fun setOnContinueListener(onContinueListener: () -> Unit) {
        continueListener = onContinueListener
    }

    /**
     * Forwards to the buy bar. setProduct calls this with 0 and false for products with a special
     * field.
     */
    override fun setProductNumber(number: Int, isLoading: Boolean) {
        buyBottomView.setProductNumber(number, isLoading)
    }

    /**
     * On tap, logs a more-specification event to both analytics services. It then passes
     * specifications as they stand at that moment, which stay empty until a product with three or
     * more specifications is bound.
     */
    override fun setOnMoreSpecificationsClickListener(listener: (Array<Specification>) -> Unit) {
        moreSpecsButton.setOnClickListener {
            val analytics = FirebaseAnalytics.getInstance(ctx)
            analytics.logEvent("product_more_specification") {
                product?.title?.let { param("item_name", it) }
                product?.id?.let { param("item_id", it) }
                product?.productType?.let { param("content_type", it) }
                product?.persianCategory?.let { param("item_category", it) }
                param("origin", "myket")
            }
            val event = AdTraceEvent("ADTRACE_EVENT_TOKEN_PRODUCT_MORE_SPECIFICATION")
            product?.title?.let { event.addEventParameter("item_name", it) }
            product?.id?.let { event.addEventParameter("item_id", it) }
            product?.productType?.let { event.addEventParameter("content_type", it) }
            product?.persianCategory?.let { event.addEventParameter("item_category", it) }
            event.addEventParameter("origin", "myket")
            AdTrace.trackEvent(event)
            listener(specifications)
        }
    }

    override fun setOnStoreClickListener(onStoreClickListener: (String) -> Unit) {
        storeClickListener = onStoreClickListener
    }

    /**
     * The listener receives the checked color's specification id, or null, and whether buy now was
     * chosen.
     */
    override fun setOnBuyClickListener(onClickListener: (String?, Boolean) -> Unit) {
        colorSelectListener = onClickListener
    }

    /**
     * Passing null makes slider taps do nothing.
     */
    override fun setOnSliderClickListener(listener: ((List<Element>, Int) -> Unit)?) {
        sliderClickListener = listener
    }
}
