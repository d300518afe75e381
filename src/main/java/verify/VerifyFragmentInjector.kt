/*
 * Writes the given VerifyPresenter into VerifyFragment's presenter field, callable from Java as a
 * static method.
 */
package verify

import ir.mimelin.android.ui.auth.verify.view.VerifyFragment
import verifypresenter.VerifyPresenter

/** Sets the injected fields of VerifyFragment. */
object VerifyFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: VerifyFragment, presenter: VerifyPresenter<VerifyView>) {
        fragment.presenter = presenter
    }
}
