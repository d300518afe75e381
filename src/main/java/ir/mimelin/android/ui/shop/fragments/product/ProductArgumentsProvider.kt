/*
 * Returns the fragment's arguments bundle for navigation-args parsing, and throws
 * IllegalStateException when the fragment has none.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.os.Bundle

import androidx.fragment.app.Fragment

class ProductArgumentsProvider(private val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        val result = fragment.arguments
        checkNotNull(result) { "Fragment ${fragment} has null arguments" }
        return result
    }
}
