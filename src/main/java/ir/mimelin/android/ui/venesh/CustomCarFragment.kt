package ir.mimelin.android.ui.venesh

import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.venesh.view.CarServicesActivity

/** Base of the screens inside [CarServicesActivity]: gives them their host. */
abstract class CustomCarFragment : BaseFragment() {

    fun getCarServicesActivity(): CarServicesActivity = requireActivity() as CarServicesActivity

    fun getCarActivity(): CarServicesActivity = getCarServicesActivity()
}
