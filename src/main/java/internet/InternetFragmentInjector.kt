/*
 * Gives InternetFragment its presenter by assigning the fragment's mPresenter field directly, with
 * no checks.
 */
package internet

import internetpresenter.InternetPresenter
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetFragment

/** Sets the injected fields of InternetFragment. */
object InternetFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: InternetFragment, presenter: InternetPresenter<Any>) {
        fragment.mPresenter = presenter
    }
}
