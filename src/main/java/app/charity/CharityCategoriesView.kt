/*
 * Renders a section title above a rounded white card that holds up to three category tiles side by
 * side. A tap on a tile reports that tile's Category through onClickListener. showCategories is
 * the entry point: it clears root at once, then builds the title and card in a runnable posted to
 * root. As a result, the new content is added on a later turn of the UI thread's queue.
 */
package app.charity

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import api.shop.Category
import com.google.android.material.card.MaterialCardView
import textstyle.TextStyler
import viewdsl.ViewFactory

class CharityCategoriesView(
    override val ctx: Context,
    val onClickListener: (Category) -> Unit
) : CharityView {

    /**
     * These must stay LinearLayout.LayoutParams, because CharityHolder.bind casts root's
     * layoutParams to that type.
     */
    override val root: LinearLayout =
        LinearLayout(ViewFactory.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            layoutParams =
                LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        }

    /**
     * Appends the title and then the card to root, in that order. It expects root to have been
     * cleared just before.
     */
    private fun buildCategories(
        title: String,
        categories: List<Category>
    ) {
        val titleContext = root.context
        val titleView = ViewFactory.of(titleContext)
            .create(TextView::class.java, ViewFactory.wrapContext(titleContext, 0))
        titleView.id = View.NO_ID
        titleView.text = title
        TextStyler.applyDefaultStyle(titleView)
        // This is set after the default style so it overrides that style's size. The one-argument
        // setTextSize is in sp.
        titleView.textSize = 12f
        titleView.setTextColor(Color.parseColor("#5F5F5F"))
        root.addView(titleView, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))

        val cardContext = root.context
        val card = ViewFactory.of(cardContext)
            .create(MaterialCardView::class.java, ViewFactory.wrapContext(cardContext, 0))
        card.id = View.NO_ID
        card.setCardBackgroundColor(Color.WHITE)
        // Rounds the corners to 16dp, for example 48px at density 3.
        card.radius = card.context.resources.displayMetrics.density * 16f
        card.cardElevation = 0f

        val content = LinearLayout(ViewFactory.wrapContext(card.context, 0))
        content.id = View.NO_ID
        content.orientation = LinearLayout.VERTICAL

        val row = LinearLayout(ViewFactory.wrapContext(content.context, 0))
        row.id = View.NO_ID
        // only the first three categories are shown
        categories.withIndex().filter { it.index < 3 }.forEach {
            // A null title or icon becomes an empty string. Only indices 0 and 1 get a divider, so
            // with three categories the third tile, leftmost in the right-to-left row, has none.
            val item = row.context.createCategoryCard(
                it.value.title ?: "",
                it.value.icon ?: "",
                it.index < 2
            )
            // The lambda captures this tile's IndexedValue, so a tap reports the Category shown on
            // that tile.
            item.setOnClickListener { view -> onCategoryClicked(it, view) }
            // Each tile gets zero width and weight 1, so the tiles share the row equally; two
            // categories each take half. Each tile also takes the row's full height.
            row.addView(item, LinearLayout.LayoutParams(0, MATCH_PARENT).apply { weight = 1f })
        }
        content.addView(row, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

        card.addView(
            content,
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            }
        )

        root.addView(card, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            // Leaves a 4dp gap between the title and the card.
            topMargin = (4 * root.context.resources.displayMetrics.density).toInt()
        })
    }

    /**
     * Passes on only the Category; neither the index nor the tapped view goes further.
     */
    private fun onCategoryClicked(
        it: IndexedValue<Category>,
        view: View
    ) {
        onClickListener(it.value)
    }


    override fun showCategories(categories: List<Category>, title: String) {
        // Clearing happens at once, while the build is deferred by post, so root is briefly empty
        // between the two steps.
        root.removeAllViews()
        root.post {
            buildCategories(title, categories)
        }
    }
}
