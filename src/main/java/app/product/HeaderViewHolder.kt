/*
 * Fills a header row from a required field: title text, an optional subtitle, and an optional icon
 * whose spacer is shown or hidden with it.
 */
package app.product

import app.view.ext.hideView
import app.view.ext.showView
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.adapter.HeaderView

internal class HeaderViewHolder(val mItem: HeaderView) :
    RequireFieldViewHolder(mItem) {

    override fun bind(requiredField: Product.RequiredField, position: Int) {
        // A null title leaves the text the recycled view already holds.
        requiredField.title?.let {
            mItem.tvTitle.text = it
        }
        requiredField.bottomInfo?.let {
            showView(mItem.tvSubTitle)
            mItem.tvSubTitle.text = it
        } ?: run {
            hideView(mItem.tvSubTitle)
        }
        // The icon and spacer are toggled together so no gap remains without an icon.
        requiredField.iconRes?.let {
            showView(mItem.iv)
            showView(mItem.spacer)
            mItem.iv.setImageResource(it.toInt())
        } ?: run {
            hideView(mItem.iv)
            hideView(mItem.spacer)
        }
    }
}
