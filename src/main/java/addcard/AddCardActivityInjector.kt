package addcard

import addcardpresenter.AddCardPresenter
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity

/** Sets the injected fields of AddCardActivity. */
object AddCardActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: AddCardActivity, presenter: AddCardPresenter<AddCardView>) {
        activity.mPresenter = presenter
    }
}
