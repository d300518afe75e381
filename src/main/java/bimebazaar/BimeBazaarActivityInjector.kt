/*
 * Assigns a BimeBazaarPresenter built elsewhere to the activity's presenter field; JvmStatic lets
 * Java callers invoke it without INSTANCE.
 */
package bimebazaar

import insurance.bimebazaar.mvp.BimeBazaarPresenter
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity

/** Sets the injected fields of BimeBazaarActivity. */
object BimeBazaarActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: BimeBazaarActivity, presenter: BimeBazaarPresenter) {
        activity.presenter = presenter
    }
}
