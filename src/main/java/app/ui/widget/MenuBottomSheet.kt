package app.ui.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet of menu rows, each a title with an icon; a tapped row's title goes to the
 * sheet's click handler, which runs with the sheet as receiver (so it can [dismiss] it).
 */
class MenuBottomSheet internal constructor(
    private val context: Context,
    private val onItemClick: MenuBottomSheet.(String) -> Unit,
) {
    private val dialog = BottomSheetDialog(context)

    private val list = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
    }

    init {
        dialog.setContentView(list)
    }

    fun addItem(title: String, @DrawableRes icon: Int) {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        list.addView(TextView(context).apply {
            text = title
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setPadding(padding, padding, padding, padding)
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            compoundDrawablePadding = padding
            setOnClickListener { onItemClick(this@MenuBottomSheet, title) }
        })
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}

object MenuBottomSheetFactory {
    fun create(context: Context, onItemClick: MenuBottomSheet.(String) -> Unit): MenuBottomSheet =
        MenuBottomSheet(context, onItemClick)
}
