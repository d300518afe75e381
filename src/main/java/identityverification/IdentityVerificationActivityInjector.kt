/*
 * Static setter, callable from Java, that stores an IdentityVerificationActivityPresenter in an
 * IdentityVerificationActivity's mPresenter field; no other field is set.
 */
package identityverification

import identityverificationpresenter.IdentityVerificationActivityPresenter
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity

/** Sets the injected fields of IdentityVerificationActivity. */
object IdentityVerificationActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: IdentityVerificationActivity, presenter: IdentityVerificationActivityPresenter<Any>) {
        activity.mPresenter = presenter
    }
}
