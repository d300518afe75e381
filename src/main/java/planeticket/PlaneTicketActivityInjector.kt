/*
 * Sets PlaneTicketActivity's mPresenter to a MobileNetPresenter, the presenter type this activity
 * is given.
 */
package planeticket

import ir.mimelin.android.ui.vitrin.flight.self.PlaneTicketActivity
import presenters.MobileNetPresenter

/** Sets the injected fields of PlaneTicketActivity. */
object PlaneTicketActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: PlaneTicketActivity, presenter: MobileNetPresenter) {
        activity.mPresenter = presenter
    }
}
