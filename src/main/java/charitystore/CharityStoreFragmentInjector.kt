/*
 * Assigns the charity store presenter, with view type Any, to CharityStoreFragment's mPresenter;
 * @JvmStatic allows static calls from Java.
 */
package charitystore

import charitystorepresenter.CharityStorePresenter
import ir.mimelin.android.ui.vitrin.charities.charityStore.CharityStoreFragment

/** Sets the injected fields of CharityStoreFragment. */
object CharityStoreFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: CharityStoreFragment, presenter: CharityStorePresenter<Any>) {
        fragment.mPresenter = presenter
    }
}
