/*
 * Builds one checkable chip per amount and keeps two pieces of state in step with the chips.
 * priceList holds the amounts with their current check flags, and checkedOrder holds the checked
 * amounts, oldest first. Every check change goes through onChipChecked. It updates both lists,
 * unchecks the oldest chips beyond the limit and reports only newly checked amounts.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import app.view.ext.PriceFormatter

/**
 * Chips of preset amounts. [setData] takes (amount, selected) pairs; picking a chip reports its
 * amount to the listener. At most `maxSelectedCount` chips stay checked; checking one more
 * unchecks the oldest.
 */
class PriceChipGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ChipGroup(context, attrs) {

    val priceList = ArrayList<Pair<Int, Boolean>>()
    private var listener: ((Int) -> Unit)? = null
    private var maxSelected = 1
    private val checkedOrder = ArrayList<Int>()

    init {
        isSingleLine = false
    }

    fun setData(prices: List<Pair<Int, Boolean>>, maxSelectedCount: Int = 1) {
        maxSelected = maxOf(1, maxSelectedCount)
        // With a limit of 1, the group's own single selection unchecks the previous chip.
        isSingleSelection = maxSelected == 1
        removeAllViews()
        checkedOrder.clear()
        priceList.clear()
        priceList.addAll(prices)
        prices.forEach { (amount, selected) ->
            val chip = Chip(context).apply {
                text = PriceFormatter.format(amount)
                tag = amount
                isCheckable = true
                // The checked state is set before the listener is attached, so initial selections
                // are not reported. More chips than the limit may start checked until the next
                // check trims them.
                isChecked = selected
                setOnCheckedChangeListener { _, checked -> onChipChecked(amount, checked) }
            }
            addView(chip)
            if (selected) checkedOrder.add(amount)
        }
    }

    fun setChipGroupListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /** Checks the chip of [amount] without reporting it. */
    fun selectPrice(amount: Int) {
        val callback = listener
        // Only the report is suppressed: onChipChecked still runs, so priceList, checkedOrder and
        // the trimming to the limit still apply. An amount with no chip checks nothing.
        listener = null
        chipOf(amount)?.isChecked = true
        listener = callback
    }

    private fun onChipChecked(amount: Int, checked: Boolean) {
        val index = priceList.indexOfFirst { it.first == amount }
        // Chips are matched by amount; with duplicate amounts, only the first entry is updated.
        if (index >= 0) priceList[index] = amount to checked
        if (!checked) {
            checkedOrder.remove(amount)
            return
        }
        checkedOrder.remove(amount)
        checkedOrder.add(amount)
        // Trims oldest first. For example, with limit 2 and order [10, 20], checking 30 gives [10,
        // 20, 30], so 10 is removed and its chip unchecked. That chip's own callback finds 10
        // already gone, leaving [20, 30] before 30 is reported.
        while (checkedOrder.size > maxSelected) chipOf(checkedOrder.removeAt(0))?.isChecked = false
        listener?.invoke(amount)
    }

    private fun chipOf(amount: Int): Chip? =
        (0 until childCount).map { getChildAt(it) }.filterIsInstance<Chip>().firstOrNull { it.tag == amount }
}
