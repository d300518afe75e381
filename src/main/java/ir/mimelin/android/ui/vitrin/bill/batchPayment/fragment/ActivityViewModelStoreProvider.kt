/*
 * Hands back, on each call, the view model store of the activity that hosts the given fragment.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // This throws IllegalStateException when called before the fragment is attached to an
        // activity.
        val activity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
