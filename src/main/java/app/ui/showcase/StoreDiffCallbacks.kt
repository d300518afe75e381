/*
 * Holds DiffUtil item callbacks for four model types, and only the StoreListItem one is reachable
 * through getStoreDiffCallback. Every callback returns false from both methods, so DiffUtil never
 * matches an old item to a new one. Each list update is therefore applied as removal of all old
 * items and insertion of all new ones.
 */
package app.ui.showcase

import androidx.recyclerview.widget.DiffUtil
import api.shop.Category
import api.shop.StoreListItem

object StoreDiffCallbacks {

    private val showCaseDiffCallback = object : DiffUtil.ItemCallback<ShopShowCaseData>() {
        override fun areItemsTheSame(oldItem: ShopShowCaseData, newItem: ShopShowCaseData): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: ShopShowCaseData, newItem: ShopShowCaseData): Boolean {
            return false
        }
    }

    private val holderDiffCallback = object : DiffUtil.ItemCallback<ShopShowCaseHolderBase>() {
        override fun areItemsTheSame(oldItem: ShopShowCaseHolderBase, newItem: ShopShowCaseHolderBase): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: ShopShowCaseHolderBase, newItem: ShopShowCaseHolderBase): Boolean {
            return false
        }
    }

    private val storeDiffCallback = object : DiffUtil.ItemCallback<StoreListItem>() {
        override fun areItemsTheSame(oldItem: StoreListItem, newItem: StoreListItem): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: StoreListItem, newItem: StoreListItem): Boolean {
            return false
        }
    }

    private val itemDiffCallback = object : DiffUtil.ItemCallback<Category>() {
        override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean {
            return false
        }
    }

    /**
     * Returns the same stateless instance on every call; StoreShowCaseAdapter passes it to
     * PagingDataAdapter at construction.
     */
    fun getStoreDiffCallback(): DiffUtil.ItemCallback<StoreListItem> = storeDiffCallback
}
