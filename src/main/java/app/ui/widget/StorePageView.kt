/*
 * Builds a store detail screen entirely in code and implements ProductListView on top of it. The
 * init block first creates every child view as a field, then assembles them into a vertical
 * LinearLayout inside a ScrollView that sits above a bottom bar pinned to the bottom of root. The
 * interface getters only return those fields, and the assembly calls them, so each field must be
 * assigned before the root block that uses it. bindStore later fills the header from a Store.
 * onExpandToggle and setExpanded share the expanded flag and the rotation fields to switch the
 * description between two lines and full text.
 */
package app.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.text.InputType
import android.text.Layout
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.home.BannerUi
import app.ui.home.createBannerView
import colors.getColorRes as resolveColor
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import splitties.views.dsl.constraintlayout.lParams as createLayoutParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.verticalGuideline as guideline
import app.profit.view.dpToPx
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.PriceChipGroup
import ir.mimelin.android.widget.StoreDetailView
import styles.ThemeBuilder
import productrow.ProductRowBinder
import productrow.productRowFactory
import api.shop.ShopType
import ir.mimelin.android.R as MaterialR
import themes.ThemeOverlay.wrap as withMaterialTheme
import viewdsl.ViewFactory.of as viewFactory
import viewdsl.ViewFactory.wrapContext
import viewids.ensureId as existingOrNewId
import viewstyle.setBackgroundColorRes
import app.view.ext.FontUtils
import app.view.ext.ResourceUtils
import utils.getStringFromRes
import app.view.ext.hideView
import app.view.ext.loadRoundedImage
import app.view.ext.setVisible
import app.view.ext.startRotation

/**
 * The three listener parameters are not stored; they are only forwarded to productRowFactory when
 * productsBinding is built. The ctx property is the base context for every child view.
 */
class StorePageView(
    override val ctx: Context,
    onProductClickListener: (Product) -> Unit,
    onMoreClickListener: (String, String, Int, Int) -> Unit,
    onCartNumberChangeListener: (String, Boolean) -> Unit
) : ProductListView {
    // Current and previous rotation of the expand arrow, advanced by 180 degrees on each toggle
    private var rotation: Float = 0f
    private var previousRotation: Float = 0f
    /**
     * Starts as false to match the initial two-line, ellipsized description. onExpandToggle flips
     * it and passes the new value to setExpanded.
     */
    private var expanded = false
    /**
     * The banner view is created hidden and only becomes visible in bindStore when the store has a
     * non-blank banner.
     */
    val binding: BannerUi
    private val icon: ImageView
    private val iconContainer: FrameLayout
    private val incomeInfo: StoreDetailView.IncomeInfo
    private val titleText: TextView
    private val categoryText: TextView
    private val descriptionText: TextView
    private val expandLabel: TextView
    private val expandArrow: ImageView
    private val divider: View
    private val priceLabel: TextView
    private val checkoutButton: MaterialButton
    private val animation: LottieAnimationView
    private val contentLayout: ConstraintLayout
    private val productsBinding: ProductRowBinder
    private val sectionTitle: TextView
    private val statusText: TextView
    private val priceInput: CustomEditText
    private val hintText: TextView
    private val priceChips: PriceChipGroup
    private val submitButton: MaterialButton
    val bottomBar: LinearLayout
    override val root: ConstraintLayout

    init {
        binding = ctx.createBannerView { }.apply { root.hideView() }

        // The icon is sized to 35dp and centred inside the 50dp iconContainer, so at density 2 it
        // is 70px inside a 100px box.
        icon = viewFactory(ctx).create(ImageView::class.java, wrapContext(ctx, 0)).apply {
            id = View.NO_ID
        }

        // The container supplies the icon's background drawable; its own 50dp size comes from the
        // constraint params in the root block.
        iconContainer = FrameLayout(wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            setBackgroundResource(R.drawable.store_icon_container_bg)

            addView(
                icon, FrameLayout.LayoutParams(
                    (context.resources.displayMetrics.density * 35).toInt(),
                    (context.resources.displayMetrics.density * 35).toInt()
                ).apply {
                    gravity = Gravity.CENTER
                }
            )
        }

        // Gets its content later from bindStore, which passes DetailType.Store.
        incomeInfo = StoreDetailView.IncomeInfo(ctx)

        titleText = viewFactory(ctx).create(TextView::class.java, wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            textSize = 14f
            typeface = FontUtils.regular(context = ctx)
            setTextColor(context.resolveColor(R.color.title_dark_text))
        }

        categoryText = viewFactory(ctx).create(TextView::class.java, wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            textSize = 10f
            typeface = FontUtils.regular(context = ctx)
            setTextColor(context.resolveColor(R.color.count_number))
        }

        descriptionText = viewFactory(ctx).create(TextView::class.java, wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            textSize = 12f
            typeface = FontUtils.medium(context = ctx)
            setTextColor(context.resolveColor(R.color.title_dark_text))
        }

        // Besides styling the label, this block puts descriptionText into its collapsed state of
        // two lines ending in an ellipsis. That is the same state the else branch of setExpanded
        // sets.
        expandLabel = viewFactory(ctx).create(TextView::class.java, wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            textSize = 10f
            typeface = FontUtils.regular(context = ctx)
            setTextColor(context.resolveColor(R.color.button_primary))
            text = ctx.getString(R.string.show_more)

            // These two lines set up descriptionText, not the label, so the first toggle starts
            // from the collapsed look.
            descriptionText.maxLines = 2
            descriptionText.setEllipsize(TextUtils.TruncateAt.END)
        }

        expandArrow = viewFactory(ctx).create(ImageView::class.java, wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            setImageResource(R.drawable.ic_expand_arrow)
        }

        // Dashed separator line
        divider = viewFactory(ctx).create(View::class.java, wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            // A stroked RectShape with a DashPathEffect draws dashes of 4dp with 5dp gaps; at
            // density 3 that is 12px on and 15px off. The view is only 1dp tall in the root
            // layout, so it reads as a line.
            background = ShapeDrawable(RectShape()).apply {
                paint.color = Color.parseColor("#D9D9D9")
                paint.style = Paint.Style.STROKE
                paint.pathEffect = DashPathEffect(
                    floatArrayOf(
                        context.resources.displayMetrics.density * 4,
                        context.resources.displayMetrics.density * 5
                    ), 0f
                )
            }
        }

        priceLabel = viewFactory(ctx).create(TextView::class.java, wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            text = getStringFromRes(R.string.price_label)
            textSize = 12f
            typeface = FontUtils.regular(context = ctx)
            setTextColor(context.resolveColor(R.color.title_dark_text))
            gravity = Gravity.CENTER_VERTICAL
            // The drawable goes in the right-hand slot, which is absolute rather than start or
            // end. In the RTL parent that puts it on the start side.
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(ctx, R.drawable.ic_price_label),
                null
            )
            compoundDrawablePadding =
                (context.resources.displayMetrics.density * 12).toInt()
        }

        // Only the checkout button uses this fixed 6dp radius; the submit button uses its own
        // height as its radius.
        val checkoutCornerRadius = dpToPx(6)
        // Both MaterialButtons pass this attribute as their default style, so they share the same
        // unelevated base style before their own overrides.
        val buttonStyle = MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton
        // The button is built on a context from ThemeBuilder, wrapped with a Material theme and
        // then with wrapContext, so that MaterialButton has a Material theme to resolve its
        // attributes from.
        checkoutButton = MaterialButton(
            wrapContext(withMaterialTheme(ThemeBuilder(ctx).build()), 0), null, buttonStyle
        ).apply {
            id = View.NO_ID
            id = View.NO_ID
            includeFontPadding = false
            setTextColor(context.resolveColor(R.color.button_text_on_primary))
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_bold)
            textSize = 10f
            setText(R.string.checkout_button)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.button_ripple)
            cornerRadius = checkoutCornerRadius
            setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
            // A ColorStateList uses the first state set that matches. Enabled buttons get the
            // first colour, and the negated state_enabled entry gives disabled buttons the second.
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.count_text),
                    ContextCompat.getColor(context, R.color.button_disabled)
                )
            )
        }

        // The animation is set to loop without end and is started at construction time, before the
        // view is attached to any parent.
        animation = viewFactory(ctx).create(LottieAnimationView::class.java, wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            setAnimation(R.raw.anim_checkout)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }

        // The checkout panel: a price label on top, a background panel below it, and under that an
        // info text, a link and the checkout button on one side of a guideline with the animation
        // on the other.
        contentLayout = ConstraintLayout(wrapContext(ctx, 0)).apply {
            id = View.NO_ID

            // A vertical guideline at the 0.4 fraction of the panel width. The text, the link's
            // column and the checkout button are bounded by it, and the animation fills the rest.
            val guideline = guideline(percent = 0.4f)

            // In RTL the start and end constraints below resolve to the right and left edges.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            bringToFront()

            val infoText = viewFactory(context).create(TextView::class.java, wrapContext(context, 0)).apply {
                id = View.NO_ID
                text = context.getString(R.string.store_info_text)
                textSize = 12f
                typeface = FontUtils.light(context = ctx)
                setTextColor(context.resolveColor(R.color.secondary_line_text))
                // Setting both min and max lines to 2 keeps the text block two lines tall even for
                // shorter strings, so the button below stays in place.
                maxLines = 2
                minLines = 2
                // Inter-word justification only exists from API 26, so older devices keep the
                // default alignment.
                if (Build.VERSION.SDK_INT >= 26) {
                    justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
                }
            }

            val infoLink = viewFactory(context).create(TextView::class.java, wrapContext(context, 0)).apply {
                id = View.NO_ID
                text = context.getString(R.string.info_link)
                textSize = 14f
                typeface = FontUtils.light(context = ctx)
                setTextColor(Color.parseColor("#00AFDB"))
                setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(ctx, R.drawable.ic_expand_arrow)?.apply {
                        setTint(Color.parseColor("#00AFDB"))
                    },
                    null,
                    null,
                    null
                )
                compoundDrawablePadding = (context.resources.displayMetrics.density * 4).toInt()
            }

            // The price label is the anchor for the panel: the background frame and the info text
            // are both constrained to its bottom.
            addView(priceLabel, createLayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                topToTop = PARENT_ID
                topMargin = (context.resources.displayMetrics.density * 20).toInt()
                startToStart = PARENT_ID
                marginStart = (context.resources.displayMetrics.density * 10).toInt()
                validate()
            })

            // This frame is added before the other panel children, so it is drawn beneath them. It
            // spans from 8dp under the price label to the panel bottom and forms the panel
            // background.
            addView(FrameLayout(wrapContext(context, 0)).apply {
                id = View.NO_ID
                setBackgroundResource(R.drawable.checkout_panel_bg)
            }, createLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                // Constraint targets come from existingOrNewId rather than from the id field,
                // which was set to View.NO_ID above.
                topToBottom = priceLabel.existingOrNewId()
                topMargin = (context.resources.displayMetrics.density * 8).toInt()
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                bottomToBottom = PARENT_ID
                validate()
            })

            // A width of 0 lets the constraints size the text to run from the start margin to the
            // guideline.
            addView(infoText, createLayoutParams(0, WRAP_CONTENT).apply {
                topToBottom = priceLabel.existingOrNewId()
                topMargin = (context.resources.displayMetrics.density * 20).toInt()
                startToStart = PARENT_ID
                marginStart = (context.resources.displayMetrics.density * 16).toInt()
                endToStart = guideline.existingOrNewId()
                validate()
            })

            addView(infoLink, createLayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                topToBottom = infoText.existingOrNewId()
                topMargin = (context.resources.displayMetrics.density * 4).toInt()
                startToStart = PARENT_ID
                marginStart = (context.resources.displayMetrics.density * 16).toInt()
                validate()
            })

            // This calls getCheckoutButton, which returns checkoutButton. That field is assigned
            // earlier in init, so this panel must be built after it.
            addView(
                getCheckoutButton(),
                createLayoutParams(0, (context.resources.displayMetrics.density * 32).toInt()).apply {
                    bottomToBottom = PARENT_ID
                    bottomMargin = (context.resources.displayMetrics.density * 12).toInt()
                    startToStart = PARENT_ID
                    marginStart = (context.resources.displayMetrics.density * 16).toInt()
                    endToStart = guideline.existingOrNewId()
                    validate()
                }
            )

            // Animation overflows the layout above and below
            addView(this@StorePageView.animation, createLayoutParams(0, 0).apply {
                // A size of 0 by 0 makes the animation fill the box between the guideline and the
                // end edge, top to bottom. The negative margins then push it past the box, for
                // example by -64px at the top at density 2.
                endToEnd = PARENT_ID
                startToEnd = guideline.existingOrNewId()
                bottomToBottom = PARENT_ID
                topToTop = PARENT_ID
                topMargin = (-32 * context.resources.displayMetrics.density).toInt()
                bottomToBottom = PARENT_ID
                bottomMargin = (-36 * context.resources.displayMetrics.density).toInt()
                validate()
            })
        }

        // The product row is built with ShopType.CHARITY and the forwarded listeners, then hidden.
        // It is shown through getPriceRange, which returns this binder.
        productsBinding = productRowFactory(ctx, ShopType.CHARITY, onProductClickListener, onMoreClickListener, onCartNumberChangeListener).apply {
            root.hideView()
        }

        sectionTitle = viewFactory(ctx).create(TextView::class.java, wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            textSize = 12f
            typeface = FontUtils.regular(context = ctx)
            setTextColor(Color.parseColor("#212121"))
            text = getStringFromRes(R.string.store_section_title)

            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ic_section
                ),
                null
            )
            compoundDrawablePadding =
                (context.resources.displayMetrics.density * 10).toInt()
        }

        // The status text starts hidden. Only its horizontal padding is replaced; the top and
        // bottom keep the padding already present on the view.
        statusText = viewFactory(ctx).create(TextView::class.java, wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            text = ctx.getString(R.string.store_status_empty)
            textSize = 9f
            typeface = FontUtils.light(context = ctx)
            setTextColor(Color.parseColor("#5F5F5F"))
            setBackgroundResource(R.drawable.bg_inquiry_title)
            gravity = Gravity.CENTER

            // At density 2.5 this gives 25px on the left and right.
            val horizontalPadding = (10 * ctx.resources.displayMetrics.density).toInt()
            setPadding(
                horizontalPadding,
                paddingTop,
                horizontalPadding,
                paddingBottom
            )

            hideView()
        }

        // The price input is limited to the number input class and uses the input's own price
        // format.
        priceInput = CustomEditText(ctx).apply {
            setTitle(getStringFromRes(R.string.price_input_title))
            setPriceInputFormat()
            setInputType(InputType.TYPE_CLASS_NUMBER)
        }

        hintText = viewFactory(ctx).create(TextView::class.java, wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            text = getStringFromRes(R.string.price_input_hint)
            typeface = FontUtils.regular(context = ctx)
            setTextColor(context.resolveColor(R.color.hint_text))
            gravity = Gravity.CENTER_VERTICAL
            textSize = 12f
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(ctx, R.drawable.ic_expand_arrow)?.apply {
                    setTint(ResourceUtils.getColor(ctx, R.color.charity_accent_text))
                },
                null,
                null,
                null
            )
            compoundDrawablePadding = (context.resources.displayMetrics.density * 8).toInt()
        }

        // With selection required, the chip group cannot be left with no chip checked once one is
        // picked. The group starts hidden, so the hint text sharing its frame shows first.
        priceChips = PriceChipGroup(ctx).apply {
            isSelectionRequired = true
            hideView()
        }

        // The radius is the full button height, taken from the same dimension that sets the
        // button's height below.
        val submitCornerRadius = ctx.resources.getDimension(R.dimen.button_height).toInt()
        submitButton = MaterialButton(
            wrapContext(withMaterialTheme(ThemeBuilder(ctx).build()), 0), null, buttonStyle
        ).apply {
            id = View.NO_ID
            id = View.NO_ID
            includeFontPadding = false
            setTextColor(context.resolveColor(R.color.button_text_on_primary))
            typeface = ResourcesCompat.getFont(context, R.font.font_medium)
            textSize = 14f
            setText(R.string.submit_action)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.button_ripple)
            cornerRadius = submitCornerRadius
            setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.button_primary),
                    ContextCompat.getColor(context, R.color.button_disabled)
                )
            )
        }

        // The bottom bar sits outside the scroll view, so the submit button stays visible while
        // the content scrolls.
        bottomBar = LinearLayout(wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#F2FCFF"))

            // getSubmitButton returns submitButton, which is assigned just above.
            addView(getSubmitButton(), LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = (context.resources.displayMetrics.density * 24).toInt()
                marginStart = (context.resources.displayMetrics.density * 16).toInt()
                marginEnd = (context.resources.displayMetrics.density * 16).toInt()
                bottomMargin = (context.resources.displayMetrics.density * 20).toInt()
            })
        }

        // The root is a ConstraintLayout in RTL with two children: a scroll view holding all page
        // content, and the bottom bar pinned below it.
        root = ConstraintLayout(wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setBackgroundColorRes(R.color.light_surface)

            // Top-to-bottom order of the page: banner, income info, header block, expand toggle
            // row, dashed divider, checkout panel, empty status text, product row, then the price
            // section.
            val content = LinearLayout(wrapContext(context, 0)).apply {
                id = View.NO_ID
                orientation = LinearLayout.VERTICAL

                addView(binding.root, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                addView(incomeInfo, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

                addView(ConstraintLayout(wrapContext(context, 0)).apply {
                    id = View.NO_ID

                    // A fixed 50dp square at the top start. The title and category are placed
                    // after it, using its id as their start anchor.
                    addView(
                        iconContainer,
                        createLayoutParams(
                            (context.resources.displayMetrics.density * 50).toInt(),
                            (context.resources.displayMetrics.density * 50).toInt()
                        ).apply {
                            topToTop = PARENT_ID
                            startToStart = PARENT_ID
                            marginStart = (context.resources.displayMetrics.density * 16).toInt()
                            validate()
                        }
                    )

                    addView(titleText, createLayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        startToEnd = iconContainer.existingOrNewId()
                        marginStart = (context.resources.displayMetrics.density * 18).toInt()
                        topToTop = PARENT_ID
                        validate()
                    })

                    addView(categoryText, createLayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        topToBottom = titleText.existingOrNewId()
                        topMargin = (6 * context.resources.displayMetrics.density).toInt()
                        startToEnd = iconContainer.existingOrNewId()
                        marginStart = (context.resources.displayMetrics.density * 18).toInt()
                        validate()
                    })

                    // A width of 0 with both parent edges set stretches the description across the
                    // header, less 16dp on each side. This lets it wrap as it does when expanded.
                    addView(descriptionText, createLayoutParams(0, WRAP_CONTENT).apply {
                        topToBottom = categoryText.existingOrNewId()
                        topMargin = (context.resources.displayMetrics.density * 26).toInt()
                        startToStart = PARENT_ID
                        marginStart = (context.resources.displayMetrics.density * 16).toInt()
                        endToEnd = PARENT_ID
                        marginEnd = (context.resources.displayMetrics.density * 16).toInt()
                        validate()
                    })
                }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    topMargin = (context.resources.displayMetrics.density * 20).toInt()
                })

                addView(LinearLayout(wrapContext(context, 0)).apply {
                    id = View.NO_ID

                    // The whole row, label and arrow together, is the tap target for expanding or
                    // collapsing the description.
                    setOnClickListener { onExpandToggle(it) }

                    addView(expandLabel, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))

                    addView(expandArrow, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        marginStart = (context.resources.displayMetrics.density * 8).toInt()
                        gravity = Gravity.CENTER_VERTICAL
                    })
                }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    marginStart = (context.resources.displayMetrics.density * 16).toInt()
                })

                addView(
                    divider,
                    LinearLayout.LayoutParams(MATCH_PARENT, (1 * context.resources.displayMetrics.density).toInt()).apply {
                        topMargin = (context.resources.displayMetrics.density * 16).toInt()
                    }
                )

                // Left and right margins are absolute. rightMargin copies the value just computed
                // for leftMargin, so both sides get 16dp whatever the layout direction.
                addView(contentLayout, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    topMargin = (context.resources.displayMetrics.density * 10).toInt()
                    leftMargin = (context.resources.displayMetrics.density * 16).toInt()
                    rightMargin = leftMargin
                })

                // The status text from getEmptyView gets a fixed 40dp height, with its text
                // centred by its own gravity.
                addView(
                    getEmptyView(),
                    LinearLayout.LayoutParams(MATCH_PARENT, (40 * context.resources.displayMetrics.density).toInt()).apply {
                        topMargin = (context.resources.displayMetrics.density * 24).toInt()
                        leftMargin = (context.resources.displayMetrics.density * 16).toInt()
                        rightMargin = leftMargin
                    }
                )

                // getPriceRange returns the product row binder, and its root is added here. It
                // stays hidden until other code shows it.
                addView(getPriceRange().root, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    topMargin = (context.resources.displayMetrics.density * 20).toInt()
                })

                addView(LinearLayout(wrapContext(context, 0)).apply {
                    id = View.NO_ID
                    orientation = LinearLayout.VERTICAL

                    addView(sectionTitle, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        topMargin = (context.resources.displayMetrics.density * 20).toInt()
                        marginStart = (context.resources.displayMetrics.density * 26).toInt()
                    })

                    addView(getSearchInput(), LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = (context.resources.displayMetrics.density * 20).toInt()
                        marginStart = (context.resources.displayMetrics.density * 16).toInt()
                        marginEnd = (context.resources.displayMetrics.density * 16).toInt()
                    })

                    // The hint and the chip group overlap in one frame: the hint is centred, and
                    // the chips span the full width. The chips start hidden, so only the hint
                    // shows at first.
                    addView(FrameLayout(wrapContext(context, 0)).apply {
                        id = View.NO_ID

                        addView(getTitleView(), FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                            gravity = Gravity.CENTER
                        })

                        addView(getPriceChips(), FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                        })
                    }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = (context.resources.displayMetrics.density * 16).toInt()
                        marginStart = (context.resources.displayMetrics.density * 26).toInt()
                        marginEnd = (context.resources.displayMetrics.density * 26).toInt()
                    })
                }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            }

            // The scroll view has no clipping and a 24dp bottom padding, so the last content can
            // scroll clear of the bar edge and still be drawn inside the padding.
            val scrollView = ScrollView(wrapContext(content.context, 0)).apply {
                id = View.NO_ID
                addView(content, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                })
                clipToPadding = false
                setPadding(paddingLeft, paddingTop, paddingRight, (context.resources.displayMetrics.density * 24).toInt())
                // This later assignment replaces the NO_ID set above, so the scroll view ends up
                // with R.id.scroll_view.
                id = R.id.scroll_view
                isVerticalScrollBarEnabled = false
                scrollBarSize = 0
                isHorizontalScrollBarEnabled = false
            }

            // A height of matchConstraints between the parent top and the bottom bar's top makes
            // the scroll area fill exactly the space left above the bar.
            addView(scrollView, createLayoutParams(MATCH_PARENT, matchConstraints).apply {
                topToTop = PARENT_ID
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                bottomToTop = bottomBar.existingOrNewId()
                validate()
            })

            // The bar is tied only to the parent's bottom and sides, so its wrapped height decides
            // how much room the scroll view gets.
            addView(bottomBar, createLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                bottomToBottom = PARENT_ID
                validate()
            })
        }
    }

    /**
     * Each tap flips the stored flag and applies it. Two taps return to the collapsed state while
     * the arrow turns another 180 degrees each time.
     */
    private fun onExpandToggle(it: View?) {
        expanded = !expanded
        setExpanded(expanded)
    }

    /**
     * Fills the header and banner from a Store. It can be called again with new data, since every
     * text field is overwritten and the banner visibility is recomputed each time.
     */
    override fun bindStore(data: Store) {
        incomeInfo.setData(data, StoreDetailView.DetailType.Store)

        titleText.text = data.title
        // With a null icon no load is started, so the ImageView keeps whatever image it already
        // had.
        data.icon?.let { icon.loadRoundedImage(it) }
        descriptionText.text = data.description

        // A null category becomes an empty string instead of leaving the previous store's text.
        categoryText.text =
            data.persianCategory ?: ""

        // There are three cases for the banner. A null banner hides the view. A blank one such as
        // "  " trims to empty, so showBanner is skipped and setVisible(false) hides it. A
        // non-blank one is shown with a new Element and made visible.
        data.banner?.let { banner ->
            banner.takeIf { it.trim().isNotEmpty() }?.let {
                binding.showBanner(false, it, Element())
            }

            binding.root.setVisible(banner.trim().isNotEmpty())
        } ?: binding.root.hideView()
    }

    /**
     * Calling this directly changes the text and arrow but not the expanded field, so the next tap
     * still flips from the stored value.
     */
    fun setExpanded(isExpand: Boolean) {
        // The rotation grows without limit: the first call animates from 0 to 180, the second from
        // 180 to 360, so after n calls it is 180 times n. The arrow turns on every call, whichever
        // state is asked for.
        previousRotation = rotation
        rotation += 180f
        expandArrow.startRotation(previousRotation, rotation, 500L)

        if (isExpand) {
            expandLabel.text = ctx.getString(R.string.show_less)
            // Clearing the ellipsize and raising maxLines to Int.MAX_VALUE lets the description
            // show all its lines. The collapse branch restores two lines with an end ellipsis.
            descriptionText.setEllipsize(null)
            descriptionText.maxLines = Int.MAX_VALUE
        } else {
            expandLabel.text = ctx.getString(R.string.show_more)
            descriptionText.maxLines = 2
            descriptionText.setEllipsize(TextUtils.TruncateAt.END)
        }
    }

    /**
     * This and the getters below satisfy ProductListView by returning fields built in init. The
     * root assembly also calls them, which is why those fields are created before root.
     */
    override fun getSubmitButton(): MaterialButton {
        return submitButton
    }

    /**
     * The title view this interface asks for is the price hint text that sits in the same frame as
     * the chips.
     */
    override fun getTitleView(): TextView {
        return hintText
    }

    override fun getPriceChips(): PriceChipGroup {
        return priceChips
    }

    override fun getCheckoutButton(): MaterialButton {
        return checkoutButton
    }

    /**
     * The search input role is filled by the numeric price input.
     */
    override fun getSearchInput(): CustomEditText {
        return priceInput
    }

    override fun getPriceRange(): ProductRowBinder {
        return productsBinding
    }

    /**
     * The empty view is the status text, which starts hidden with its empty-state string already
     * set.
     */
    override fun getEmptyView(): TextView {
        return statusText
    }
}
