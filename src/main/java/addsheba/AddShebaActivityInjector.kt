/*
 * Hands a ready AddShebaPresenter to AddShebaActivity by setting its mPresenter field, and does
 * nothing else.
 */
package addsheba

import addshebapresenter.AddShebaPresenter
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity
import shebaview.ShebaView

/** Sets the injected fields of AddShebaActivity. */
object AddShebaActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: AddShebaActivity, presenter: AddShebaPresenter<ShebaView>) {
        activity.mPresenter = presenter
    }
}
