/*
 * Builds a screen frame in code. A toolbar of action-bar height sits at the top inside its own
 * parent layout. A content container fills the space below it through a top margin of the same
 * height. A 3dp shadow strip lies over the container's top edge, and callers reach each piece
 * through the public fields.
 */
package ir.mimelin.android.ui.vitrin.flight.passengers.info

import app.profit.view.dpToPx as dp
import app.view.ext.getActionBarSize
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomToolbar
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

class SelectInformationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val mToolbar = CustomToolbar(context)
    val mToolbarShadow: View
    val mToolbarParent = FrameLayout(context)
    val mContainer = FrameLayout(context)

    init {
        mToolbar.apply {
            // Toolbar takes the theme's primary color
            val array = context.obtainStyledAttributes(TypedValue().data, intArrayOf(R.attr.colorPrimary))
            // Index 0 is the only attribute requested. If the theme has no colorPrimary, the
            // fallback 0 makes the toolbar fully transparent.
            val color = array.getColor(0, 0)
            array.recycle()
            setBackgroundColor(color)
            // Elevation is zeroed so the separate shadow view is the only shadow drawn.
            elevation = 0f
        }
        mToolbarShadow = View(context).apply { setBackgroundResource(R.drawable.shadow_down) }
        mContainer.id = R.id.container
        mToolbarParent.addView(mToolbar, FrameLayout.LayoutParams(MATCH_PARENT, context.getActionBarSize()))
        addView(mToolbarParent, FrameLayout.LayoutParams(MATCH_PARENT, context.getActionBarSize()))
        addView(mContainer, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { topMargin = context.getActionBarSize() })
        // The shadow is added after the container so it draws on top of it, and its top margin
        // puts it right at the toolbar's bottom edge.
        addView(mToolbarShadow, FrameLayout.LayoutParams(MATCH_PARENT, 3.dp).apply {
            topMargin = context.getActionBarSize()
        })
    }

}
