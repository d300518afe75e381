/*
 * Wraps a ComponentActivity as a function that returns the activity's default
 * ViewModelProvider.Factory each time it is invoked.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
