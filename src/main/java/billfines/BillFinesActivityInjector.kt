/*
 * Assigns a MobileNetPresenter to BillFinesActivity's mPresenter field, the same presenter type
 * BillActivity gets.
 */
package billfines

import ir.mimelin.android.ui.venesh.fines.BillFinesActivity
import presenters.MobileNetPresenter

/** Sets the injected fields of BillFinesActivity. */
object BillFinesActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: BillFinesActivity, presenter: MobileNetPresenter) {
        activity.mPresenter = presenter
    }
}
