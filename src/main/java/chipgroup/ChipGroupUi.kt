package chipgroup

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import splitties.views.dsl.core.Ui

/**
 * Interface to represent a chip group UI.
 */
interface ChipGroupUi : Ui {
    /**
     * Sets the chips in the chip group UI.
     *
     * @param chips The list of chips.
     */
    fun setChips(chips: List<ValueName>)

    /**
     * Clears the loading state of all chips in the chip group UI and restyles them.
     */
    fun unselectAll()

    /**
     * Shows the loading state on the checked chips in the chip group UI.
     */
    fun restoreSelection()
}
