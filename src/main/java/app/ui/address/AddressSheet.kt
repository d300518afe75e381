package app.ui.address

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.address.Address

/**
 * A bottom sheet listing the user's addresses, each with an edit action, and an "add address"
 * row. A tapped address (or null for "add address") goes to the select handler, which runs with
 * the sheet as receiver so it can [dismiss] it; the edit action gives the address to the edit
 * handler.
 */
class AddressSheet(private val context: Context) {
    private val dialog = BottomSheetDialog(context)
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var addresses: List<Address> = emptyList()
    private var onSelect: AddressSheet.(Address?) -> Unit = {}
    private var onEdit: (Address) -> Unit = {}

    init {
        dialog.setContentView(ScrollView(context).apply { addView(list) })
    }

    fun setAddresses(addresses: List<Address>): AddressSheet {
        this.addresses = addresses.toList()
        render()
        return this
    }

    fun setOnClickListeners(onSelect: AddressSheet.(Address?) -> Unit, onEdit: (Address) -> Unit): AddressSheet {
        this.onSelect = onSelect
        this.onEdit = onEdit
        render()
        return this
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    private fun render() {
        list.removeAllViews()
        addresses.forEach { address ->
            list.addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(row(listOfNotNull(address.title, address.fullAddress ?: address.address).joinToString("\n")) {
                    onSelect(this@AddressSheet, address)
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                addView(row(context.getString(R.string.edit)) { onEdit(address) })
            })
        }
        list.addView(row(context.getString(R.string.add_address_hint)) { onSelect(this@AddressSheet, null) })
    }

    private fun row(text: String, onClick: () -> Unit) = TextView(context).apply {
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        this.text = text
        setOnClickListener { onClick() }
    }
}
