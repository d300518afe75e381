/*
 * Assigns the given MobileNetPresenter to BillActivity's mPresenter field.
 */
package bill

import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity
import presenters.MobileNetPresenter

/** Sets the injected fields of BillActivity. */
object BillActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: BillActivity, presenter: MobileNetPresenter) {
        activity.mPresenter = presenter
    }
}
