/*
 * Builds a single category cell in code: a rounded white card, laid out right to left, whose click
 * forwards to a replaceable action. The card wraps a shimmer frame that holds an icon above a
 * one-line title. bind switches between a shimmering placeholder and real content, then resizes
 * the icon by shop type. The views are created once as fields, so repeated binds on a recycled
 * cell reuse and overwrite them.
 */
package app.product.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import api.shop.ShopType
import app.view.ext.loadSmallRoundedImage
import app.view.ext.setCardBackground
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import textstyle.TextStyler
import ir.mimelin.android.R
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.onClick
import app.profit.view.dpToPx as dp

internal class CategoryItemViewImpl(override val ctx: Context) : CategoryItemView {

    val iconView = imageView()

    /**
     * A single line with end ellipsis keeps long titles from growing the cell's height.
     */
    val titleView = textView {
        TextStyler.applyDefaultStyle(this)
        textSize = 10f
        TextStyler.applyDefaultStyle(this)
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }

    val shimmerLayout = ShimmerFrameLayout(ctx)

    /**
     * Defaults to a no-op, so a click before a holder assigns an action does nothing.
     */
    override var onClickAction: () -> Unit = {}

    override val root = MaterialCardView(ctx).apply {
        // onClickAction is read when the click happens, so reassigning it later takes effect
        // without registering the listener again.
        onClick {
            onClickAction()
        }
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        layoutParams = FrameLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
        ).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        }
        radius = dp(12).toFloat()
        cardElevation = 0f
        setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.white))
        shimmerLayout.setPadding(dp(8), dp(8), dp(8), dp(8))
        // The column sits inside the shimmer frame, so the icon and the title shimmer together.
        shimmerLayout.add(shimmerLayout.verticalLayout {
            add(iconView, LinearLayout.LayoutParams(dp(52), dp(52)).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            })
            add(titleView, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dp(12)
            })
        }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        })
        add(shimmerLayout, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        })

    }

    override fun bind(isLoading: Boolean, iconUrl: String?, title: String?, productType: ShopType) {
        if (isLoading) {
            // Blank placeholder content while the shimmer is shown
            shimmerLayout.startShimmer()
            shimmerLayout.showShimmer(true)
            iconView.setCardBackground(dp(24))
            titleView.text = "        "
        } else {
            shimmerLayout.stopShimmer()
            shimmerLayout.hideShimmer()
            // A null icon URL or a null title skips that update, which keeps whatever the view
            // showed before.
            if (iconUrl != null) iconView.loadSmallRoundedImage(iconUrl)
            if (title != null) titleView.text = title
        }
        // This runs in both states. BRAND cells get a 90dp square icon and all other types get
        // 52dp, the same size as the initial layout.
        iconView.updateLayoutParams<LinearLayout.LayoutParams> {
            if (productType == ShopType.BRAND) {
                width = dp(90)
                height = dp(90)
            } else {
                width = dp(52)
                height = dp(52)
            }
        }
    }
}
