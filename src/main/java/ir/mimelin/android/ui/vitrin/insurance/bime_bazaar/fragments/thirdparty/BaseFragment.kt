package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle

import androidx.fragment.app.Fragment

import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity

// Base fragment
abstract class BaseFragment : Fragment() {

    lateinit var mActivity: BimeBazaarActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set in onCreate, so mActivity can't be read before then. The cast throws if the
        // host is another activity.
        mActivity = requireActivity() as BimeBazaarActivity
    }
}
