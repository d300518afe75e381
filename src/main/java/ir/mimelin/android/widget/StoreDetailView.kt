/*
 * Builds a store or brand detail card in code, with an income strip on top, an icon beside a
 * title, category and product-count column, a description below, and an expand toggle. The
 * ShopType passed at construction decides brand or non-brand sizing, radii and whether the
 * description shows. The card is meant to be filled by calling setData, possibly more than once.
 * While the Store is loading, the text views and icon get card backgrounds as placeholders under
 * the shimmer. A later non-loading call hides the shimmer and clears those backgrounds. The expand
 * row shares the expanded and rotation fields with setExpanded.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.text.Layout
import android.text.TextUtils
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import colors.ColorResolver
import com.facebook.shimmer.ShimmerFrameLayout
import constraint.ConstraintParamsFactory
import viewstyle.setBackgroundColorRes
import viewdsl.ViewFactory
import ids.ConstraintIds as ViewIds
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import api.shop.ShopType
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import app.view.ext.ResourceUtils
import app.profit.view.dpToPx
import utils.getStringFromRes
import app.view.ext.hideView
import app.view.ext.loadImageWithRadiusDefault
import app.view.ext.setCardBackground
import app.view.ext.setCardBackground as setCardBackgroundDefault
import app.view.ext.setVisible
import app.view.ext.showView
import app.view.ext.startRotation
import app.view.ext.startShimmerEffect

/**
 * The constructor takes a ShopType besides the Context, so the view cannot be inflated from XML;
 * the lint annotation covers that.
 */
@SuppressLint("ViewConstructor")
class StoreDetailView(
    context: Context,
    private val productType: ShopType,
) :
    ShimmerFrameLayout(context) {

    /**
     * Sits centered inside the image frame; its size is set in init, 99dp for brands and 64dp
     * otherwise.
     */
    private val iconView: ImageView =
        ViewFactory.of(context).create(ImageView::class.java, ViewFactory.wrapContext(context, 0)).apply {
            id = View.NO_ID
        }
    /**
     * Hidden by setData when the store title is null or empty, except while loading, when it is
     * shown as a placeholder.
     */
    private val titleView: TextView =
        ViewFactory.of(context).create(TextView::class.java, ViewFactory.wrapContext(context, 0)).apply {
            id = View.NO_ID
            typeface = FontUtils.regular(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }
    /**
     * Keeps this color unless setData switches it to the brand color; for non-brand stores it is
     * never changed afterwards.
     */
    private val categoryView: TextView =
        ViewFactory.of(context).create(TextView::class.java, ViewFactory.wrapContext(context, 0)).apply {
            id = View.NO_ID
            typeface = FontUtils.medium(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setTextColor(ColorResolver.resolve(context, R.color.count_number))
        }
    /**
     * Its text is the product count followed by a localized word, built in setData.
     */
    private val productCountView: TextView =
        ViewFactory.of(context).create(TextView::class.java, ViewFactory.wrapContext(context, 0)).apply {
            id = View.NO_ID
            typeface = FontUtils.medium(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setTextColor(ColorResolver.resolve(context, R.color.mine_shaft_67))
        }
    /**
     * Visibility is fixed once here and never toggled in setData, so a brand card never shows a
     * description.
     */
    private val descriptionView: TextView =
        ViewFactory.of(context).create(TextView::class.java, ViewFactory.wrapContext(context, 0)).apply {
            id = View.NO_ID
            // Brand cards show no description.
            setVisible(productType != ShopType.BRAND)
            // These two settings are the collapsed state; setExpanded(false) restores exactly
            // these values.
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            // Inter-word justification exists only from API 29 (Q), so older devices keep plain
            // start alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            }
            setTextColor(ColorResolver.resolve(context, R.color.label_icon_tint))
        }
    /**
     * Its text switches between the expand and collapse strings in setExpanded.
     */
    private val expandLabelView: TextView =
        ViewFactory.of(context).create(TextView::class.java, ViewFactory.wrapContext(context, 0)).apply {
            id = View.NO_ID
            gravity = Gravity.CENTER_VERTICAL
            text = getStringFromRes(this, R.string.expand)
            setTextColor(ColorResolver.resolve(context, R.color.button_primary))
            typeface = FontUtils.medium(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        }
    /**
     * setExpanded rotates this arrow by 180 degrees on each toggle.
     */
    private val arrowView: ImageView =
        ViewFactory.of(context).create(ImageView::class.java, ViewFactory.wrapContext(context, 0)).apply {
            id = View.NO_ID
            setImageResource(R.drawable.ic_expand_arrow)
        }
    /**
     * Starts hidden; setData shows it only for non-brand cards whose store has a description.
     */
    private val expandRow: LinearLayout = LinearLayout(ViewFactory.wrapContext(context, 0)).apply {
        id = View.NO_ID
        hideView()
        // The field is flipped first, then passed on, so setExpanded receives the new state. The
        // lambda reads expanded only on click, after construction has finished.
        setOnClickListener {
            expanded = !expanded
            setExpanded(expanded)
        }
        addView(expandLabelView, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
        })
        addView(arrowView, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
            // Converts 4dp to pixels by screen density; at density 2 this is 8px. The same
            // dp-times-density pattern sets every size in this class.
            marginStart = (4 * context.resources.displayMetrics.density).toInt()
        })
    }
    /**
     * A gray dashed-outline drawable with 4dp dashes and 5dp gaps, scaled by density.
     */
    private val dashedDrawable: ShapeDrawable = ShapeDrawable(RectShape()).apply {
        paint.color = Color.parseColor("#D7DEE0")
        paint.style = Paint.Style.STROKE
        paint.pathEffect = DashPathEffect(
            floatArrayOf(
                context.resources.displayMetrics.density * 4f,
                context.resources.displayMetrics.density * 5f
            ),
            0f
        )
    }
    private val dividerView: View = View(context).apply {
        setBackgroundResource(R.drawable.divider_line)
    }
    /**
     * Fixed at construction, so one instance cannot switch between brand and non-brand layout.
     */
    private val isBrand = productType == ShopType.BRAND
    private val incomeInfo = IncomeInfo(context)
    /**
     * Tracks whether the description is fully shown. Only the expand row's click listener flips
     * it.
     */
    private var expanded = false
    /**
     * Holds the arrow's current angle. Each setExpanded call adds 180, so the angle keeps growing
     * instead of alternating.
     */
    private var rotation: Float = 0F
    private var previousRotation: Float = 0F

    init {
        // Forces right-to-left layout, so start constraints and start margins resolve to the right
        // side.
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        setBackgroundColorRes(this, R.color.twelveProductsCardBackground)

        startShimmerEffect(this@StoreDetailView)

        // One ConstraintLayout holds every piece. Sibling constraints refer to views through
        // ViewIds.idOf, so each view must already be added before a later view constrains to it.
        ConstraintLayout(ViewFactory.wrapContext(context, 0)).apply {
            id = View.NO_ID

            // Spans the full width at the top. It stays hidden until IncomeInfo.setData shows it,
            // and the image frame hangs below it.
            addView(incomeInfo, ConstraintParamsFactory.create(
                this,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                validate()
            })

            val imageFrame = FrameLayout(ViewFactory.wrapContext(context, 0)).apply {
                id = View.NO_ID
                // The icon is smaller than its frame so the frame background shows around it. At
                // density 2, a brand icon is 198px in a 208px frame, and a non-brand icon is 128px
                // in a 144px frame.
                val imageSize = ((if (isBrand) 99 else 64) * context.resources.displayMetrics.density).toInt()
                setBackgroundResource(if (isBrand) R.drawable.two_logos_bg else R.drawable.background_image)
                addView(iconView, FrameLayout.LayoutParams(imageSize, imageSize).apply {
                    gravity = Gravity.CENTER
                })
            }
            val frameSize = ((if (isBrand) 104 else 72) * context.resources.displayMetrics.density).toInt()
            // Placed 24dp below the income strip, or below the top when the strip is gone, and
            // 24dp in from the start side, which is the right under RTL.
            addView(imageFrame, ConstraintParamsFactory.create(this, frameSize, frameSize).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = (24 * context.resources.displayMetrics.density).toInt()
                topToBottom = ViewIds.idOf(incomeInfo)
                topMargin = (24 * context.resources.displayMetrics.density).toInt()
                validate()
            })

            val textsLayout = LinearLayout(ViewFactory.wrapContext(context, 0)).apply {
                id = View.NO_ID
                orientation = LinearLayout.VERTICAL

                addView(titleView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))

                addView(categoryView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = (6 * context.resources.displayMetrics.density).toInt()
                })

                addView(productCountView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = (6 * context.resources.displayMetrics.density).toInt()
                })
            }
            // The top and bottom are both tied to the image frame, so the title, category and
            // count column is vertically centered on the image. The width is bounded between the
            // frame's end and the parent's end minus 24dp.
            addView(textsLayout, ConstraintParamsFactory.create(
                this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                startToEnd = ViewIds.idOf(imageFrame)
                marginStart = (12 * context.resources.displayMetrics.density).toInt()

                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = (24 * context.resources.displayMetrics.density).toInt()

                topToTop = ViewIds.idOf(imageFrame)
                bottomToBottom = ViewIds.idOf(imageFrame)
                validate()
            })

            addView(descriptionView, ConstraintParamsFactory.create(
                this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Uses left and right margins instead of start and end; with both 24dp the result
                // is the same under RTL.
                leftMargin = (24 * context.resources.displayMetrics.density).toInt()
                rightMargin = leftMargin

                topToBottom = ViewIds.idOf(imageFrame)
                topMargin = (16 * context.resources.displayMetrics.density).toInt()
                validate()
            })

            // Sits 4dp under the description, aligned to the start side. The divider below leaves
            // a 28dp gap for it.
            addView(expandRow, ConstraintParamsFactory.create(
                this,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToBottom = ViewIds.idOf(descriptionView)
                topMargin = (4 * context.resources.displayMetrics.density).toInt()
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = (24 * context.resources.displayMetrics.density).toInt()
                validate()
            })

            // A 1dp divider 28dp below the description and pinned to the parent bottom, so it sets
            // the bottom edge of the card's content.
            addView(dividerView, ConstraintParamsFactory.create(
                this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                (1 * context.resources.displayMetrics.density).toInt()
            ).apply {
                topToBottom = ViewIds.idOf(descriptionView)
                topMargin = (28 * context.resources.displayMetrics.density).toInt()
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                validate()
            })
        }.also {
            // Only child of the shimmer layout, full width and as tall as its content.
            this@StoreDetailView.addView(it, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // unspecified gravity
                gravity = -1
            })
        }
    }


    /**
     * A horizontal strip with two equal columns showing income and sold-product totals, separated
     * by a thin vertical divider. It starts hidden and is shown only through setData.
     */
    class IncomeInfo(context: Context) : LinearLayout(context) {

        val soldLabelView: TextView =
            ViewFactory.of(context).create(TextView::class.java, ViewFactory.wrapContext(context, 0)).apply {
                id = View.NO_ID
                text = getStringFromRes(this, R.string.sold_products)
                typeface = FontUtils.light(context)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                setTextColor(ColorResolver.resolve(context, R.color.date_color))
            }
        val soldValueView: TextView =
            ViewFactory.of(context).create(TextView::class.java, ViewFactory.wrapContext(context, 0)).apply {
                id = View.NO_ID
                typeface = FontUtils.regular(context)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(ColorResolver.resolve(context, R.color.colorPrimary))
            }

        val incomeLabelView: TextView =
            ViewFactory.of(context).create(TextView::class.java, ViewFactory.wrapContext(context, 0)).apply {
                id = View.NO_ID
                text = getStringFromRes(this, R.string.income)
                typeface = FontUtils.light(context)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                setTextColor(ColorResolver.resolve(context, R.color.date_color))
            }
        val incomeValueView: TextView =
            ViewFactory.of(context).create(TextView::class.java, ViewFactory.wrapContext(context, 0)).apply {
                id = View.NO_ID
                typeface = FontUtils.regular(context)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(ColorResolver.resolve(context, R.color.colorPrimary))
            }


        init {
            orientation = HORIZONTAL
            // Hidden at creation, and no shown code hides it again once setData has shown it.
            hideView()
            setBackgroundColorRes(this, R.color.product_preview_income_background)
            setPadding(
                0,
                (6 * context.resources.displayMetrics.density).toInt(),
                0,
                (6 * context.resources.displayMetrics.density).toInt()
            )

            LinearLayout(ViewFactory.wrapContext(context, 0)).apply {
                id = View.NO_ID
                orientation = LinearLayout.VERTICAL

                addView(incomeLabelView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                })

                addView(incomeValueView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = (4 * context.resources.displayMetrics.density).toInt()
                    gravity = Gravity.CENTER_HORIZONTAL
                })
            }.also {
                // Width 0 with weight 1 makes this column and the sold column split the remaining
                // width equally around the 1dp divider.
                this@IncomeInfo.addView(it, LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    weight = 1f
                })
            }

            ViewFactory.of(context).create(View::class.java, ViewFactory.wrapContext(context, 0)).apply {
                id = View.NO_ID
                setBackgroundColorRes(this, R.color.outer_space_28)
            }.also {
                // The divider is 1dp wide and matches the strip height, minus 10dp at top and
                // bottom, so it does not touch the edges.
                this@IncomeInfo.addView(it, LinearLayout.LayoutParams(
                    (1 * context.resources.displayMetrics.density).toInt(),
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    topMargin = (10 * context.resources.displayMetrics.density).toInt()
                    bottomMargin = (10 * context.resources.displayMetrics.density).toInt()
                })
            }


            // Added after the divider, so it sits at the end side, which is the left under the
            // inherited RTL direction.
            LinearLayout(ViewFactory.wrapContext(context, 0)).apply {
                id = View.NO_ID
                orientation = LinearLayout.VERTICAL

                addView(soldLabelView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                })

                addView(soldValueView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = (4 * context.resources.displayMetrics.density).toInt()
                    gravity = Gravity.CENTER_HORIZONTAL
                })
            }.also {
                this@IncomeInfo.addView(it, LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    weight = 1f
                })
            }
        }


        /**
         * Fills and shows the strip only when type is Store and both totalIncome and
         * totalSoldProducts are non-null. In any other case the call changes nothing and keeps the
         * earlier state.
         */
        fun setData(store: Store, type: DetailType) {
            if (type == DetailType.Store) {
                store.totalIncome?.let { totalIncome ->
                    val income = totalIncome.toInt()
                    store.totalSoldProducts?.let { totalSoldProducts ->
                        TransitionManager.beginDelayedTransition(this)
                        showView()

                        // Both totals are converted with toInt before toLong, so what
                        // PriceFormatter receives is an Int-range value.
                        incomeValueView.text = PriceFormatter.format(income.toLong())
                        soldValueView.text = PriceFormatter.format(
                            totalSoldProducts.toInt().toLong()
                        )
                    }
                }
            }
        }
    }

    /**
     * Updates the arrow, the label and the description line limit to match isExpand. It does not
     * write the expanded field, so the click listener's state stays as it was when this is called
     * from elsewhere.
     */
    fun setExpanded(isExpand: Boolean) {
        // Example: the first call turns from 0 to 180 and the second from 180 to 360, over 500 ms
        // each time. The arrow keeps turning the same way on every toggle.
        previousRotation = rotation
        rotation = previousRotation + 180f
        arrowView.startRotation(previousRotation, rotation, 500L)
        // Expanded removes the line cap and the ellipsis so the full description can show. The
        // collapsed branch puts back the two-line ellipsized limit set in the field initializer.
        if (isExpand) {
            expandLabelView.text = expandLabelView.context.getString(R.string.collapse)
            descriptionView.ellipsize = null
            descriptionView.maxLines = Int.MAX_VALUE
        } else {
            expandLabelView.text = expandLabelView.context.getString(R.string.expand)
            descriptionView.maxLines = 2
            descriptionView.ellipsize = TextUtils.TruncateAt.END
            descriptionView.length()
        }
    }

    /**
     * Pushes one Store into every child view. The loading branch at the end runs last, so its
     * placeholder settings override any hide calls made above. The category text is passed
     * separately from the Store.
     */
    fun setData(store: Store, persianCategory: String?, type: DetailType) {
        incomeInfo.setData(store, type)

        // When data is final, this stops the shimmer and clears the placeholder backgrounds. The
        // title's background is cleared only further down, and only when the title is non-empty.
        if (!store.isLoading) {
            updateLoadingState()
            setBackgroundColorRes(descriptionView, android.R.color.transparent)
            setBackgroundColorRes(categoryView, android.R.color.transparent)
            setBackgroundColorRes(productCountView, android.R.color.transparent)
        }

        // Loads the icon with corner radius 49dp for brands, nearly round in the 99dp icon, and
        // 10dp otherwise. A null icon leaves the previous image as it is.
        store.icon?.let { itemIcon ->
            iconView.loadImageWithRadiusDefault(itemIcon, context.dpToPx(if (isBrand) 49f else 10f))
        }

        store.description?.let {
            // Parses the description as HTML and keeps only the plain text, since toString drops
            // all spans.
            descriptionView.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            // The expand row appears only after a description arrives, and never for brands,
            // matching the description's own visibility.
            if (!isBrand) expandRow.showView()
        }

        // Null and empty titles are both hidden. The Elvis branch handles null, and the inner else
        // handles an empty string.
        store.title?.let { itemTitle ->
            if (itemTitle.isNotEmpty()) {
                titleView.showView()
                setBackgroundColorRes(titleView, android.R.color.transparent)
                titleView.text = itemTitle
            } else {
                titleView.hideView()
            }
        } ?: titleView.hideView()

        persianCategory?.let { category ->
            if (category.isNotEmpty()) {
                categoryView.showView()
                categoryView.text = category

                // Only brand cards get the alternate category color. Other cards keep the color
                // set in the field initializer.
                if (isBrand) {
                    categoryView.setTextColor(
                        ColorResolver.resolve(
                            categoryView.context, R.color.shield
                        )
                    )
                }
            } else {
                categoryView.hideView()
            }
        } ?: categoryView.hideView()

        // Example: numberOfProducts 12 produces "12" plus a space and the localized product word,
        // both in the same color and medium font at 10sp. A null count hides the view.
        store.numberOfProducts?.toInt()?.let { count ->
            productCountView.showView()

            val countFormatted = PriceFormatter.buildSpannable(
                "$count",
                " ${context.getString(R.string.product)}",
                ResourceUtils.getColor(context, R.color.mine_shaft_67),
                ResourceUtils.getColor(context, R.color.mine_shaft_67),
                FontUtils.medium(context),
                FontUtils.medium(context),
                10f,
                10f
            )
            productCountView.text = countFormatted

        } ?: productCountView.hideView()

        // While loading, the title, category and count are shown regardless of the checks above,
        // so their card backgrounds act as skeleton bars next to the shimmer.
        if (store.isLoading) {
            titleView.showView()
            categoryView.showView()
            productCountView.showView()

            titleView.setCardBackgroundDefault()
            descriptionView.setCardBackgroundDefault()
            categoryView.setCardBackgroundDefault()
            productCountView.setCardBackgroundDefault()

            // The icon placeholder radius is 50dp for brands and 8dp otherwise, scaled to pixels
            // by density.
            iconView.setCardBackground(
                ((if (isBrand) 50 else 8) * context.resources.displayMetrics.density).toInt()
            )
        }
    }

    /**
     * Stops the shimmer started in init. setData calls this once the Store is no longer loading.
     */
    fun updateLoadingState() {
        hideShimmer()
    }

    /**
     * Only Store makes IncomeInfo show totals; Product leaves the income strip hidden.
     */
    enum class DetailType(type: String) {
        Product("product"),
        Store("store")
    }
}
