/*
 * Stores the given CardsListPresenter in the activity's mPresenter; JvmStatic allows a static call
 * from Java.
 */
package cardslist

import app.payment2.PaymentView
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity

/** Sets the injected fields of CardsListActivity. */
object CardsListActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: CardsListActivity, presenter: CardsListPresenter<PaymentView>) {
        activity.mPresenter = presenter
    }
}
