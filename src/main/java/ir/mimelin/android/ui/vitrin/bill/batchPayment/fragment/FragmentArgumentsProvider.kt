/*
 * Reads the fragment's arguments bundle on each call and throws IllegalStateException if it is
 * null.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

private class FragmentArgumentsProvider(
    private val fragment: Fragment
) : Function0<Bundle> {
    override fun invoke(): Bundle {
        val arguments = fragment.arguments
        return arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
    }
}
