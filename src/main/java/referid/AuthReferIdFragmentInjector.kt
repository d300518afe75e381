package referid

import ir.mimelin.android.ui.auth.refer_id.view.AuthReferIdFragment
import referidpresenter.AuthReferIdPresenter

/** Sets the injected fields of AuthReferIdFragment. */
object AuthReferIdFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: AuthReferIdFragment, presenter: AuthReferIdPresenter<AuthReferIdView>) {
        fragment.mPresenter = presenter
    }
}
