/*
 * Sets VerificationStatusFragment's mPresenter field to the given presenter. @JvmStatic lets Java
 * call injectPresenter as a static method.
 */
package verificationstatus

import ir.mimelin.android.ui.profile.sections.identityVerification.verificationStatus.view.VerificationStatusFragment
import verificationstatuspresenter.VerificationStatusPresenter

/** Sets the injected fields of VerificationStatusFragment. */
object VerificationStatusFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: VerificationStatusFragment, presenter: VerificationStatusPresenter<VerificationStatusView>) {
        fragment.mPresenter = presenter
    }
}
