package chipgroup

import android.content.Context
import android.view.ViewGroup
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/**
 * Builds a HorizontalChipGroup and runs init on it before returning. No chips exist unless init
 * calls setChips.
 */
fun Context.createChipGroup(
    primaryColor: Int?,
    onChipSelected: ChipGroupUi.(model: ValueName?) -> Unit,
    init: ChipGroupUi.() -> Unit
): ChipGroupUi {
    // Create the chip group
    val chipGroup = HorizontalChipGroup(this, primaryColor, onChipSelected)

    // Initialize the chip group
    chipGroup.apply(init)

    // Return the chip group
    return chipGroup
}

/**
 * Uses this group's context only; the chip group is not added to this ViewGroup.
 */
fun ViewGroup.createChipGroup(
    primaryColor: Int?,
    onChipSelected: ChipGroupUi.(model: ValueName?) -> Unit,
    init: ChipGroupUi.() -> Unit
): ChipGroupUi {
    // Get the context from the view group
    val context = this.context

    // Create the chip group
    return context.createChipGroup(primaryColor, onChipSelected, init)
}
