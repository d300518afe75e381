/*
 * Builds one store row for a list in code and fills it per item. The constructor creates the child
 * views, then assembles them into a right-to-left ConstraintLayout: a bordered icon box, a title,
 * a category line and a product count. The root must be declared after its children because it
 * references them. bind then writes one ListItem.StoreItem into those same views. It resets the
 * icon and re-decides the visibility of the count and category views on every call, so a reused
 * row does not keep the previous store's state.
 */
package app.shop.productitem

import ir.mimelin.android.R
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.view.ext.FontUtils.bold as boldTypeface
import app.profit.view.dpToPx
import app.view.ext.hideView
import app.view.ext.loadImageWithRadiusDefault
import app.view.ext.FontUtils.regular as regularTypeface
import app.view.ext.setVisible
import app.view.ext.showView
import colors.getColorRes as resolveColor
import textstyle.TextStyler
import splitties.views.dsl.constraintlayout.lParams as constraintLayoutParams
import listutils.joinListsToString
import ui.titledview.ListItem
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import viewids.ensureId as getViewId

class ProductCardView(override val ctx: Context) : ProductItemDelegate {
    /**
     * Sizes are in dp, multiplied by screen density. At density 2.0 this gives a 24 px corner
     * radius and a 2 px stroke.
     */
    private val border = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = 12 * ctx.resources.displayMetrics.density
        val strokeWidth = (1 * ctx.resources.displayMetrics.density).toInt()
        val strokeColor = Color.parseColor("#1A51C8E5")
        setStroke(strokeWidth, strokeColor)
    }

    /**
     * The icon starts on the placeholder drawable until bind loads a store image.
     */
    private val icon = ctx.viewFactory().createView(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        setImageResource(R.drawable.ic_holder)
    }

    private val title = ctx.viewFactory().createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        setTextColor(context.resolveColor(R.color.list_title))
        typeface = regularTypeface(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
    }

    private val categories = ctx.viewFactory().createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        setTextColor(context.resolveColor(R.color.list_desc))
        typeface = boldTypeface(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }

    /**
     * Holds the 50 dp icon centred in a box that root sizes at 62 dp, leaving a 6 dp gap on each
     * side inside the border.
     */
    private val iconContainer = FrameLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        background = border
        addView(
            icon,
            FrameLayout.LayoutParams(
                (50 * context.resources.displayMetrics.density).toInt(),
                (50 * context.resources.displayMetrics.density).toInt()
            ).apply {
                gravity = Gravity.CENTER
            }
        )
    }

    private val count = ctx.viewFactory().createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        // The 12 size is set after the default style is applied, so it takes effect even if the
        // default style sets its own size. The textSize setter takes sp.
        TextStyler.applyDefaultStyle(this)
        textSize = 12f
        setTextColor(context.resolveColor(R.color.light_list_desc))
    }

    /**
     * Because the layout is forced to right-to-left, "start" means the right edge. The icon box
     * sits 24 dp in from the right, and the text runs to its left. Every child was given
     * View.NO_ID, so constraints refer to the children only through getViewId.
     */
    override val root: ConstraintLayout = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        addView(
            iconContainer,
            constraintLayoutParams(
                (62 * context.resources.displayMetrics.density).toInt(),
                (62 * context.resources.displayMetrics.density).toInt()
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = (12 * context.resources.displayMetrics.density).toInt()
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = (24 * context.resources.displayMetrics.density).toInt()
                validate()
            }
        )
        addView(
            title,
            constraintLayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                topToTop = iconContainer.getViewId()
                topMargin = (6 * context.resources.displayMetrics.density).toInt()
                bottomToBottom = iconContainer.getViewId()
                startToEnd = iconContainer.getViewId()
                marginStart = (12 * context.resources.displayMetrics.density).toInt()
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = (16 * context.resources.displayMetrics.density).toInt()
                validate()
            }
        )
        addView(
            categories,
            constraintLayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The categories line sits 4 dp below the title and lines up with the title's
                // start. Its width is wrap-content, so it is not clipped to the title's width.
                topToBottom = title.getViewId()
                topMargin = (4 * context.resources.displayMetrics.density).toInt()
                startToEnd = iconContainer.getViewId()
                marginStart = (12 * context.resources.displayMetrics.density).toInt()
                validate()
            }
        )
        addView(
            count,
            constraintLayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Tying the count's top to the title and its bottom to the categories centres it
                // vertically beside the two text lines, 24 dp from the left edge.
                topToTop = title.getViewId()
                bottomToBottom = categories.getViewId()
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = (24 * context.resources.displayMetrics.density).toInt()
                validate()
            }
        )
    }

    override fun bind(data: ListItem.StoreItem) {
        title.text = data.store.title
        // The placeholder is set again before loading, so a reused row never shows the last
        // store's image when the icon is null.
        icon.setImageResource(R.drawable.ic_holder)
        data.store.icon?.let { url ->
            icon.loadImageWithRadiusDefault(url, ctx.dpToPx(12f))
        }
        // A null count hides the view. A count of 0 still sets the text but hides the view. A
        // count of 5 shows the number followed by the unit word.
        val numberOfProducts = data.store.numberOfProducts
        if (numberOfProducts != null) {
            count.text = "$numberOfProducts کالا"
            setVisible(count, numberOfProducts != 0)
        } else {
            count.hideView()
        }
        // The categories view is shown first to undo a hide from an earlier bind. It is hidden
        // again when the list is null or empty, or when joinListsToString returns null.
        categories.showView()
        data.store.productCategories.takeIf { !it.isNullOrEmpty() }
            ?.let {
                joinListsToString(data.store.productCategories)?.let {
                    categories.text = it
                } ?: categories.hideView()
            } ?: run {
            categories.hideView()
        }
    }
}
