/*
 * Returns the host activity's ViewModelStore when invoked; invoking it before the fragment is
 * attached throws.
 */
package ir.mimelin.android.ui.shop.fragments.product

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
