/*
 * Wraps a ComponentActivity as a function that returns that activity's ViewModelStore on every
 * call.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
