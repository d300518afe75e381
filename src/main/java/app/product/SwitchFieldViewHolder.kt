/*
 * Shows a required field as a switch with 16 dp side margins. Its checked state is read from the
 * field's values list and written back to it.
 */
package app.product

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import ir.mimelin.android.data.model.api.shop.Product

internal class SwitchFieldViewHolder(val mItem: SwitchCompat) :
    RequireFieldViewHolder(mItem) {

    override fun bind(requiredField: Product.RequiredField, position: Int) {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val margin = (16 * mItem.context.resources.displayMetrics.density).toInt()
        params.rightMargin = margin
        params.leftMargin = margin
        mItem.layoutParams = params
        mItem.text = requiredField.title
        // The old listener is removed first, so restoring the state does not write into the values
        // of a previous field held by a recycled holder.
        mItem.setOnCheckedChangeListener(null)
        // Only a first value of exactly "true" checks the switch; empty values leave it off.
        mItem.isChecked = requiredField.values.firstOrNull() == "true"
        mItem.setOnCheckedChangeListener { buttonView, isChecked ->
            requiredField.values.clear()
            requiredField.values.add(isChecked.toString())
        }
    }
}
