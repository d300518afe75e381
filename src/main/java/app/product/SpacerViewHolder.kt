/*
 * Turns a required-field slot into a grey spacer row with linear layout weight 0.5, ignoring the
 * field's data and position.
 */
package app.product

import android.view.View
import app.ui.widgets.LayoutParamsFactory
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product

internal class SpacerViewHolder(val mItem: View) : RequireFieldViewHolder(mItem) {

    override fun bind(requiredField: Product.RequiredField, position: Int) {
        // The params are rebuilt on each bind, replacing any set earlier on the view.
        mItem.layoutParams = LayoutParamsFactory.linearLayoutParams(
            LayoutParamsFactory.matchParent(),
            LayoutParamsFactory.wrapContent(),
            weight = 0.5f
        )
        mItem.setBackgroundResource(R.color.grey_500)
    }
}
