package profile

import ir.mimelin.android.ui.main.sections.profile.ProfileFragment
import presenters.MobileNetPresenter

/** Sets the injected fields of ProfileFragment. */
object ProfileFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: ProfileFragment, presenter: MobileNetPresenter) {
        fragment.mPresenter = presenter
    }
}
