/*
 * Builds and shows a bottom sheet from values set through chained setters, each of which returns
 * the builder itself. show() reads the title, items, button text and listeners at the moment it is
 * called, builds a fresh dialog every time, and wraps the content in a scroll view. A local
 * confirmed flag links the button to the dismiss listener, so onDismiss is skipped once the button
 * was pressed.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import markup.Markup

/**
 * A guide sheet: a title, the markup items (each a title and its description) and one button.
 * The button runs the [onConfirm] listener, then closes the sheet; closing it any other way runs
 * the [onDismiss] listener.
 */
class MarkupBottomSheet(private val context: Context) {

    private var title: String = ""
    private var buttonText: String = context.getString(R.string.ok)
    private val items = ArrayList<Markup.MarkupItem>()
    private var onPositive: (() -> Unit)? = null
    private var onNegative: (() -> Unit)? = null

    fun setTitle(title: String) = apply { this.title = title }

    fun setButtonText(text: String) = apply { buttonText = text }

    /**
     * Copies the given elements into the builder's own list, replacing any earlier items, so later
     * changes to the caller's list do not reach the sheet.
     */
    fun setItems(items: List<Markup.MarkupItem>) = apply {
        this.items.clear()
        this.items.addAll(items)
    }

    fun onConfirm(listener: () -> Unit) = apply { onPositive = listener }

    fun onDismiss(listener: () -> Unit) = apply { onNegative = listener }

    fun show() {
        val dialog = BottomSheetDialog(context)
        // This is 16 dp in pixels, truncated to an int: 32 px at density 2.0 and 24 px at 1.5. It
        // is used for the outer padding and for the gap above each item title.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        var confirmed = false
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = title
                textSize = 16f
                gravity = Gravity.CENTER
            })
            items.forEach { item ->
                addView(TextView(context).apply {
                    text = item.title.orEmpty()
                    textSize = 14f
                    setPadding(0, padding, 0, 0)
                })
                addView(TextView(context).apply { text = item.description.orEmpty() })
            }
            addView(MaterialButton(context).apply {
                text = buttonText
                setOnClickListener {
                    // Set before dismiss because the dismiss listener also fires for this close;
                    // it sees the press and skips onDismiss. onConfirm then runs after the sheet
                    // has started closing.
                    confirmed = true
                    dialog.dismiss()
                    onPositive?.invoke()
                }
            })
        }
        dialog.setContentView(ScrollView(context).apply { addView(content) })
        dialog.setOnDismissListener { if (!confirmed) onNegative?.invoke() }
        dialog.show()
    }
}
