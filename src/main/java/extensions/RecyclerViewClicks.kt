package extensions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.widgets.ItemClickTouchListener
import app.ui.widgets.OnItemClickListener
import ir.mimelin.android.R

/**
 * Calls [onClick] with the tapped row and its position. Setting it again replaces the previous
 * listener rather than adding a second one.
 */
fun RecyclerView.setOnItemClickListener(onClick: (View, Int) -> Unit) {
    (getTag(R.id.tag_item_click_listener) as? RecyclerView.OnItemTouchListener)?.let { removeOnItemTouchListener(it) }
    val listener = ItemClickTouchListener(context, this, object : OnItemClickListener {
        override fun onItemClick(view: View, position: Int) = onClick(view, position)
        override fun onItemLongClick(view: View, position: Int) = Unit
    })
    setTag(R.id.tag_item_click_listener, listener)
    addOnItemTouchListener(listener)
}
