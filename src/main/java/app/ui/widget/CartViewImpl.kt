/*
 * Builds a pull-to-refresh list whose rows and empty-state message share one area. The constructor
 * assembles the whole view tree once. The root column holds a SwipeRefreshLayout, which wraps a
 * FrameLayout stacking a centered image-and-text header and the RecyclerView. Callers pass in the
 * adapter through setAdapter and call setEmptyState whenever the list contents change to swap
 * which stacked view shows. getSwipeRefreshLayout returns the same refresh layout the tree was
 * built around.
 */
package app.ui.widget

import adapter.BaseListAdapter
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.inflate
import app.view.ext.FontUtils
import util.setupLayout
import app.view.ext.setVisible as visibleOrGone
import ir.mimelin.android.R as RecyclerViewR

/**
 * List with pull-to-refresh and an empty state shown in place of the list.
 */
class CartViewImpl(override val ctx: Context) : ShebaListView {
    /**
     * Vertical column that holds only the refresh layout; returned as this Ui's view.
     */
    override val root: View

    private val swipeRefresh: SwipeRefreshLayout

    private val recyclerView: RecyclerView

    private val headerLayout: LinearLayout

    private val imageView: ImageView

    init {
        // The refresh spinner cycles through these three colors.
        swipeRefresh = SwipeRefreshLayout(ctx).apply {
            setColorSchemeResources(
                R.color.colorPrimaryDark,
                R.color.colorSecondDark,
                R.color.colorText
            )
        }

        recyclerView = ctx.wrapCtxIfNeeded(NO_THEME)
            .inflate<RecyclerView>(RecyclerViewR.layout.recyclerview_with_scrollbars).apply {
                // Items are laid out top to bottom with no reversal.
                layoutManager =
                    LinearLayoutManager(null, RecyclerView.VERTICAL, false)
                setPadding(0, dip(8), 0, 0)
            }

        imageView = ctx.imageView {
            setImageResource(R.drawable.ic_discount_holder)
        }

        // Empty-state block of illustration and message, centered inside the frame.
        headerLayout = ctx.verticalLayout {
            setupLayout()
            add(imageView, lParams {
                gravity = Gravity.CENTER_HORIZONTAL
            })
            add(textView {
                text = ctx.getString(R.string.card_empty)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                typeface = FontUtils.regular(ctx)
                setTextColor(color(R.color.body2_color))
            }, lParams {
                topMargin = dip(10)
                gravity = Gravity.CENTER_HORIZONTAL
            })
        }

        root = ctx.verticalLayout {
            // Inside with, addView targets the refresh layout rather than the column; list and
            // header go into one frame because SwipeRefreshLayout works with a single content
            // child.
            with(getSwipeRefreshLayout()) {
                addView(
                    frameLayout {
                        add(headerLayout, lParams(gravity = Gravity.CENTER))
                        add(recyclerView, lParams(width = matchParent))
                    }, LinearLayout.LayoutParams(matchParent, matchParent)
                )
            }
            addView(getSwipeRefreshLayout(), lParams(width = matchParent, height = matchParent))
        }
    }

    /**
     * True shows the empty header and hides the list, and false does the reverse, so the two
     * stacked views always get opposite visibility.
     */
    override fun setEmptyState(isListEmpty: Boolean) {
        headerLayout.visibleOrGone(isListEmpty)
        recyclerView.visibleOrGone(!isListEmpty)
    }

    override fun setAdapter(adapter: BaseListAdapter) {
        recyclerView.adapter = adapter
    }

    override fun getSwipeRefreshLayout() = swipeRefresh

}
