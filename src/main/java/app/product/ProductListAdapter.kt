/*
 * Shows a mixed shop list in one RecyclerView: cart product rows, section titles, dashed dividers,
 * spacers, a cart summary, a payment status and a description. getItemViewType reads each item's
 * type, onCreateViewHolder maps that number to one of the inner holders, and onBindViewHolder
 * hands the item to that holder's bind. setData replaces the list and redraws every row. Each
 * holder sets its own layout params on every bind, so sizes and margins are fixed by this code
 * rather than by the row views. Count changes from product rows go to onNumberChangeListener.
 */
package app.product

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.shop.ProductInfoData
import app.product.ShopItemType.CartSummaryItem
import app.product.ShopItemType.DescriptionItem
import app.product.ShopItemType.PaymentResultItem
import app.product.ShopItemType.PlaceholderItem
import app.product.ShopItemType.ProductItem
import app.product.ShopItemType.ProductsListItem
import app.product.ShopItemType.SectionTitleItem
import app.product.ShopItemType.SpaceItem
import app.ui.widget.ListContainerView
import app.ui.widget.ProductCountView
import app.ui.widget.ProductInfoView
import app.ui.widget.SectionTitleView
import app.ui.widget.StatusView
import app.ui.widget.createListContainerView
import app.ui.widget.createProductCountView
import app.ui.widget.createProductInfoView
import app.ui.widget.createSectionTitleView
import app.ui.widget.createStatusView
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.AddProductCount
import ir.mimelin.android.R

class ProductListAdapter(
    val onNumberChangeListener: (Product, Boolean, AddProductCount) -> Unit
) : RecyclerView.Adapter<AbstractViewHolder<ShopItemType, View>>() {

    private val items = arrayListOf<ShopItemType>()

    override fun onBindViewHolder(holder: AbstractViewHolder<ShopItemType, View>, position: Int) =
        holder.bind(items[position])

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): AbstractViewHolder<ShopItemType, View> {
        // Each holder is typed to one ShopItemType subtype, so the cast relies on getItemViewType
        // and this mapping agreeing. onBindViewHolder passes the item at a position to whichever
        // holder was made for that position's type. Any unmatched number gets a spacer holder.
        return when (viewType) {
            ShopItemType.ProductsListItem.VIEW_TYPE.type -> SingleViewHolder(parent.context.createListContainerView())
            ShopItemType.SectionTitleItem.VIEW_TYPE.type -> TitleViewHolder(parent.context.createSectionTitleView())
            ShopItemType.PlaceholderItem.VIEW_TYPE.type -> DashedDividerViewHolder(View(parent.context))
            ShopItemType.SpaceItem.VIEW_TYPE.type -> SpacerViewHolder(View(parent.context))
            ShopItemType.ProductItem.VIEW_TYPE.type -> ProductCountViewHolder(parent.context.createProductCountView())
            ShopItemType.CartSummaryItem.VIEW_TYPE.type -> ProductInfoViewHolder(parent.context.createProductInfoView())
            ShopItemType.PaymentResultItem.VIEW_TYPE.type -> ProductSectionViewHolder(parent.context.createStatusView())
            ShopItemType.DescriptionItem.VIEW_TYPE.type -> DescriptionViewHolder(TextView(parent.context))
            else -> SpacerViewHolder(View(parent.context))
        } as AbstractViewHolder<ShopItemType, View>
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: ArrayList<ShopItemType>) {
        // The list is cleared and refilled instead of replaced, so items stays the same instance.
        // The caller's elements are copied in, so later changes to the caller's list don't show
        // until setData is called again.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Returns null instead of throwing for a position outside 0 until itemCount, for example
     * getItem(-1) or getItem(items.size).
     */
    fun getItem(position: Int): ShopItemType? {
        return try {
            items[position]
        } catch (e: Exception) {
            null
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The number returned here is the viewType that onCreateViewHolder receives.
     */
    override fun getItemViewType(position: Int): Int = items[position].type


    inner class SingleViewHolder(val binding: ListContainerView) :
        AbstractViewHolder<ProductsListItem, View>(binding.root) {
        override fun bind(data: ProductsListItem) {
            binding.root.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            binding.setData(data.data)
        }
    }

    inner class ProductCountViewHolder(val binding: ProductCountView) :
        AbstractViewHolder<ProductItem, View>(binding.root) {
        override fun bind(data: ProductItem) {

            binding.root.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            binding.bindProduct(product = data, isLastProduct = data.isLastProduct)
            // Count changes from this row reach the adapter's constructor callback.
            binding.setOnNumberChange(onNumberChangeListener)
        }
    }

    inner class ProductInfoViewHolder(val binding: ProductInfoView) :
        AbstractViewHolder<CartSummaryItem, View>(binding.root) {
        override fun bind(data: CartSummaryItem) {

            val getData = data.data

            val root = binding.root
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            // The title, icon, colours and labels are fixed resources, the same for every summary
            // item; only the amounts below come from the item.
            binding.applyStyles(
                R.string.cart_summary_title,
                R.drawable.ic_cart_summary,
                R.color.cart_summary_icon,
                R.color.light_surface,
                R.string.cart_summary_label,
                R.string.cart_summary_payable
            )
            // Copies the four amounts field by field into a new CartItemData.
            binding.setCartItemData(
                ProductInfoData.CartItemData(
                    totalPrice = getData.totalPrice,
                    discount = getData.discount,
                    taxAmount = getData.taxAmount,
                    finalPrice = getData.finalPrice
                )
            )
            root.layoutParams = params
        }
    }

    inner class TitleViewHolder(private val binding: SectionTitleView) :
        AbstractViewHolder<SectionTitleItem, View>(binding.root) {
        override fun bind(data: SectionTitleItem) {

            binding.root.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            // Title, icon and icon colour all come from the item, so different sections can use
            // different icons.
            binding.bindTitle(
                title = data.title,
                icon = data.titleIcon,
                iconColorRes = data.iconColorRes,
            )
        }
    }

    inner class DashedDividerViewHolder(private val view: View) :
        AbstractViewHolder<PlaceholderItem, View>(view) {
        override fun bind(data: PlaceholderItem) {
            with(view) {
                // The rectangle's outline is drawn but not filled, and the dash effect below
                // breaks it into dashes.
                background = ShapeDrawable(RectShape()).apply {
                    paint.apply {
                        color = Color.parseColor("#D9D9D9")
                        style = Paint.Style.STROKE
                        // Dashes are 4dp long with 5dp gaps, starting at phase 0; at density 3
                        // that is 12 px on and 15 px off.
                        pathEffect = DashPathEffect(
                            floatArrayOf(
                                4f * resources.displayMetrics.density,
                                5f * resources.displayMetrics.density
                            ), 0f
                        )
                    }
                }

                // The divider is 1dp high, truncated to whole pixels: at density 1.5 that is 1 px,
                // and the 16dp left and right margins are 24 px each.
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    (1 * resources.displayMetrics.density).toInt()
                ).apply {
                    setMargins(
                        (16 * resources.displayMetrics.density).toInt(), 0,
                        (16 * resources.displayMetrics.density).toInt(), 0
                    )
                }
            }
        }
    }

    inner class SpacerViewHolder(private val view: View) :
        AbstractViewHolder<SpaceItem, View>(view) {
        override fun bind(data: SpaceItem) {
            with(view) {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // data.height becomes a top margin in pixels, since setMargins takes pixels,
                    // and it is not scaled by density here.
                    setMargins(0, data.height, 0, 0)
                }
            }
        }
    }

    inner class ProductSectionViewHolder(private val binding: StatusView) :
        AbstractViewHolder<PaymentResultItem, View>(binding.root) {
        override fun bind(data: PaymentResultItem) {

            with(binding.root) {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The margins are 16dp on the left and right, with none on the top or bottom.
                    setMargins(
                        (16 * context.resources.displayMetrics.density).toInt(),
                        0,
                        (16 * context.resources.displayMetrics.density).toInt(),
                        0
                    )
                }
            }

            // The title, icon and success flag are passed straight from the item.
            binding.setStatus(data.title, data.icon, data.isSuccessfulPayment)
        }
    }

    /** The text with the 16dp side inset of the rows above. */
    inner class DescriptionViewHolder(private val view: TextView) :
        AbstractViewHolder<DescriptionItem, View>(view) {
        override fun bind(data: DescriptionItem) {
            // 16dp truncated to pixels, for example 42 px at density 2.625. It is applied as
            // padding, so the TextView itself still spans the full width.
            val inset = (16 * view.resources.displayMetrics.density).toInt()
            view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            view.setPadding(inset, 0, inset, 0)
            view.text = data.description
        }
    }
}
