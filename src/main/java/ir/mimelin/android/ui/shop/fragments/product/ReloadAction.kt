/*
 * Function object that reloads the product fragment when invoked.
 */
package ir.mimelin.android.ui.shop.fragments.product

class ReloadAction(private val fragment: ProductFragment) : () -> Unit {
    override fun invoke() = fragment.reload()
}
