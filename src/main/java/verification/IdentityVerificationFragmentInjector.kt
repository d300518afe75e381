/*
 * Writes the given presenter into IdentityVerificationFragment's mPresenter field. @JvmStatic
 * makes injectPresenter a real static method for Java callers.
 */
package verification

import app.verification.IdentityVerificationPresenter
import ir.mimelin.android.ui.profile.sections.identityVerification.verification.view.IdentityVerificationFragment

/** Sets the injected fields of IdentityVerificationFragment. */
object IdentityVerificationFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: IdentityVerificationFragment, presenter: IdentityVerificationPresenter<IdentityVerificationView>) {
        fragment.mPresenter = presenter
    }
}
