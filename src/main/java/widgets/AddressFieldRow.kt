package widgets

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import bime.City
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.address.Address
import locations.Town
import splitties.views.dsl.core.Ui

/** A province or city picked in a [AddressFieldRow]. */
data class PickedPlace(val itemId: Int?, val id: String?, val name: String?)

/**
 * A tappable form row that shows the province or city picked for it, or its title while none
 * is; with [isEmpty] it tells that there is nothing to pick from.
 */
class AddressFieldRow(override val ctx: Context, private val title: String) : Ui {
    private var selected: PickedPlace? = null

    private val valueView = TextView(ctx).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        gravity = Gravity.CENTER_VERTICAL or Gravity.START
    }

    private val emptyView = TextView(ctx).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        setTextColor(Color.GRAY)
        setText(R.string.enter_your_city)
        visibility = View.GONE
    }

    override val root: LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        val padding = (12 * ctx.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(valueView)
        addView(emptyView)
    }

    init {
        show()
    }

    /** true when there is nothing to pick from. */
    var isEmpty: Boolean = false
        set(value) {
            field = value
            emptyView.visibility = if (value) View.VISIBLE else View.GONE
        }

    fun getSelectedItem(): PickedPlace? = selected

    /** Picks a province ([City]), a city ([Town]) or an address's place ([Address.NameInfo]); null clears it. */
    fun setSelectedItem(item: Any?) {
        selected = when (item) {
            is City -> PickedPlace(item.itemId, item.id, item.name)
            is Town -> PickedPlace(item.itemId, item.id, item.name)
            is Address.NameInfo -> PickedPlace(null, item.id, item.nameFa)
            else -> null
        }
        show()
    }

    fun setOnClickListener(listener: () -> Unit) {
        root.setOnClickListener { listener() }
    }

    private fun show() {
        valueView.text = selected?.name ?: title
    }
}

fun createFieldRow(context: Context, title: String): AddressFieldRow = AddressFieldRow(context, title)
