/*
 * Base for the adapter's row holders, each filling its view from one RequiredField.
 */
package app.product

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.model.api.shop.Product.RequiredField

abstract class RequireFieldViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(requiredField: RequiredField, position: Int)
}
