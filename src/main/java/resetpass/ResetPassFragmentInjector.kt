/*
 * Writes a ready-made ResetPassPresenter, typed to ResetPassView, into ResetPassFragment's
 * presenter field; nothing else on the fragment changes.
 */
package resetpass

import ir.mimelin.android.ui.auth.password.reset.view.ResetPassFragment
import resetpasspresenter.ResetPassPresenter

/** Sets the injected fields of ResetPassFragment. */
object ResetPassFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: ResetPassFragment, presenter: ResetPassPresenter<ResetPassView>) {
        fragment.presenter = presenter
    }
}
