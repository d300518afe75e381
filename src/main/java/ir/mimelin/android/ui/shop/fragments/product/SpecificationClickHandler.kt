package ir.mimelin.android.ui.shop.fragments.product

import app.shop.specification.SpecificationItem

/**
 * One shared instance serves every adapter, since it keeps no state.
 */
object SpecificationClickHandler : (SpecificationItem<out Any?>) -> Unit {
    override fun invoke(it: SpecificationItem<out Any?>) {
        // Specification rows have no click action.
    }

}
