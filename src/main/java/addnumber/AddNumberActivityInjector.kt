package addnumber

import addnumberpresenter.AddNumberPresenter
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity

/** Sets the injected fields of AddNumberActivity. */
object AddNumberActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: AddNumberActivity, presenter: AddNumberPresenter<AddNumberView>) {
        activity.mPresenter = presenter
    }
}
