/*
 * Assigns the given presenter to VerifyIdentityInfoFragment's mPresenter field. With @JvmStatic,
 * Java code reaches injectPresenter as a static method.
 */
package verifyidentityinfo

import ir.mimelin.android.ui.profile.sections.identityVerification.verifyIdentityInfo.view.VerifyIdentityInfoFragment
import verifyidentityinfopresenter.VerifyIdentityInfoPresenter

/** Sets the injected fields of VerifyIdentityInfoFragment. */
object VerifyIdentityInfoFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: VerifyIdentityInfoFragment, presenter: VerifyIdentityInfoPresenter<VerifyIdentityInfoView>) {
        fragment.mPresenter = presenter
    }
}
