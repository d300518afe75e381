/*
 * Builds a store section in code: a section header, a three-column grid of store cells driven by
 * StoreAdapter, and a centred see-more button, stacked in a vertical LinearLayout. All views are
 * built once at construction. The shop type is passed to the header and the adapter and also picks
 * the button's accent color. showStores either hides the whole section for an empty list, or wires
 * the header and the button to onMoreClickListener with the section's query, title and colors and
 * then hands the stores to the adapter.
 */
package shop.stores

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.shop.ShopType
import app.product.ui.SectionHeader
import app.product.ui.create as createSectionHeader
import app.profit.view.dpToPx
import app.view.ext.setVisible
import colors.getColorRes as resolveColor
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.R as MaterialDslR
import ir.mimelin.android.R as RecyclerViewDslR
import styles.ThemeBuilder
import themes.ThemeOverlay.wrap as themedContext
import splitties.views.dsl.core.wrapCtxIfNeeded as wrapTheme
import ir.mimelin.android.R
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

class StoreListView(
    override val ctx: Context,
    productType: ShopType,
    onStoreClickListener: (Store) -> Unit,
    private val onMoreClickListener: (query: String, title: String, primaryColor: Int?, primaryDarkColor: Int?) -> Unit
) : StoreListUi {

    /**
     * Declared before recyclerView because that initializer reads it, and Kotlin initializes
     * properties in order.
     */
    private val adapter = StoreAdapter(
        productType = productType,
        onStoreClickListener = onStoreClickListener,
    )

    private val contentBinding: SectionHeader = ctx.createSectionHeader(productType)

    private val recyclerView: RecyclerView = (
        (ctx.wrapTheme(0).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(RecyclerViewDslR.layout.recyclerview_with_scrollbars, null, false) as RecyclerView
        ).apply {
        // Adds 8dp on both sides of the grid and keeps the inflated layout's own top and bottom
        // padding.
        val horizontalPadding = dpToPx(8)
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        // Three columns; StoreAdapter's divider rules assume exactly this count.
        layoutManager = GridLayoutManager(null, 3, RecyclerView.VERTICAL, false)
        adapter = this@StoreListView.adapter
    }

    private val moreButton: MaterialButton = run {
        // Charity sections use their own accent for the text and icon, and other types use the
        // blue text color.
        val colorRes = if (productType == ShopType.CHARITY) R.color.charity_accent_text else R.color.primary_blue_text
        // A radius equal to the button's full height is more than half its height, so the ends are
        // fully rounded.
        val cornerRadiusPx = ctx.resources.getDimension(R.dimen.button_height).toInt()
        MaterialButton(
            themedContext(ThemeBuilder(ctx).build()).wrapTheme(0),
            null,
            MaterialDslR.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon,
        ).apply {
            id = View.NO_ID
            id = View.NO_ID
            includeFontPadding = false
            setIconTintResource(colorRes)
            typeface = ResourcesCompat.getFont(context, R.font.font_medium)
            textSize = 14f
            setText(R.string.see_more)
            iconGravity = MaterialButton.ICON_GRAVITY_END
            setTextColor(context.resolveColor(colorRes))
            iconGravity = MaterialButton.ICON_GRAVITY_END
            iconPadding = (8 * context.resources.displayMetrics.density).toInt()
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.primary_light)
            setIconResource(R.drawable.ic_chevron)
            cornerRadius = cornerRadiusPx
            setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
            // Transparent while enabled, and the disabled-button color when disabled.
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.transparent),
                    ContextCompat.getColor(context, R.color.button_disabled),
                ),
            )
            iconTint = ContextCompat.getColorStateList(context, colorRes)
            // Clears the widget's default minimum sizes, then sets a 32dp minimum height, so the
            // button wraps its label closely.
            setMinEms(0)
            setMinWidth(0)
            setMinHeight(0)
            setMinimumHeight(dpToPx(32))
            insetBottom = 0
            insetTop = 0
            val horizontalPadding = dpToPx(2)
            setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
            offsetLeftAndRight(dpToPx(4))
            offsetTopAndBottom(0)
        }
    }

    override val root: LinearLayout = LinearLayout(ctx.wrapTheme(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        // Right-to-left layout, so start edges resolve to the right for children that inherit the
        // direction.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        // The header gets 16dp on both sides.
        addView(contentBinding.root, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            val horizontalMargin = dpToPx(16)
            leftMargin = horizontalMargin
            rightMargin = horizontalMargin
        })
        addView(recyclerView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { topMargin = dpToPx(10) })
        addView(moreButton, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            topMargin = dpToPx(16)
            // In a vertical LinearLayout this centres the button horizontally under the grid.
            gravity = Gravity.CENTER
        })
    }

    override fun showStores(
        title: String,
        primaryColor: Int?,
        primaryDarkColor: Int?,
        hasMore: Boolean,
        query: String,
        stores: List<Store>,
    ) {
        // An empty list hides the section and returns before the header, button or adapter are
        // touched, so those keep whatever the last non-empty call gave them.
        root.setVisible(stores.isNotEmpty())
        if (stores.isEmpty()) return
        // The header's own more flag is always false here. Only the button below follows hasMore,
        // and both trigger the same callback with the same four values.
        contentBinding.showTitle(
            title = title,
            hasMore = false,
            titleBackgroundColorCode = primaryColor,
            onMoreClickListener = { onMoreClickListener(query, title, primaryColor, primaryDarkColor) }
        )
        moreButton.setOnClickListener { onMoreClickListener(query, title, primaryColor, primaryDarkColor) }
        moreButton.setVisible(hasMore)
        // Replaces every grid item at once; StoreListBinder passes at most nine, which is three
        // full rows.
        adapter.replaceStores(stores = stores)
    }
}
