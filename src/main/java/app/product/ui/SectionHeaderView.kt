/*
 * Builds a section header row whose look depends on the shop type: a title on the start side and a
 * button on the end side, inside a right-to-left FrameLayout. The init block creates and styles
 * both views once, and the root initializer then places them. showTitle fills in the text,
 * background colors, button visibility and click handling. It can be called repeatedly on the same
 * views, and each call overwrites the previous title, background and listener.
 */
package app.product.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.profit.view.dpToPx
import app.view.ext.loadDrawable
import app.view.ext.setGradientColors
import app.view.ext.setVisible
import app.view.ext.withAlpha
import api.shop.ShopType
import colors.ColorResolver
import com.google.android.material.button.MaterialButton
import viewdsl.ViewFactory
import ir.mimelin.android.R
import themes.ThemeOverlay
import textstyle.TextStyler
import styles.ThemeBuilder
import viewstyle.DrawableSetter

/**
 * The productType passed in stays fixed for the view's lifetime. It decides the title styling in
 * init and in showTitle, and it decides the button's icon.
 */
class SectionHeaderView(
    override val ctx: Context,
    private val productType: ShopType
) : SectionHeader {

    /**
     * Both views are assigned in init before root is built, and showTitle reuses them rather than
     * creating new ones.
     */
    private val titleView: TextView
    private val moreButton: MaterialButton

    init {
        titleView = ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            // Only the horizontal padding is set, to 16dp; top and bottom keep the TextView's
            // existing padding.
            val paddingHorizontal = dpToPx(16)

            setPadding(
                paddingHorizontal,
                paddingTop,
                paddingHorizontal,
                paddingBottom
            )
            textSize = 12f
            TextStyler.applyDefaultStyle(this)
            // Brand headers get a card background drawable through loadDrawable's callback. Other
            // types clear the background, which showTitle later replaces with a rounded
            // GradientDrawable.
            if (productType == ShopType.BRAND) {
                DrawableSetter.setTint(this, Color.BLACK)
                context.loadDrawable(R.drawable.ic_card_section_bg) {
                    background = it
                }
            } else {
                DrawableSetter.setTint(this, Color.parseColor("#5F5F5F"))
                background = null
            }
            TextStyler.applyDefaultStyle(this)
        }

        // Brand buttons get ic_brand and every other type gets ic_charity. showTitle swaps that
        // for ic_charity_more when the type is CHARITY.
        val icon = when (productType) {
            ShopType.BRAND -> R.drawable.ic_brand
            else -> R.drawable.ic_charity
        }
        // Brand uses a smaller 10sp label; every other type uses 12sp, the same size as the title
        // text.
        val textSize = when (productType) {
            ShopType.BRAND -> 10f
            else -> 12f
        }
        val radius = ctx.resources.getDimension(R.dimen.corner_radius_medium).toInt()

        val themedContext = ThemeOverlay.wrap(ThemeBuilder(ctx).build())
        moreButton = MaterialButton(
            ViewFactory.wrapContext(themedContext, 0),
            null,
            ir.mimelin.android.R.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
        ).apply {
            id = View.NO_ID
            id = View.NO_ID
            includeFontPadding = false
            iconTintMode = null
            iconTint = null
            typeface = ResourcesCompat.getFont(context, R.font.ppr_yekan_bold)
            setTextSize(textSize)
            setText(R.string.see_all)
            iconGravity = 3
            setTextColor(ColorResolver.resolve(context, R.color.textColorPrimary))
            iconGravity = 3
            iconPadding = (8 * context.resources.displayMetrics.density).toInt()
            setInsetBottom(0)
            insetTop = 0
            setRippleColorResource(R.color.ripple_color)
            setIconResource(icon)
            cornerRadius = radius
            height = context.resources.getDimension(R.dimen.corner_radius_medium).toInt()
            // Enabled buttons use colorWhite as the background tint and disabled ones use
            // inkDarkPurple3d.
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.colorWhite),
                    ContextCompat.getColor(context, R.color.inkDarkPurple3d)
                )
            )
            // Brand passes a fixed color to DrawableSetter.setTint. Other types set the text color
            // to textColorPrimary, the same value already set above.
            if (productType == ShopType.BRAND) {
                DrawableSetter.setTint(this, Color.parseColor("#5F5F5F"))
            } else {
                setTextColor(ColorResolver.resolve(context, R.color.textColorPrimary))
            }
            iconSize = dpToPx(28)
            iconPadding = dpToPx(12)
            iconTint = null
            // Clearing the minimum ems, width and height lets the button shrink to its content.
            // minimumHeight still keeps it at least 32dp tall, the same as the title's row height.
            minEms = 0
            minWidth = 0
            minHeight = 0
            minimumHeight = dpToPx(32)
            setInsetBottom(0)
            insetTop = 0
            val sidePadding = dpToPx(2)
            setPadding(sidePadding, paddingTop, sidePadding, paddingBottom)
            offsetLeftAndRight(
                dpToPx(4)
            )
            offsetTopAndBottom(
                0
            )
        }

    }

    override fun showTitle(
        title: String,
        hasMore: Boolean,
        titleBackgroundColorCode: Int?,
        onMoreClickListener: () -> Unit
    ) {
        val isBrand = productType == ShopType.BRAND

        titleView.text = title

        // Non-brand titles get a fresh rounded GradientDrawable on each call. A given color code
        // fills it and white goes to DrawableSetter.setTint for the title. A null code fills it
        // white and passes a fixed color instead.
        if (!isBrand) {
            titleView.background = GradientDrawable().apply {
                titleBackgroundColorCode?.let {
                    setColor(it)
                    DrawableSetter.setTint(titleView, Color.WHITE)
                }

                if (titleBackgroundColorCode == null) {
                    setColor(Color.WHITE)
                    DrawableSetter.setTint(titleView, Color.parseColor("#5F5F5F"))
                }

                // The title row is 32dp high, so a 9dp radius rounds the corners without turning
                // the background into a full pill.
                cornerRadius = dpToPx(9).toFloat()
            }
        } else {
            // Brand titles get a gradient once the view has been laid out; -1 means no custom color
            titleView.post {
                // For example, a code of Color.RED gives a gradient from red to red passed through
                // withAlpha(0.6f). A null code falls back to the fixed pair of colors.
                if (titleBackgroundColorCode == null || titleBackgroundColorCode == -1 || titleBackgroundColorCode == null)
                    titleView.setGradientColors(
                        Color.parseColor("#DA9F37"),
                        Color.parseColor("#EABE4F")
                    )
                else
                    titleView.setGradientColors(
                        titleBackgroundColorCode,
                        titleBackgroundColorCode.withAlpha(0.6f)
                    )
            }
        }

        // Only CHARITY headers recolor the button text and swap its icon. These changes are
        // applied on every call and never reverted.
        if (productType == ShopType.CHARITY) {
            moreButton.setTextColor(ColorResolver.resolve(moreButton.context, R.color.textColorAppPrimary))
            moreButton.setIconResource(R.drawable.ic_charity_more)
        }

        // Visibility follows hasMore. Each call replaces the click listener, so only the latest
        // onMoreClickListener runs.
        moreButton.setVisible(hasMore)
        moreButton.setOnClickListener { onMoreClickListener() }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this runs after
     * init has assigned titleView and moreButton.
     */
    override val root: View = FrameLayout(ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        // In RTL, START is the right edge and END the left, so the title sits on the right and the
        // button on the left.
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        addView(
            titleView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(32)).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        )

        addView(
            moreButton,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.END or Gravity.CENTER
            }
        )
    }
}
