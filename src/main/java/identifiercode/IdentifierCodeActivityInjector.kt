/*
 * Static setter, callable from Java, that stores an IdentifierCodePresenter in an
 * IdentifierCodeActivity's mPresenter field.
 */
package identifiercode

import identifiercodepresenter.IdentifierCodePresenter
import ir.mimelin.android.ui.profile.tabs.others.identifier_code.view.IdentifierCodeActivity

/** Sets the injected fields of IdentifierCodeActivity. */
object IdentifierCodeActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: IdentifierCodeActivity, presenter: IdentifierCodePresenter<IdentifierCodeView>) {
        activity.mPresenter = presenter
    }
}
