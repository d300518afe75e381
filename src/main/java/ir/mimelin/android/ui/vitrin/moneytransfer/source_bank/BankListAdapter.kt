/*
 * Shows a grid of bank cards in a RecyclerView, where each card is a square MaterialCardView
 * holding a logo, a shortened bank name and an optional status pill, all inside one shimmer
 * container. The adapter keeps the bank list, creates one BankView per holder, and on each bind
 * hands the bank to the view and rebuilds the card's margins from its column. A bank that is still
 * loading shows the shimmer with placeholder backgrounds; a loaded bank fills in text, logo,
 * status, dimming and the selected state.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.source_bank

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.FontUtils
import app.view.ext.hideView
import app.view.ext.loadSmallRoundedImage
import app.view.ext.setCardBackground as setCardBackgroundDefault
import app.view.ext.clearPlaceholder as setDefaultBackground
import app.view.ext.setVisible
import transfer.BankData
import colors.ColorResolver
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import textstyle.TextStyler
import viewdsl.ViewFactory
import app.ui.widgets.LayoutParamsFactory as LayoutSizes

/**
 * Holds the very list given to the constructor and changes it in place, so the caller's list
 * changes too; spanCount must match the grid's span count for the margins to line up with real
 * columns.
 */
class BankListAdapter(
    private val items: ArrayList<BankData.Bank>,
    private val spanCount: Int
) : RecyclerView.Adapter<BankListAdapter.BankViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    fun updateBanks(bankList: ArrayList<BankData.Bank>) {
        // Clearing and then adding keeps the same list instance, and the full data-set notify
        // makes every visible row bind again.
        items.clear()
        items.addAll(bankList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        // There is one view type, so viewType is ignored and every holder gets a fresh BankView.
        val bankView = BankView(parent.context)
        return BankViewHolder(bankView, spanCount)
    }

    override fun getItemCount(): Int = items.size

    class BankViewHolder(private val bankView: BankView, private val spanSize: Int) :
        RecyclerView.ViewHolder(bankView) {

        fun bind(bank: BankData.Bank, position: Int) {
            bankView.setBank(bank)

            // New layout params are built on every bind because a recycled holder may land in
            // another column and need different margins.
            itemView.layoutParams = FrameLayout.LayoutParams(
                LayoutSizes.matchParent(),
                LayoutSizes.wrapContent()
            ).apply {
                // ایجاد فاصله بین آیتم‌های عمودی بصورت داینامیک بر اساس اسپن‌کاونت
                when (position % spanSize) {
                    // اولین ستون
                    0 -> {
                        // Multiplying dp by screen density gives pixels; at a density of 2.75, 16
                        // dp becomes 44 px and 8 dp becomes 22 px after truncation.
                        marginStart = (16 * bankView.context.resources.displayMetrics.density).toInt()
                        marginEnd = (8 * bankView.context.resources.displayMetrics.density).toInt()
                    }

                    // آخرین ستون
                    spanSize - 1 -> {
                        marginStart = (8 * bankView.context.resources.displayMetrics.density).toInt()
                        marginEnd = (16 * bankView.context.resources.displayMetrics.density).toInt()
                    }

                    // ستون‌های میانی
                    else -> {
                        // Middle columns get 12 dp on both sides, so left and right give the same
                        // result whatever the layout direction.
                        rightMargin = (12 * bankView.context.resources.displayMetrics.density).toInt()
                        leftMargin = (12 * bankView.context.resources.displayMetrics.density).toInt()
                    }
                }

                // ایجاد فاصله بین ردیف‌های افقی
                bottomMargin = (8 * bankView.context.resources.displayMetrics.density).toInt()
                topMargin = (8 * bankView.context.resources.displayMetrics.density).toInt()
            }
        }


    }

    class BankView(context: Context) : MaterialCardView(context) {

        /**
         * Every child is added to this container, so showShimmer and hideShimmer in setBank cover
         * the logo, the name and the pill at once.
         */
        private val shimmer = ShimmerFrameLayout(context)

        private val imageView: ImageView =
            ViewFactory.of(context).create(ImageView::class.java, ViewFactory.wrapContext(context, 0)).apply {
                id = View.NO_ID

            }
        private val titleView: TextView =
            ViewFactory.of(context).create(TextView::class.java, ViewFactory.wrapContext(context, 0)).apply {
                id = View.NO_ID
                TextStyler.applyDefaultStyle(this)
                isSingleLine = true
                typeface = FontUtils.regular(context)
                textSize = 10f
                // The text starts at 10 and can shrink in 1 dip steps down to 1 dip, so a long
                // name still fits on the single line.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this,
                    1,
                    10,
                    1,
                    TypedValue.COMPLEX_UNIT_DIP
                )
            }

        /**
         * The pill starts hidden and only appears through setBank.
         */
        private val statusView: TextView =
            ViewFactory.of(context).create(TextView::class.java, ViewFactory.wrapContext(context, 0)).apply {
                id = View.NO_ID
                setText(R.string.recommended)
                textSize = 8f
                hideView()
                setTextColor(ColorResolver.resolve(this.context, R.color.colorWhite))
                setPaddingRelative(
                    (24 * this.context.resources.displayMetrics.density).toInt(),
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )
                // This call reads paddingStart after the previous call set it, so the pill ends up
                // with 24 dp of start padding and 12 dp of end padding.
                setPaddingRelative(
                    paddingStart,
                    paddingTop,
                    (12 * this.context.resources.displayMetrics.density).toInt(),
                    paddingBottom
                )
                val drawable = GradientDrawable()
                drawable.setColor(ContextCompat.getColor(context, R.color.aloe))
                // A 25 dp radius rounds the short pill into a capsule.
                drawable.cornerRadius = this.context.resources.displayMetrics.density * 25f
                background = drawable
                isSelected = false

                // Colors pair with states by index, so a selected card gets aloe and any other
                // card gets transparent.
                val colors = intArrayOf(
                    ContextCompat.getColor(context, R.color.aloe),
                    Color.TRANSPARENT
                )

                val states = arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(-android.R.attr.state_selected)
                )

                // Stroke of the card itself, shown while it is selected
                setStrokeColor(ColorStateList(states, colors))
                // A TextView has neither a stroke color nor a stroke width, so these two calls
                // resolve to the enclosing card.
                strokeWidth = (1 * this.context.resources.displayMetrics.density).toInt()
            }

        init {
            // With right-to-left layout, "start" means the right edge, so the pill's START gravity
            // and negative start margin place it on the card's right side.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            cardElevation = 0f
            radius = context.resources.displayMetrics.density * 16f
            setCardBackgroundColor(Color.parseColor("#F2F4F5"))

            val imageParam = FrameLayout.LayoutParams(
                (shimmer.context.resources.displayMetrics.density * 32).toInt(),
                (32 * shimmer.context.resources.displayMetrics.density).toInt()
            ).also {
                // The 32 dp logo sits in the centre of the card and is lifted 3 dp by its bottom
                // margin.
                it.gravity = Gravity.CENTER
                it.bottomMargin = (3 * shimmer.context.resources.displayMetrics.density).toInt()
            }
            shimmer.addView(imageView, imageParam)

            val titleParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The name is pinned to the bottom, 6 dp up, with 8 dp inset on each side for
                // autosizing to work within.
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                bottomMargin = (shimmer.context.resources.displayMetrics.density * 6).toInt()
                leftMargin = (8 * shimmer.context.resources.displayMetrics.density).toInt()
                rightMargin = (8 * shimmer.context.resources.displayMetrics.density).toInt()
            }
            shimmer.addView(titleView, titleParams)

            val recommendedParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.START

                topMargin = (6 * shimmer.context.resources.displayMetrics.density).toInt()
                // The negative start margin pushes the pill 16 dp past the card's start edge, and
                // its 24 dp start padding keeps the text 8 dp inside that edge.
                marginStart = (-16 * shimmer.context.resources.displayMetrics.density).toInt()
            }
            shimmer.addView(statusView, recommendedParams)

            val shimmerParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                // FrameLayout treats -1 as unspecified gravity, so the full-size shimmer just
                // fills the card.
                gravity = -1
            }
            addView(shimmer, shimmerParams)
        }

        fun setBank(bank: BankData.Bank) {
            if (!bank.isLoading()) {
                // Each replace removes every occurrence of the given prefix, not only a leading
                // one; a null name sets the text to null, which shows as empty.
                titleView.text = bank.bankName()
                    ?.replace("بانک ", "")
                    ?.replace("موسسه اعتباری ", "")
                    ?.replace("قرض الحسنه ", "")

                // isRecommended can be null, so comparing it with true treats null as not
                // recommended.
                statusView.setVisible(
                    bank.isRecommended() == true || bank.isRecentlyUsed()
                )

                // Recommended wins when both flags are set; when neither is set the pill keeps its
                // old text but stays hidden.
                when {
                    bank.isRecommended() == true -> statusView.setText(R.string.recommended)
                    bank.isRecentlyUsed() -> statusView.setText(R.string.recently_used)
                }


                // A missing logo URL is passed on as an empty string.
                imageView.loadSmallRoundedImage(bank.logoUrl() ?: "")

                // A recommended or recently used bank shows its logo and name at 30% opacity.
                val alpha = if (bank.isRecommended() == true || bank.isRecentlyUsed()) 0.3f else 1f
                imageView.alpha = alpha
                titleView.alpha = alpha
                // The card's selected state drives the stroke color list built for the pill.
                isSelected = bank.isSelected
                shimmer.hideShimmer()
                titleView.setDefaultBackground()
                imageView.setDefaultBackground()
            } else {
                // The loading branch only changes the shimmer, the placeholder backgrounds and the
                // pill; alpha and selection keep whatever an earlier bind set.
                shimmer.showShimmer(true)
                titleView.setCardBackgroundDefault()
                imageView.setCardBackgroundDefault()
                statusView.hideView()
            }
        }

        /**
         * Passing the width spec as the height spec discards the parent's height spec, so the
         * LayoutSizes.wrapContent() set in bind does not decide the measured height.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Force the view to be square
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }


    }

}
