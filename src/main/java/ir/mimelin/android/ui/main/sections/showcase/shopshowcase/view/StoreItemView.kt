package ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.view.ext.FontUtils
import com.facebook.shimmer.ShimmerFrameLayout
import splitties.dimensions.dip

/**
 * A store tile of the shop showcase: logo above name, inside a shimmer that plays while the store
 * is loading.
 */
open class StoreItemView(context: Context) : FrameLayout(context) {

    val shimmerFrameLayout = ShimmerFrameLayout(context)
    val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    val tvTitle = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 12f
        maxLines = 2
        typeface = FontUtils.medium(context)
    }

    init {
        shimmerFrameLayout.addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dip(8), dip(8), dip(8), dip(8))
            addView(imageView, LinearLayout.LayoutParams(dip(56), dip(56)))
            addView(tvTitle, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dip(8)
            })
        })
        addView(shimmerFrameLayout)
    }
}

/** A store of the shop showcase's horizontal strip; the same tile as [StoreItemView]. */
class StoreShopItemView(context: Context) : StoreItemView(context)
