/*
 * A Material chip that fulfils ChipView by handing out itself as root and its view tag as chipTag.
 * Setting icon loads that drawable, with 0 meaning no icon.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.widget.ChipView
import com.google.android.material.chip.Chip

/** A checkable purchase-state chip with an icon and a count after its title. */
class CustomCartChipImp(context: Context) : Chip(context), ChipView {

    override val root: View get() = this

    override var chipTag: Any?
        get() = tag
        set(value) { tag = value }

    override var icon: Int = 0
        set(value) {
            field = value
            chipIcon = if (value == 0) null else ContextCompat.getDrawable(context, value)
        }

    init {
        isCheckable = true
        isCheckedIconVisible = false
    }

    override fun setTitle(title: String, badgeCount: Int) {
        // For example, title "Paid" with count 3 shows "Paid (3)"; a count of 0 or less shows the
        // title alone.
        text = if (badgeCount > 0) "$title ($badgeCount)" else title
    }
}
