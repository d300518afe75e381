/*
 * Captures the host activity as a typed reference in onCreate and reads the view model from it on
 * every access, so the step fragments share one state.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle

import androidx.fragment.app.Fragment

import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarViewModel

// Base fragment
abstract class BaseFragment : Fragment() {

    lateinit var mActivity: BimeBazaarActivity

    /** The host activity. */
    fun bimeBazaarActivity(): BimeBazaarActivity = mActivity

    /** The steps' shared state and moves. */
    val viewModel: BimeBazaarViewModel get() = mActivity.viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This cast throws if the host is any other activity type.
        mActivity = requireActivity() as BimeBazaarActivity
    }
}
