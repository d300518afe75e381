/*
 * Supplies the fragment's arguments bundle for parsing SpecificationListArgs.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.os.Bundle

import androidx.fragment.app.Fragment

class SpecificationArgumentsProvider(private val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        val result = fragment.arguments
        // Throws IllegalStateException when no bundle was set.
        checkNotNull(result) { "Fragment ${fragment} has null arguments" }
        return result
    }
}
