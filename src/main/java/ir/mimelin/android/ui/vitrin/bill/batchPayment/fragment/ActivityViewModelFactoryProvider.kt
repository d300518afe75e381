/*
 * Hands back, on each call, the default view model factory of the activity that hosts the given
 * fragment.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException if the fragment is not attached, so call
        // only while attached.
        val activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
