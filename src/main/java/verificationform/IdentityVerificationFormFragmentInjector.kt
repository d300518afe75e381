/*
 * Puts the given presenter into the mPresenter field of IdentityVerificationFormFragment. Because
 * of @JvmStatic, Java code calls injectPresenter as a static method of this object.
 */
package verificationform

import ir.mimelin.android.ui.profile.sections.identityVerification.verificationForm.view.IdentityVerificationFormFragment
import verificationformpresenter.IdentityVerificationFormPresenter

/** Sets the injected fields of IdentityVerificationFormFragment. */
object IdentityVerificationFormFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: IdentityVerificationFormFragment, presenter: IdentityVerificationFormPresenter<IdentityVerificationFormView>) {
        fragment.mPresenter = presenter
    }
}
